/*
 * Base activity for app-wide setup and gating of the screens that extend it. onCreate fetches the
 * shared Globals application object and installs the analytics and font hooks, while
 * attachBaseContext and applyOverrideConfiguration apply the app locale. When the window attaches,
 * and on every resume, it asks Globals whether an update is forced. While resumed it also listens
 * for a local "ForceUpdateAvailable" broadcast that opens the update screen. It also forwards
 * activity results to its fragments and offers small launch helpers.
 */
package com.cymelix.utility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.loginregistration.TermsPrivacyActivity;
import com.cymelix.model.UserLoginDetail;
import com.cymelix.tutorials.SplashActivity;
import com.heapanalytics.android.internal.HeapInternal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import unnamed.LocaleHelper;

@SuppressLint("Registered")
public class BaseAppCompatActivity extends AppCompatActivity {


    /**
     * Cast from the application context in onCreate; the attach and resume hooks below read it, so
     * they rely on onCreate having run first.
     */
    private Globals globals;
    private BroadcastReceiver receiver = null;

    /**
     * Registered only between onResume and onPause, so a forced-update broadcast sent while the
     * activity is in the background does not reach it.
     */
    private final BroadcastReceiver forceUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getGlobals(BaseAppCompatActivity.this).openUpdateScreen(BaseAppCompatActivity.this);
        }
    };

    /**
     * finishAffinity after the start clears this task's activities, so back cannot return to the
     * gated screen.
     */
    private void startTermsPrivacyActivity() {
        Intent intent = new Intent(this, TermsPrivacyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
    }

    public static void launchActivity(Activity parentActivity, BaseActivityFragment fragment, Intent intent) {
        fragment.startActivity(intent);
    }

    @Deprecated
    public static void launchActivityForResult(Activity parentActivity, BaseActivityFragment fragment, Intent intent, int requestId) {
        fragment.startActivityForResult(intent, requestId);
    }

    /**
     * Launcher-based replacement for the deprecated request-code helper above.
     */
    public static void launchForResult(Intent intent, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(intent);
    }

    public static Globals getGlobals(BaseAppCompatActivity baseAppCompatActivity) {
        return baseAppCompatActivity.globals;
    }

    public void finishActivity(Activity activity) {
        finish();
    }

    /**
     * The transition override must follow startActivity to apply to this launch.
     */
    public void startActivityWithSlide(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    /**
     * Passes the override through LocaleHelper so the app locale also survives configuration
     * overrides.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), overrideConfiguration));
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale wrapper is applied first and ViewPump goes outermost, so view inflation runs
        // through the font interceptor installed in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(base)));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to each attached fragment, so each fragment must ignore request
        // codes that are not its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        UserLoginDetail loginDetail = globals.getUserLoginDetail();
        // Order matters. A logged-in user facing a forced update is sent back to the splash screen
        // with the task cleared, and a user who is not logged in gets the update screen. The terms
        // check is reached only when no update is forced.
        if (loginDetail != null && globals.isForceUpdateRequired()) {
            startActivity(new Intent(this, SplashActivity.class));
            finishAffinity();
            return;
        }
        if (globals.isForceUpdateRequired()) {
            globals.openUpdateScreen(this);
            return;
        }
        // The terms screen opens only for a logged-in user, while NetworkUtils reports online,
        // when the privacy policy or the terms changed.
        if (loginDetail != null && NetworkUtils.isOnlineOrShowDialog(this, false) &&
                (loginDetail.Data.IsChangedInPrivacyPolicy || loginDetail.Data.IsChangedInTermsAndCondition)) {
            startTermsPrivacyActivity();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of using the default back handling.
        finishActivity(this);
    }

    public void onEmptyHook() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Heap initialization runs before super.onCreate, ahead of any view creation.
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        // Throws ClassCastException unless the app's application class is Globals.
        globals = (Globals) getApplicationContext();
        Globals.startUxCam();
        // Rebuilds the global ViewPump on each activity creation, with OpenSans Regular as the
        // default font.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                                .build()))
                .build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // Unregister errors are swallowed so destruction continues.
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (forceUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(forceUpdateReceiver);
        }
        // While paused the window is marked secure, which hides its content from screenshots and
        // the recent-apps thumbnail; onResume clears the flag again.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver((forceUpdateReceiver), new IntentFilter("ForceUpdateAvailable"));
        // Rechecks on each resume because the broadcast receiver was unregistered while paused and
        // may have missed an update notice.
        if (globals.isForceUpdateRequired()) {
            globals.openUpdateScreen(this);
        }
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
