// Stand-in for the QuickBlox Android SDK (not served by the registry): QBMessageStatusesManager.
// Delivered and read receipts are chat markers sent back to a message's sender; the server records
// them on the stored message as they pass.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import unnamed.MessageStatusListener;

public class QBMessageStatusesManager {
    private final XMPPConnection connection;
    private final Set<MessageStatusListener> listeners = new CopyOnWriteArraySet<>();

    public QBMessageStatusesManager(XMPPConnection connection) {
        this.connection = connection;
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                final QBChatMarkersExtension marker = (QBChatMarkersExtension) stanza.getExtension(QBChatMarkersExtension.NAMESPACE);
                final QBChatMessage message = new QBChatMessage((Message) stanza);
                QBChatService.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (MessageStatusListener listener : listeners) {
                            if (marker.getMarker() == QBChatMarkersExtension.ChatMarker.received) {
                                listener.onMessageDelivered(marker.getId(), message.getDialogId(), message.getSenderId());
                            } else {
                                listener.onMessageRead(marker.getId(), message.getDialogId(), message.getSenderId());
                            }
                        }
                    }
                });
            }
        }, new StanzaFilter() {
            @Override
            public boolean accept(Stanza stanza) {
                QBChatMarkersExtension marker = stanza instanceof Message ? (QBChatMarkersExtension) stanza.getExtension(QBChatMarkersExtension.NAMESPACE) : null;
                return marker != null && marker.getMarker() != QBChatMarkersExtension.ChatMarker.markable;
            }
        });
    }

    public void addMessageStatusListener(MessageStatusListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeMessageStatusListener(MessageStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the message's sender that this user got it (received) or read it (displayed).
     */
    public void sendMarker(QBChatMessage message, QBChatMarkersExtension.ChatMarker marker) {
        if (message.getSenderId() == null) {
            return;
        }
        QBChatMessage receipt = new QBChatMessage();
        receipt.setDialogId(message.getDialogId());
        Message stanza = receipt.getSmackMessage();
        stanza.setTo(JidUtils.INSTANCE.getJid(message.getSenderId()));
        stanza.setType(Message.Type.chat);
        stanza.addExtension(new QBChatMarkersExtension(marker, message.getId()));
        try {
            connection.sendStanza(stanza);
        } catch (SmackException.NotConnectedException e) {
            unnamed.ChatLogger.log("receipt not sent: " + e.getMessage());
        }
    }
}
