// Stand-in for the QuickBlox Android SDK (not served by the registry): QBRosterEntry, a contact
// over a Smack roster entry.
package com.quickblox.chat.model;

import com.quickblox.chat.JidUtils;

import org.jivesoftware.smack.roster.RosterEntry;

public class QBRosterEntry {
    private final RosterEntry entry;

    public QBRosterEntry(RosterEntry entry) {
        this.entry = entry;
    }

    public RosterEntry getRosterEntry() {
        return entry;
    }

    public Integer getUserId() {
        return JidUtils.INSTANCE.parseUserId(entry.getUser());
    }
}
