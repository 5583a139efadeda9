// Stand-in for MoEngage's NotificationConfig (com.moengage.core.config): how MoEngage push
// notifications look; kept as given.
package com.moengage.core.config;

public class NotificationConfig {

    public final int smallIcon;
    public final int largeIcon;
    public final int notificationColor;
    public final String tone;
    public final boolean isMultipleNotificationInDrawerEnabled;
    public final boolean isBuildingBackStackEnabled;
    public final boolean isLargeIconDisplayEnabled;

    public NotificationConfig(int smallIcon, int largeIcon, int notificationColor, String tone,
                              boolean isMultipleNotificationInDrawerEnabled, boolean isBuildingBackStackEnabled,
                              boolean isLargeIconDisplayEnabled) {
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
        this.notificationColor = notificationColor;
        this.tone = tone;
        this.isMultipleNotificationInDrawerEnabled = isMultipleNotificationInDrawerEnabled;
        this.isBuildingBackStackEnabled = isBuildingBackStackEnabled;
        this.isLargeIconDisplayEnabled = isLargeIconDisplayEnabled;
    }
}
