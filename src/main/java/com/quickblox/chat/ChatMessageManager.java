/*
 * Routes incoming chat, groupchat and accepted error message stanzas from one XMPP connection to
 * registered ChatMessageListener objects. The constructor adds a synchronous stanza listener that
 * reaches handleStanza through dispatchStanza. handleStanza turns error stanzas into processError
 * calls, unwraps carbon copies from the user's own account, drops chat-state and received or
 * displayed marker messages, and wraps the rest as QBChatMessage for processMessage. Listener
 * calls are not made inline but put in a Runnable posted to QBChatService.mainHandler. One manager
 * per connection is kept in a static weak map shared by getInstance and the constructor.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMarkersExtension;
import com.quickblox.chat.model.QBChatMessage;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.OrFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.carbons.packet.CarbonExtension;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.forward.packet.Forwarded;

import unnamed.BaseManager;
import unnamed.ChatException;
import unnamed.ChatMessageListener;
import unnamed.MessageUtils;

public class ChatMessageManager extends BaseManager {

    /**
     * Keyed weakly by connection; getInstance reads it under the class lock, and every constructor
     * call registers itself here, replacing any earlier manager stored for that connection.
     */
    private static final Map<XMPPConnection, ChatMessageManager> instances = new WeakHashMap<>();

    /**
     * Copy-on-write set: a listener added twice is kept once, and the loops in the posted tasks
     * iterate a snapshot, so adding or removing listeners during dispatch does not throw.
     */
    private Set<ChatMessageListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Read only by isFromOwnAccount, where a null from get() is treated as not the user's own
     * account.
     */
    private final WeakReference<XMPPConnection> connectionRef;


    public ChatMessageManager(XMPPConnection connection) {
        super(connection);
        this.connectionRef = new WeakReference<>(connection);
        // Accepts chat and groupchat messages plus error messages that pass ErrorMessageFilter;
        // every branch matches only Message stanzas, which keeps the cast in handleStanza valid.
        StanzaFilter messageFilter = new OrFilter(MessageTypeFilter.CHAT, MessageTypeFilter.GROUPCHAT, new ErrorMessageFilter());
        connection.addSyncStanzaListener(new StanzaListener() {
            public void processPacket(Stanza p1) {
                dispatchStanza(ChatMessageManager.this, p1);
            }

        }, messageFilter);
        instances.put(connection, this);
    }

    public static void dispatchStanza(ChatMessageManager manager, Stanza stanza) {
        manager.handleStanza(stanza);
    }

    /**
     * Returns the registered manager or builds one, which puts itself into instances during
     * construction so later calls for the same connection reuse it; synchronized so two concurrent
     * calls cannot each build one.
     */
    public static synchronized ChatMessageManager getInstance(XMPPConnection connection) {
        ChatMessageManager instance;
        instance = instances.get(connection);
        if (instance == null) {
            instance = new ChatMessageManager(connection);
        }
        return instance;
    }

    private void handleStanza(Stanza stanza) {
        final Message rawMessage;
        Runnable handleStanzaTask = null;
        Message message = (Message) stanza;
        // Error stanzas skip the carbon, chat-state and marker checks and are reported with a
        // ChatException built from the stanza's error.
        if (message.getType() == Message.Type.error) {
            final QBChatMessage chatMessage = new QBChatMessage(message);
            rawMessage = message;
            handleStanzaTask = new Runnable() {
                public void run() {
                    for (ChatMessageListener p1 : getListeners()) {
                        p1.processError(chatMessage.getDialogId(), new ChatException(rawMessage.getError()), chatMessage, chatMessage.getSenderId());
                    }
                }
            };

        } else {
            // Unwrap carbon copies of messages sent or received on another resource
            CarbonExtension carbonExtension = (CarbonExtension) message.getExtension(CarbonExtension.NAMESPACE);
            // Both "sent" and "received" carbons are unwrapped, so the forwarded
            // message itself continues.
            if (carbonExtension != null) {
                // Carbon copies are only valid when delivered from the user's own account
                if (!isFromOwnAccount(message)) {
                    // A carbon from any other sender is dropped without notifying listeners.
                    return;
                }
                Forwarded wrapperPacket = carbonExtension.getForwarded();
                // From here on message is the inner forwarded message, so the checks below and
                // QBChatMessage see it rather than the carbon wrapper.
                message = (Message) wrapperPacket.getForwardedPacket();
            }
            ChatStateExtension chatStateExtension = (ChatStateExtension) message.getExtension(ChatStateExtension.NAMESPACE);
            // Chat-state notifications are dropped here, so listeners never receive them.
            if (chatStateExtension != null) {
                return;
            }

            QBChatMarkersExtension chatMarkersExtension = (QBChatMarkersExtension) message.getExtension("urn:xmpp:chat-markers:0");
            // Messages with a displayed or received marker are dropped; a marker extension holding
            // any other marker falls through and is delivered as a normal message.
            if (chatMarkersExtension != null) {
                QBChatMarkersExtension.ChatMarker marker = chatMarkersExtension.getMarker();
                if (marker == QBChatMarkersExtension.ChatMarker.displayed) {

                    return;
                } else if (marker == QBChatMarkersExtension.ChatMarker.received) {

                    return;
                }
            }

            final QBChatMessage chatMessage = new QBChatMessage(message);
            final String dialogId = chatMessage.getDialogId();
            handleStanzaTask = new Runnable() {
                public void run() {
                    for (ChatMessageListener p1 : getListeners()) {
                        p1.processMessage(dialogId, chatMessage, chatMessage.getSenderId());
                    }
                }
            };

        }
        // Both branches assign the task, so it is never null here; listeners run when mainHandler
        // runs it, not during the stanza listener call.
        QBChatService.mainHandler.post(handleStanzaTask);
    }

    private boolean isFromOwnAccount(Message message) {
        XMPPConnection connection = this.connectionRef.get();
        String from = message.getFrom();
        String user = connection != null ? connection.getUser() : null;
        if (from == null || user == null) {
            return false;
        }
        return bareJid(from).equalsIgnoreCase(bareJid(user));
    }

    /**
     * Cuts at the first slash: "room@conf/nick" becomes "room@conf"; a jid without a slash is
     * returned unchanged.
     */
    private static String bareJid(String jid) {
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /**
     * Null listeners are ignored rather than stored.
     */
    public void addListener(ChatMessageListener l) {
        if (l == null) {
            return;
        } else {
            this.listeners.add(l);
        }
    }

    /**
     * Read-only view over the live set, not a copy, so it reflects later adds and removes.
     */
    public Collection<ChatMessageListener> getListeners() {
        return Collections.unmodifiableCollection(this.listeners);
    }

    public void removeListener(ChatMessageListener l) {
        this.listeners.remove(l);
    }

    public static class ErrorMessageFilter implements StanzaFilter {
        private ErrorMessageFilter() {
        }

        /**
         * Accepts only Message stanzas of type error that MessageUtils marks neither ignored nor a
         * service message; every other stanza, including non-message ones, is rejected.
         */
        public boolean accept(Stanza packet) {
            boolean accepted = false;
            if (packet instanceof Message) {
                Message message = (Message) packet;
                accepted = message.getType().equals(Message.Type.error);
                accepted = accepted && !MessageUtils.isIgnored(message);
                accepted = accepted && !MessageUtils.isServiceMessage(message);
            }
            return accepted;
        }
    }
}
