// Stand-in for MoEngage's MoEFireBaseHelper (com.moengage.firebase): hands FCM tokens and MoEngage
// pushes to the MoEngage service, which is not rebuilt; both are dropped.
package com.moengage.firebase;

import android.content.Context;

import java.util.Map;

public class MoEFireBaseHelper {

    private static final MoEFireBaseHelper instance = new MoEFireBaseHelper();

    public static MoEFireBaseHelper getInstance() {
        return instance;
    }

    public void passPushToken(Context context, String token) {
    }

    public void passPushPayload(Context context, Map<String, String> payload) {
    }
}
