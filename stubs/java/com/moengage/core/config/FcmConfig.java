// Stand-in for MoEngage's FcmConfig (com.moengage.core.config): whether MoEngage registers for FCM
// itself (false: the app passes the token on).
package com.moengage.core.config;

public class FcmConfig {

    public final boolean isRegistrationEnabled;

    public FcmConfig(boolean isRegistrationEnabled) {
        this.isRegistrationEnabled = isRegistrationEnabled;
    }
}
