package unnamed;

import com.quickblox.chat.UserSession;

import org.jivesoftware.smack.packet.Message;

/**
 * Stand-in for the QuickBlox SDK's signaling message listener.
 */
public interface SessionMessageListener {

    void onMessageReceived(UserSession session, Message message);
}
