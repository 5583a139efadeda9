// Stand-in for MoEngage's MoEngage (com.moengage.core): the SDK set-up. The MoEngage service is not
// rebuilt, so building and initialising it configures nothing.
package com.moengage.core;

import android.app.Application;

import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.InAppConfig;
import com.moengage.core.config.NotificationConfig;

public class MoEngage {

    private MoEngage() {
    }

    public static void initialise(MoEngage moEngage) {
    }

    public static class Builder {

        public Builder(Application application, String appId) {
        }

        public Builder configureNotificationMetaData(NotificationConfig config) {
            return this;
        }

        public Builder configureFcm(FcmConfig config) {
            return this;
        }

        public Builder configureInApps(InAppConfig config) {
            return this;
        }

        public MoEngage build() {
            return new MoEngage();
        }
    }
}
