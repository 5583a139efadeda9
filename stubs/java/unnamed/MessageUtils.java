package unnamed;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.packet.Message;

/**
 * Stand-in for the QuickBlox SDK's message helper, used to keep errors that concern no dialog
 * message away from the dialog listeners.
 */
public class MessageUtils {

    private MessageUtils() {
    }

    /**
     * An error for a message with neither body nor QuickBlox extension, such as a typing notice.
     */
    public static boolean isIgnored(Message message) {
        return TextUtils.isEmpty(message.getBody()) && extensionOf(message) == null;
    }

    /**
     * An error for a system or signaling message, which carries a module identifier.
     */
    public static boolean isServiceMessage(Message message) {
        QBChatMessageExtension extension = extensionOf(message);
        return extension != null && extension.getProperty(QBChatMessageExtension.MODULE_IDENTIFIER) != null;
    }

    private static QBChatMessageExtension extensionOf(Message message) {
        return message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
    }
}
