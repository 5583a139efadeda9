package unnamed;

import com.quickblox.chat.PrivateChat;

/**
 * Stand-in for the QuickBlox SDK's private chat manager listener.
 */
public interface PrivateChatListener {

    void onChatCreated(PrivateChat chat, boolean createdLocally);
}
