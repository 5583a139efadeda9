/*
 * Reacts to each broadcast by checking whether an active network is connected. It passes the
 * result to an optional activity and fragment, which must be set beforehand through the setters.
 */
package com.cymelix.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cymelix.drawer.NavigationActivity;
import com.cymelix.timer.BackgroundSoundCategoryFragment;

public class InternetConnectorReceiver extends BroadcastReceiver {
    private NavigationActivity             activity = null;
    private BackgroundSoundCategoryFragment fragment = null;

    public void setFragment(BackgroundSoundCategoryFragment fragment) {
        this.fragment = fragment;
    }

    public void setActivity(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            com.orhanobut.logger.Logger.i("Activity is Visible Is activity visible : ");
            ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // When connected, the activity enables user data and the fragment is told true; when
            // not, only the fragment is told false and the activity is left unchanged.
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected() ) {
                if (activity != null) {
                    activity.setUserDataEnabled(true);
                }
                if (fragment != null) {
                    fragment.onSubscriptionChanged(true);
                }
            } else {
                if (fragment != null) {
                    fragment.onSubscriptionChanged(false);
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so onReceive returns normally.
            e.printStackTrace();
        }
    }
}
