// Stand-in for the QuickBlox Android SDK (not served by the registry): QBSystemMessagesManager,
// notices one user's app sends another's outside any dialog.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBChatMessageExtension;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import unnamed.ChatException;
import unnamed.SystemMessageListener;

public class QBSystemMessagesManager {
    private final XMPPConnection connection;
    private final ChatSender sender = new ChatSender();
    private final Set<SystemMessageListener> listeners = new CopyOnWriteArraySet<>();

    public QBSystemMessagesManager(XMPPConnection connection) {
        this.connection = connection;
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                final Message message = (Message) stanza;
                QBChatService.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (SystemMessageListener listener : listeners) {
                            if (message.getType() == Message.Type.error) {
                                listener.onSystemMessageError(new ChatException(message.getError()), new QBChatMessage(message));
                            } else {
                                listener.onSystemMessage(new QBChatMessage(message));
                            }
                        }
                    }
                });
            }
        }, new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                if (!(stanza instanceof Message)) {
                    return false;
                }
                QBChatMessageExtension extension = stanza.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
                return extension != null && ChatSender.SYSTEM_MODULE.equals(extension.getProperty(QBChatMessageExtension.MODULE_IDENTIFIER));
            }
        });
    }

    public void addSystemMessageListener(SystemMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeSystemMessageListener(SystemMessageListener listener) {
        listeners.remove(listener);
    }

    public void sendSystemMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        sender.sendSystemMessage(connection, message);
    }
}
