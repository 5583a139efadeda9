package unnamed;

/**
 * Stand-in for the QuickBlox SDK's message status listener: another user got or read a message.
 */
public interface MessageStatusListener {

    void onMessageDelivered(String messageId, String dialogId, Integer userId);

    void onMessageRead(String messageId, String dialogId, Integer userId);
}
