/*
 * Keeps one manager per XMPP connection and routes WebRTC signaling messages into per-user
 * sessions. The constructor installs a synchronous stanza listener whose filter passes only
 * headline messages whose extraParams extension carries MODULE_IDENTIFIER. Each message that
 * passes is matched to a session by the sender's user id, a session is created if none exists, and
 * the message goes to that session's listeners and then to the manager-wide listeners. Sessions
 * live in a synchronized map keyed by user id, and session-created listeners are told whether each
 * new session was opened locally or by an incoming message. Managers are built through
 * getInstance, and the constructor records each one in a weak map keyed by connection.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessageExtension;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import unnamed.BaseManager;
import unnamed.ChatLogger;
import unnamed.SessionCreatedListener;
import unnamed.SessionMessageListener;

public class WebRTCChatManager extends BaseManager {
    public static final String MODULE_IDENTIFIER = "WebRTCVideoChat";
    private static final String logTag = WebRTCChatManager.class.getSimpleName();
    /**
     * Weak keys let an entry go once its connection is garbage collected; all reads and writes
     * happen under getInstance's lock.
     */
    private static final Map<XMPPConnection, WebRTCChatManager> instances = new WeakHashMap<>();
    private Set<SessionMessageListener> messageListeners;
    private Set<SessionCreatedListener> sessionListeners;
    private Map<Integer, UserSession> sessions;

    private WebRTCChatManager(XMPPConnection connection) {
        super(connection);
        this.sessions = Collections.synchronizedMap(new HashMap());
        this.sessionListeners = new CopyOnWriteArraySet();
        this.messageListeners = new CopyOnWriteArraySet();
        // A sync listener is run by Smack in stanza order on its processing thread, so all
        // listener work below delays later stanzas.
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override // org.jivesoftware.smack.StanzaListener
            public void processPacket(Stanza stanza) {
                ChatLogger.log("syncStanzaListener in " + logTag);
                // The filter below admits only Message stanzas, so this cast holds.
                Message message = (Message) stanza;
                int parseUserId = JidUtils.INSTANCE.parseUserId(message.getFrom());
                UserSession session = getSession(parseUserId);
                if (session == null) {
                    // The first message from an unknown sender opens a session with createdLocally
                    // set to false.
                    session = createSessionFromMessage(message);
                }
                // Still null only when the message has no sender.
                if (session == null) {
                    return;
                }
                dispatchMessage(session, message);
            }
        }, new StanzaFilter() {
            // Only headline messages tagged with this module's identifier are accepted
            @Override // org.jivesoftware.smack.filter.StanzaFilter
            public boolean accept(Stanza stanza) {
                if (stanza instanceof Message) {
                    Message message = (Message) stanza;
                    boolean matches = false;
                    if (!message.getType().equals(Message.Type.headline)) {
                        return false;
                    }
                    // The extension is looked up by element "extraParams" in namespace
                    // "jabber:client"; a message without it is rejected.
                    QBChatMessageExtension extension = (QBChatMessageExtension) message.getExtension("extraParams", "jabber:client");
                    if (extension == null) {
                        return false;
                    }
                    // Calling equals on the constant rejects a missing moduleIdentifier property
                    // without throwing.
                    if (WebRTCChatManager.MODULE_IDENTIFIER.equals(extension.getProperty("moduleIdentifier"))) {
                        matches = true;
                    }
                    return matches;
                }
                return false;
            }
        });
        instances.put(connection, this);
    }

    private UserSession createSession(int userId, boolean createdLocally) {
        UserSession userSession = new UserSession(this, userId);
        // put replaces any session already stored for this user id; listeners are told only after
        // insertion, so getSession already finds the new session.
        this.sessions.put(Integer.valueOf(userId), userSession);
        for (SessionCreatedListener listener : sessionListeners) {
            // Listeners are called synchronously on the caller's thread, which is the
            // stanza-processing thread for incoming messages.
            listener.onSessionCreated(userSession, createdLocally);
        }
        return userSession;
    }

    private UserSession createSessionFromMessage(Message message) {
        String from = message.getFrom();
        if (from == null) {
            return null;
        }
        return createSession(JidUtils.INSTANCE.parseUserId(from), false);
    }

    private void dispatchMessage(UserSession userSession, Message message) {
        userSession.dispatchMessage(message);
        for (SessionMessageListener listener : messageListeners) {
            // Manager-wide listeners receive null as the session argument, unlike the session's
            // own listeners.
            listener.onMessageReceived(null, message);
        }
    }

    public static synchronized WebRTCChatManager getInstance(XMPPConnection connection) {
        WebRTCChatManager webRTCChatManager;
        synchronized (WebRTCChatManager.class) {
            Map<XMPPConnection, WebRTCChatManager> map = instances;
            webRTCChatManager = map.get(connection);
            // A manager is created only when none is recorded for this connection, so repeated
            // calls with the same connection return the same instance.
            if (webRTCChatManager == null) {
                // The constructor registers the new manager for this connection
                webRTCChatManager = new WebRTCChatManager(connection);
            }
        }
        return webRTCChatManager;
    }

    public void addMessageListener(SessionMessageListener listener) {
        if (listener == null) {
            return;
        }
        messageListeners.add(listener);
    }

    public void addSessionListener(SessionCreatedListener listener) {
        if (listener == null) {
            return;
        }
        sessionListeners.add(listener);
    }

    public Collection<SessionCreatedListener> getSessionListeners() {
        return Collections.unmodifiableCollection(sessionListeners);
    }

    public void removeSession(UserSession userSession) {
        // Only this very session is removed; a newer one for the same user (sessions are equal by
        // user id) stays registered.
        if (this.sessions.get(Integer.valueOf(userSession.getUserId())) == userSession) {
            this.sessions.remove(Integer.valueOf(userSession.getUserId()));
        }
    }

    public void removeSessionListener(SessionCreatedListener listener) {
        sessionListeners.remove(listener);
    }

    public void sendMessage(UserSession userSession, Message message) throws SmackException.NotConnectedException {
        // The sender is filled in with the connection's user only when it is not already set.
        if (message.getFrom() == null) {
            message.setFrom(getConnection().getUser());
        }
        getConnection().sendStanza(message);
    }

    public UserSession openSession(int userId, SessionMessageListener listener) {
        // A new session is always created, replacing any session already stored for this user; a
        // null listener is ignored.
        UserSession createSession = createSession(userId, true);
        createSession.addMessageListener(listener);
        return createSession;
    }

    public UserSession getSession(int userId) {
        // Returns null when no session is stored for this user id.
        return sessions.get(Integer.valueOf(userId));
    }
}
