/*
 * Watches Android connectivity broadcasts and tells registered listeners whether a network is
 * currently connected. The constructor registers a ConnectivityReceiver on the application context
 * at once. On each broadcast, the receiver queries ConnectivityManager once and passes that one
 * boolean to every listener. destroy clears the listeners and unregisters the receiver, and the
 * registered flag keeps registration and unregistration from running twice.
 */
package com.quickblox.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.ChatLogger;

public class NetworkConnectionChecker {
    private final ConnectivityManager connectivityManager;
    private final Context context;
    private final ConnectivityReceiver connectivityReceiver;
    /**
     * Copy-on-write, so listeners can be added or removed while onReceive iterates; adding a
     * listener twice has no effect.
     */
    private final Set<NetworkListener> listeners;
    private boolean registered;
    private String logTag = NetworkConnectionChecker.class.getCanonicalName();


    public interface NetworkListener {
        void onNetworkChanged(boolean connected);
    }

    public class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is read from ConnectivityManager, not from the broadcast intent's extras.
            boolean isNetworkConnected = NetworkConnectionChecker.this.isNetworkConnected();
            for (NetworkListener listener : listeners) {
                listener.onNetworkChanged(isNetworkConnected);
            }
        }
    }

    public NetworkConnectionChecker(Context context) {
        // Registration and unregistration use the application context; the passed context is only
        // used below to look up the connectivity service.
        this.context = context.getApplicationContext();
        this.listeners = new CopyOnWriteArraySet();
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        this.connectivityReceiver = new ConnectivityReceiver();
        registerReceiver(this.connectivityReceiver);
    }

    private void registerReceiver(ConnectivityReceiver receiver) {
        if (!this.registered) {
            // The action string is ConnectivityManager.CONNECTIVITY_ACTION.
            this.context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            this.registered = true;
        }
    }

    private void unregisterReceiver(ConnectivityReceiver receiver) {
        if (this.registered) {
            this.context.unregisterReceiver(receiver);
            this.registered = false;
        }
    }

    public boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo returns null and this reports false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public boolean hasListener(NetworkListener networkListener) {
        return this.listeners.contains(networkListener);
    }

    /**
     * Nothing here registers the receiver again, so a destroyed checker stops reporting; build a
     * new instance to watch again.
     */
    public void destroy() {
        ChatLogger.log("NetworkConnectionChecker destroy");
        this.listeners.clear();
        unregisterReceiver(this.connectivityReceiver);
    }

    public void addListener(NetworkListener networkListener) {
        ChatLogger.log("register network listener");
        this.listeners.add(networkListener);
    }

    public void removeListener(NetworkListener networkListener) {
        ChatLogger.log("unregister network listener");
        this.listeners.remove(networkListener);
    }
}
