// Stand-in for the Google Fit API's Fitness (com.google.android.gms.fitness): its OAuth scope, and the
// client that would write sessions to Google Fit, which is not rebuilt.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

public class Fitness {

    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope("https://www.googleapis.com/auth/fitness.activity.write");

    public static SessionsClient getSessionsClient(Context context, GoogleSignInAccount account) {
        // Arguments are ignored; the real client is bound to the account.
        return new SessionsClient();
    }
}
