// Stand-in for the QuickBlox Android SDK (not served by the registry): QBSubscription, a device's
// subscription to push notifications.
package com.quickblox.messages.model;

import com.quickblox.core.model.QBEntity;

public class QBSubscription extends QBEntity {
    private final QBNotificationChannel channel;
    private QBEnvironment environment;
    private String deviceUdid;
    private String registrationID;

    public QBSubscription(QBNotificationChannel channel) {
        this.channel = channel;
    }

    public QBNotificationChannel getNotificationChannel() {
        return channel;
    }

    public QBEnvironment getEnvironment() {
        return environment;
    }

    public void setEnvironment(QBEnvironment environment) {
        this.environment = environment;
    }

    public String getDeviceUdid() {
        return deviceUdid;
    }

    public void setDeviceUdid(String deviceUdid) {
        this.deviceUdid = deviceUdid;
    }

    public String getRegistrationID() {
        return registrationID;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }
}
