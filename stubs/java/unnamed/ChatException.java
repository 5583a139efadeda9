package unnamed;

import org.jivesoftware.smack.packet.XMPPError;

/**
 * Stand-in for the QuickBlox SDK's chat exception: an error the chat server sent back, or a chat
 * call made in the wrong state.
 */
public class ChatException extends RuntimeException {
    private XMPPError error;

    public ChatException(String message) {
        super(message);
    }

    public ChatException(XMPPError error) {
        super(error != null ? error.getDescriptiveText() : null);
        this.error = error;
    }

    public XMPPError.Condition getCondition() {
        return error != null ? error.getCondition() : null;
    }
}
