package unnamed;

import com.quickblox.chat.UserSession;

/**
 * Stand-in for the QuickBlox SDK's signaling listener: a call signaling session was opened.
 */
public interface SessionCreatedListener {

    void onSessionCreated(UserSession session, boolean createdLocally);
}
