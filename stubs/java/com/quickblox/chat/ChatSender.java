// Stand-in for the QuickBlox Android SDK (not served by the registry): the sender that the chat
// managers hand their stanzas to.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class ChatSender {
    public static final String SYSTEM_MODULE = "SystemNotifications";

    public void sendStanza(XMPPConnection connection, Message message) throws SmackException.NotConnectedException {
        if (connection == null) {
            throw new SmackException.NotConnectedException();
        }
        connection.sendStanza(message);
    }

    /**
     * A system message goes to its recipient as a headline outside any dialog.
     */
    public void sendSystemMessage(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        if (message.getRecipientId() == null) {
            throw new IllegalStateException("A system message needs a recipient");
        }
        message.setProperty(QBChatMessageExtension.MODULE_IDENTIFIER, SYSTEM_MODULE);
        Message stanza = message.getSmackMessage();
        stanza.setTo(JidUtils.INSTANCE.getJid(message.getRecipientId()));
        stanza.setType(Message.Type.headline);
        sendStanza(connection, stanza);
    }

    public void sendChatState(XMPPConnection connection, String jid, Message.Type type, ChatState state) throws SmackException.NotConnectedException {
        Message message = new Message(jid, type);
        message.addExtension(new ChatStateExtension(state));
        sendStanza(connection, message);
    }

    public void sendCustomMessage(XMPPConnection connection, Integer userId, String customData, String type) throws SmackException.NotConnectedException {
        QBChatMessage message = new QBChatMessage();
        message.setBody(customData);
        message.setProperty("type", type);
        message.getSmackMessage().setTo(JidUtils.INSTANCE.getJid(userId));
        message.getSmackMessage().setType(Message.Type.chat);
        sendStanza(connection, message.getSmackMessage());
    }

    public void sendCustomMessage(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        sendStanza(connection, message.getSmackMessage());
    }

    public void sendAsyncMessage(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        sendStanza(connection, message.getSmackMessage());
    }

    public void sendDialogMessage(XMPPConnection connection, QBChatMessage message) throws SmackException.NotConnectedException {
        sendStanza(connection, message.getSmackMessage());
    }
}
