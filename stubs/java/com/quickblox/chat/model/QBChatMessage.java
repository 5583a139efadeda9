// Stand-in for the QuickBlox Android SDK (not served by the registry): QBChatMessage, a chat
// message over a Smack message stanza. The dialog id, the date sent and the custom properties
// travel in its QBChatMessageExtension.
package com.quickblox.chat.model;

import com.quickblox.chat.JidUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

public class QBChatMessage {
    public static final String PROPERTY_DIALOG_ID = "dialog_id";
    public static final String PROPERTY_DATE_SENT = "date_sent";
    public static final String PROPERTY_SAVE_TO_HISTORY = "save_to_history";

    private final Message message;
    private Integer senderId;
    private Integer recipientId;
    private Collection<Integer> readIds;
    private Collection<Integer> deliveredIds;

    public QBChatMessage() {
        this(new Message());
    }

    /**
     * Wraps a received stanza; the sender and recipient come from its addresses.
     */
    public QBChatMessage(Message message) {
        this.message = message;
        if (message.getFrom() != null) {
            senderId = JidUtils.INSTANCE.parseUserId(message.getFrom());
        }
        if (message.getTo() != null && !JidUtils.INSTANCE.isRoomJid(message.getTo())) {
            recipientId = JidUtils.INSTANCE.parseUserId(message.getTo());
        }
    }

    /**
     * A copy that shares no mutable part with this message, as a server keeps or delivers it.
     */
    public QBChatMessage copy() {
        QBChatMessage copy = new QBChatMessage(copyStanza(message));
        copy.senderId = senderId;
        copy.recipientId = recipientId;
        copy.readIds = readIds != null ? new ArrayList<>(readIds) : null;
        copy.deliveredIds = deliveredIds != null ? new ArrayList<>(deliveredIds) : null;
        return copy;
    }

    public static Message copyStanza(Message message) {
        Message copy = message.clone();
        QBChatMessageExtension extension = copy.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (extension != null) {
            copy.removeExtension(extension);
            copy.addExtension(new QBChatMessageExtension(extension));
        }
        return copy;
    }

    public Message getSmackMessage() {
        return message;
    }

    private QBChatMessageExtension getExtension(boolean create) {
        QBChatMessageExtension extension = message.getExtension(QBChatMessageExtension.ELEMENT, QBChatMessageExtension.NAMESPACE);
        if (extension == null && create) {
            extension = new QBChatMessageExtension();
            message.addExtension(extension);
        }
        return extension;
    }

    public String getId() {
        return message.getStanzaId();
    }

    public void setId(String id) {
        message.setStanzaId(id);
    }

    public String getBody() {
        return message.getBody();
    }

    public void setBody(String body) {
        message.setBody(body);
    }

    public Object getProperty(String name) {
        QBChatMessageExtension extension = getExtension(false);
        return extension != null ? extension.getProperty(name) : null;
    }

    public void setProperty(String name, String value) {
        getExtension(true).setProperty(name, value);
    }

    public Map<String, String> getProperties() {
        return getExtension(true).getProperties();
    }

    public String getDialogId() {
        return (String) getProperty(PROPERTY_DIALOG_ID);
    }

    public void setDialogId(String dialogId) {
        if (dialogId == null) {
            getExtension(true).getProperties().remove(PROPERTY_DIALOG_ID);
        } else {
            setProperty(PROPERTY_DIALOG_ID, dialogId);
        }
    }

    public long getDateSent() {
        Object dateSent = getProperty(PROPERTY_DATE_SENT);
        return dateSent != null ? Long.parseLong(dateSent.toString()) : 0;
    }

    public void setDateSent(long dateSent) {
        setProperty(PROPERTY_DATE_SENT, String.valueOf(dateSent));
    }

    public boolean isSaveToHistory() {
        return "1".equals(getProperty(PROPERTY_SAVE_TO_HISTORY));
    }

    public Integer getSenderId() {
        return senderId;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public Collection<QBAttachment> getAttachments() {
        return getExtension(true).getAttachments();
    }

    public void setAttachments(Collection<QBAttachment> attachments) {
        getExtension(true).getAttachments().clear();
        getExtension(true).getAttachments().addAll(attachments);
    }

    public void addAttachment(QBAttachment attachment) {
        getExtension(true).getAttachments().add(attachment);
    }

    public boolean isMarkable() {
        QBChatMarkersExtension marker = message.getExtension(QBChatMarkersExtension.ChatMarker.markable.name(), QBChatMarkersExtension.NAMESPACE);
        return marker != null;
    }

    public void setMarkable(boolean markable) {
        ExtensionElement marker = message.getExtension(QBChatMarkersExtension.ChatMarker.markable.name(), QBChatMarkersExtension.NAMESPACE);
        if (markable && marker == null) {
            message.addExtension(new QBChatMarkersExtension(QBChatMarkersExtension.ChatMarker.markable, null));
        } else if (!markable && marker != null) {
            message.removeExtension(marker);
        }
    }

    public Collection<Integer> getReadIds() {
        return readIds;
    }

    public void setReadIds(Collection<Integer> readIds) {
        this.readIds = readIds;
    }

    public Collection<Integer> getDeliveredIds() {
        return deliveredIds;
    }

    public void setDeliveredIds(Collection<Integer> deliveredIds) {
        this.deliveredIds = deliveredIds;
    }
}
