package unnamed;

import com.quickblox.chat.model.QBPresence;

import java.util.Collection;

/**
 * Stand-in for the QuickBlox SDK's roster listener: contacts added, changed or removed, and their
 * presence.
 */
public interface QBRosterListener {

    void entriesAdded(Collection<Integer> userIds);

    void entriesUpdated(Collection<Integer> userIds);

    void entriesDeleted(Collection<Integer> userIds);

    void onPresenceChanged(QBPresence presence);
}
