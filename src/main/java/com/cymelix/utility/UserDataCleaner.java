package com.cymelix.utility;

import android.content.Context;

/**
 * Removes the signed-in user, so the app starts as logged out.
 */
class UserDataCleaner {
    private final Globals globals;

    UserDataCleaner(Context context) {
        // Requires the application object to be a Globals, or the cast throws.
        globals = (Globals) context.getApplicationContext();
    }

    void clear() {
        globals.saveUserLogin(null);
    }
}
