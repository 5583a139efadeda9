// Stand-in for the QuickBlox Android SDK (not served by the registry): QBPushNotifications. The
// push service itself is not rebuilt: the in-process server only keeps the subscriptions.
package com.quickblox.messages;

import android.os.Bundle;

import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Query;
import com.quickblox.messages.model.QBSubscription;

import java.util.ArrayList;

import unnamed.QuickBloxException;

public class QBPushNotifications {

    private QBPushNotifications() {
    }

    /**
     * Subscribes the current user's device; the result is all of that user's subscriptions.
     */
    public static Performer<ArrayList<QBSubscription>> createSubscription(final QBSubscription subscription) {
        return new Query<ArrayList<QBSubscription>>() {
            @Override
            protected ArrayList<QBSubscription> run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().createSubscription(subscription);
            }
        };
    }
}
