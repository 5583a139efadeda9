// Stand-in for TedPermission 2.x (com.gun0912.tedpermission): checks the permissions, shows the
// rationale first when one is set, asks for the missing ones through the Activity's result registry,
// and reports granted or denied to the listener; on denial it can show the denied message with a way
// to the app's settings.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TedPermission {

    private static final AtomicInteger nextKey = new AtomicInteger();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];
        private CharSequence rationaleMessage;
        private CharSequence deniedMessage;
        private CharSequence deniedCloseButtonText = "Close";
        private CharSequence gotoSettingButtonText = "Settings";
        private CharSequence rationaleConfirmText = "Confirm";

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationaleMessage(CharSequence message) {
            rationaleMessage = message;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            deniedMessage = message;
            return this;
        }

        public Builder setDeniedCloseButtonText(CharSequence text) {
            deniedCloseButtonText = text;
            return this;
        }

        public Builder setGotoSettingButtonText(CharSequence text) {
            gotoSettingButtonText = text;
            return this;
        }

        public Builder setRationaleConfirmText(CharSequence text) {
            rationaleConfirmText = text;
            return this;
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        private static Activity activityOf(Context context) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public void check() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            // Only an Activity found along the ContextWrapper chain can ask for permissions here.
            // The library opens its own activity for the request, so it can ask from any Context.
            Activity activity = activityOf(context);
            if (!(activity instanceof ComponentActivity)) {
                // Without an Activity nothing can be asked, so the missing permissions stay denied.
                listener.onPermissionDenied(missing);
                return;
            }
            if (rationaleMessage != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationaleMessage)
                        .setCancelable(false)
                        .setPositiveButton(rationaleConfirmText, (dialog, which) -> request((ComponentActivity) activity, missing))
                        .show();
            } else {
                request((ComponentActivity) activity, missing);
            }
        }

        private void request(ComponentActivity activity, List<String> missing) {
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("tedpermission#" + nextKey.getAndIncrement(),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        onResult(activity, result);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }

        private void onResult(Activity activity, Map<String, Boolean> result) {
            List<String> denied = missing();
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else if (deniedMessage != null) {
                new AlertDialog.Builder(activity)
                        .setMessage(deniedMessage)
                        .setCancelable(false)
                        .setNegativeButton(deniedCloseButtonText, (dialog, which) -> listener.onPermissionDenied(denied))
                        .setPositiveButton(gotoSettingButtonText, (dialog, which) -> {
                            // The listener hears the denial as soon as the settings screen opens.
                            // The library instead waits for the user to come back from settings
                            // and checks the permissions again before calling the listener.
                            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null)));
                            listener.onPermissionDenied(denied);
                        })
                        .show();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }
}
