package unnamed;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for the QuickBlox SDK's dialog message listener, with empty bodies so that callers
 * override only what they need. It gets the messages of the dialogs it is added to.
 */
public class ChatMessageListener {

    public void processMessage(String dialogId, QBChatMessage message, Integer senderId) {
    }

    public void processError(String dialogId, ChatException exception, QBChatMessage message, Integer senderId) {
    }
}
