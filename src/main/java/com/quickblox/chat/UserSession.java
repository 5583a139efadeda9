/*
 * Holds a one-to-one signaling session with a single user id on behalf of WebRTCChatManager. The
 * manager delivers incoming messages through dispatchMessage, which passes them to this session's
 * listeners. Outgoing messages are addressed to the user's JID, set to headline type and sent
 * through the manager. close unregisters the session from the manager and drops its listeners.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;

import unnamed.MessageSession;
import unnamed.SessionMessageListener;

public class UserSession extends AbstractConnectionListener implements MessageSession {
    private WebRTCChatManager manager;
    /**
     * Copy-on-write, so listeners may be added or removed while dispatchMessage iterates.
     */
    private final Set<SessionMessageListener> messageListeners = new CopyOnWriteArraySet();
    private int userId;

    public UserSession(WebRTCChatManager webRTCChatManager, int userId) {
        this.manager = webRTCChatManager;
        this.userId = userId;
    }

    public void addMessageListener(SessionMessageListener listener) {
        // A null listener is ignored without error.
        if (listener == null) {
            return;
        }
        messageListeners.add(listener);
    }

    public void close() {
        // The manager removes this session only if it is still the one registered for this user
        // id.
        this.manager.removeSession(this);
        this.messageListeners.clear();
    }

    public void dispatchMessage(Message message) {
        for (SessionMessageListener listener : messageListeners) {
            listener.onMessageReceived(this, message);
        }
    }

    public Collection<SessionMessageListener> getMessageListeners() {
        return Collections.unmodifiableCollection(this.messageListeners);
    }

    public int getUserId() {
        return this.userId;
    }

    public void removeMessageListener(SessionMessageListener listener) {
        this.messageListeners.remove(listener);
    }

    public void sendChatMessage(QBChatMessage qBChatMessage) throws SmackException.NotConnectedException {
        qBChatMessage.setDialogId(null);
        Message smackMessage = qBChatMessage.getSmackMessage();
        smackMessage.setTo(JidUtils.INSTANCE.getJid(this.userId));
        smackMessage.setType(Message.Type.headline);
        // The stanza id is the current time in milliseconds, so two messages built in the same
        // millisecond share an id.
        smackMessage.setStanzaId(String.valueOf(System.currentTimeMillis()));
        this.manager.sendMessage(this, smackMessage);
    }

    /**
     * Unlike sendChatMessage, this keeps the caller's stanza id.
     */
    public void sendMessage(Message message) throws SmackException.NotConnectedException {
        message.setTo(JidUtils.INSTANCE.getJid(this.userId));
        // Headline is the only message type WebRTCChatManager's incoming filter accepts.
        message.setType(Message.Type.headline);
        this.manager.sendMessage(this, message);
    }

    @Override
    public boolean equals(Object obj) {
        // Two sessions for the same user id compare equal even if they are different objects; any
        // other object falls back to identity comparison.
        return obj instanceof UserSession ? this.userId == ((UserSession) obj).getUserId() : super.equals(obj);
    }
}
