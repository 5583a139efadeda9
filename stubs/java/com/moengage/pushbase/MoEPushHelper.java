// Stand-in for MoEngage's MoEPushHelper (com.moengage.pushbase): tells MoEngage pushes apart by their
// "push_from" marker; a push with no "gcm_alert" text shows nothing and counts as silent.
package com.moengage.pushbase;

import java.util.Map;

public class MoEPushHelper {

    private static final MoEPushHelper instance = new MoEPushHelper();

    public static MoEPushHelper getInstance() {
        return instance;
    }

    public boolean isFromMoEngagePlatform(Map<String, String> payload) {
        return payload != null && "moengage".equals(payload.get("push_from"));
    }

    public boolean isSilentPush(Map<String, String> payload) {
        return payload == null || payload.get("gcm_alert") == null || payload.get("gcm_alert").isEmpty();
    }
}
