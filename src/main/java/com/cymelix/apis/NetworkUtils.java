/*
 * Static helpers around ConnectivityManager: isConnected asks for the active network and whether
 * it is connected, and every other method reuses that answer. The two-argument forms add a dialog
 * or toast when offline. The private constructor keeps the class from being instantiated.
 */
package com.cymelix.apis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.cymelix.android.R;

/**
 * Connectivity checks that gate the web API calls.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo activeNetwork = manager == null ? null : manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        // The one-argument form never shows anything.
        return isConnected(context);
    }

    public static boolean isNetworkAvailable(Context context, boolean showDialog) {
        return isOnlineOrShowDialog(context, showDialog);
    }

    /**
     * Offline with showDialog set, an activity shows the no-internet dialog; other contexts a toast.
     */
    public static boolean isOnlineOrShowDialog(Context context, boolean showDialog) {
        if (isConnected(context)) {
            return true;
        }
        if (showDialog) {
            // A finishing activity is not given a dialog; it falls through to the toast like any
            // other context.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                new AlertDialog.Builder(context)
                        .setTitle(R.string.alert)
                        .setMessage(R.string.msg_NO_INTERNET_MSG)
                        .setPositiveButton(R.string.text_ok, null)
                        .show();
            } else {
                Toast.makeText(context, R.string.msg_NO_INTERNET_MSG, Toast.LENGTH_SHORT).show();
            }
        }
        // The result is false whether or not a message was shown.
        return false;
    }
}
