package unnamed;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for the QuickBlox SDK's sent-message listener of one chat: the server took the message,
 * or it was not confirmed in time.
 */
public interface ChatConnectionListener<C> {

    void processMessageSent(C chat, QBChatMessage message);

    void processMessageFailed(C chat, QBChatMessage message);
}
