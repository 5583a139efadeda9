package unnamed;

import com.quickblox.chat.model.QBChatMessage;

/**
 * Stand-in for the QuickBlox SDK's system message listener: notices one user's app sends another's
 * outside any dialog.
 */
public interface SystemMessageListener {

    void onSystemMessage(QBChatMessage message);

    void onSystemMessageError(ChatException exception, QBChatMessage message);
}
