package unnamed;

/**
 * Stand-in for the QuickBlox SDK's typing listener of one chat.
 */
public interface ChatTypingListener<C> {

    void processUserIsTyping(C chat, Integer userId);

    void processUserStopTyping(C chat, Integer userId);
}
