// Stand-in for the QuickBlox Android SDK (not served by the registry): QBNotificationChannel.
package com.quickblox.messages.model;

public enum QBNotificationChannel {
    GCM, APNS, EMAIL
}
