/*
 * Smack stanza filter that decides which Message stanzas count as chat messages. It checks the
 * body first and then scans the extensions for a QBChatMessageExtension that has attachments.
 */
package com.quickblox.chat;

import android.text.TextUtils;

import com.quickblox.chat.model.QBChatMessageExtension;

import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;

import unnamed.CollectionUtils;

// Accepts messages that carry a body or at least one attachment.
class ChatMessageFilter extends FlexibleStanzaTypeFilter<Message> {

    public ChatMessageFilter() {
    }

    @Override
    public boolean acceptSpecific(Message message) {
        // TextUtils.isEmpty treats a null body and an empty one alike, so both fall through to the
        // extension scan.
        if (!TextUtils.isEmpty(message.getBody())) {
            return true;
        }

        for (ExtensionElement element : message.getExtensions()) {
            if (element instanceof QBChatMessageExtension) {
                QBChatMessageExtension qbMessageExtension = (QBChatMessageExtension) element;
                if (!CollectionUtils.isEmpty(qbMessageExtension.getAttachments())) {
                    return true;
                }
            }
        }

        // Reached when there is no body and no attachments, for example a message carrying only
        // other extensions.
        return false;
    }
}
