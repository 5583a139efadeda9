// Stand-in for MoEngage's MoEHelper (com.moe.pushlibrary): user attributes and events go to the
// MoEngage analytics service, which is not rebuilt; the calls let the app run on and record nothing.
package com.moe.pushlibrary;

import android.content.Context;

import com.moengage.core.Properties;

import java.util.Date;

public class MoEHelper {

    private static final MoEHelper instance = new MoEHelper();

    public static MoEHelper getInstance(Context context) {
        return instance;
    }

    public void setUserAttribute(String name, String value) {
    }

    public void setUserAttribute(String name, Date value) {
    }

    public void setUserAttribute(String name, boolean value) {
    }

    public void setEmail(String email) {
    }

    public void setFullName(String fullName) {
    }

    public void trackEvent(String eventName, Properties properties) {
    }

    public void logoutUser() {
    }
}
