package unnamed;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for the QuickBlox SDK's per-chat message listener: the messages of one private chat or
 * room.
 */
public interface MessageListener<C> {

    void processMessage(C chat, QBChatMessage message);

    void processError(C chat, ChatException exception, QBChatMessage message);
}
