package unnamed;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for the QuickBlox SDK's dialog sent-message listener.
 */
public interface MessageSentListener {

    void onMessageSent(String dialogId, QBChatMessage message);

    void onMessageSentFailed(String dialogId, QBChatMessage message);
}
