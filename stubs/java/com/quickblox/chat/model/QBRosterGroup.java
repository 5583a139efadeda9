// Stand-in for the QuickBlox Android SDK (not served by the registry): QBRosterGroup, a contact
// group over a Smack roster group.
package com.quickblox.chat.model;

import org.jivesoftware.smack.roster.RosterGroup;

public class QBRosterGroup {
    private final RosterGroup group;

    public QBRosterGroup(RosterGroup group) {
        this.group = group;
    }

    public String getName() {
        return group.getName();
    }
}
