package unnamed;

import com.quickblox.chat.GroupChat;

/**
 * Stand-in for the QuickBlox SDK's group chat manager listener.
 */
public interface RoomListener {

    void onRoomCreated(GroupChat chat);
}
