// Stand-in for the QuickBlox Android SDK (not served by the registry): QBPresence, a user's
// presence over a Smack presence.
package com.quickblox.chat.model;

import com.quickblox.chat.JidUtils;

import org.jivesoftware.smack.packet.Presence;

public class QBPresence {
    private final Presence presence;

    public QBPresence(Presence presence) {
        this.presence = presence;
    }

    public static Presence toSmackPresence(QBPresence presence) {
        return presence.presence;
    }

    public Integer getUserId() {
        return JidUtils.INSTANCE.parseUserId(presence.getFrom());
    }

    public boolean isAvailable() {
        return presence.isAvailable();
    }

    public String getStatus() {
        return presence.getStatus();
    }
}
