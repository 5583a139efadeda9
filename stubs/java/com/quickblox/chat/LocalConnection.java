// Stand-in for the QuickBlox chat server and the Smack TCP connection to it (the server can't be
// had): a Smack connection whose stanzas are routed inside the process. Messages go to every
// connection of the addressed user; a dialog's room keeps its occupants, hands each groupchat
// message to all of them and bounces one from a user who has not joined; chat messages are stored
// through LocalServer; each message the server takes is acknowledged to the sender's managers.
package com.quickblox.chat;

import com.quickblox.core.server.LocalServer;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.PlainStreamElement;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smackx.muc.MUCAffiliation;
import org.jivesoftware.smackx.muc.MUCRole;
import org.jivesoftware.smackx.muc.packet.MUCItem;
import org.jivesoftware.smackx.muc.packet.MUCUser;

import com.quickblox.chat.model.QBChatMessage;

public class LocalConnection extends AbstractXMPPConnection {
    /** Online connections by bare user address. */
    private static final Map<String, Set<LocalConnection>> online = new ConcurrentHashMap<>();
    /** Room occupants by bare room address, then by nickname. */
    private static final Map<String, Map<String, LocalConnection>> rooms = new ConcurrentHashMap<>();

    private final Set<StanzaListener> acknowledgedListeners = new CopyOnWriteArraySet<>();

    public LocalConnection(String serviceName) {
        super(new Configuration.Builder().setServiceName(serviceName).build());
    }

    static final class Configuration extends ConnectionConfiguration {
        private Configuration(Builder builder) {
            super(builder);
        }

        static final class Builder extends ConnectionConfiguration.Builder<Builder, Configuration> {
            @Override
            public Configuration build() {
                return new Configuration(this);
            }

            @Override
            protected Builder getThis() {
                return this;
            }
        }
    }

    /**
     * Listeners told of each stanza the server has taken, as stream management acknowledges them.
     */
    public void addStanzaAcknowledgedListener(StanzaListener listener) {
        acknowledgedListeners.add(listener);
    }

    @Override
    protected void connectInternal() throws SmackException, IOException, XMPPException {
        connected = true;
        callConnectionConnectedListener();
    }

    @Override
    protected void loginNonAnonymously(String username, String password, String resource) throws XMPPException, SmackException, IOException {
        user = username + "@" + getServiceName() + "/" + (resource != null ? resource : UUID.randomUUID().toString());
        String bare = JidUtils.INSTANCE.bareJid(user);
        online.computeIfAbsent(bare, key -> new CopyOnWriteArraySet<>()).add(this);
        authenticated = true;
        afterSuccessfulLogin(false);
    }

    @Override
    protected void loginAnonymously() throws XMPPException, SmackException, IOException {
        throw new SmackException("Anonymous login is not supported");
    }

    /**
     * Always true here, though nothing here negotiates TLS; Smack's TCP connection reports whether
     * TLS is actually in use.
     */
    @Override
    public boolean isSecureConnection() {
        return true;
    }

    @Override
    public boolean isUsingCompression() {
        return false;
    }

    /**
     * This only checks the connection and then drops the element, while Smack's TCP connection
     * writes it to the server stream.
     */
    @Override
    public void send(PlainStreamElement element) throws SmackException.NotConnectedException {
        throwNotConnectedExceptionIfAppropriate();
    }

    @Override
    protected void shutdown() {
        if (user != null) {
            Set<LocalConnection> connections = online.get(JidUtils.INSTANCE.bareJid(user));
            if (connections != null) {
                connections.remove(this);
            }
            for (Map<String, LocalConnection> occupants : rooms.values()) {
                occupants.values().remove(this);
            }
        }
        authenticated = false;
        connected = false;
    }

    @Override
    protected void sendStanzaInternal(Stanza stanza) throws SmackException.NotConnectedException {
        if (stanza.getFrom() == null) {
            stanza.setFrom(getUser());
        }
        if (stanza instanceof Message) {
            route((Message) stanza);
        } else if (stanza instanceof Presence) {
            route((Presence) stanza);
        } else if (stanza instanceof IQ && ((IQ) stanza).isRequestIQ()) {
            // The roster and other services of a full server are not kept: a request gets an
            // empty result.
            IQ result = IQ.createResultIQ((IQ) stanza);
            result.setFrom(getServiceName());
            deliver(this, result);
        }
    }

    private void route(Message message) {
        String to = message.getTo();
        if (to == null) {
            return;
        }
        String bareTo = JidUtils.INSTANCE.bareJid(to);
        if (JidUtils.INSTANCE.isRoomJid(bareTo) && message.getType() == Message.Type.groupchat) {
            Map<String, LocalConnection> occupants = rooms.get(bareTo);
            String nickname = String.valueOf(JidUtils.INSTANCE.parseUserId(getUser()));
            if (occupants == null || occupants.get(nickname) != this) {
                Message bounce = QBChatMessage.copyStanza(message);
                bounce.setType(Message.Type.error);
                bounce.setFrom(bareTo);
                bounce.setTo(getUser());
                bounce.setError(new XMPPError(XMPPError.Condition.not_acceptable));
                deliver(this, bounce);
                return;
            }
            LocalServer.getInstance().onChatMessage(JidUtils.INSTANCE.parseUserId(getUser()), message);
            for (LocalConnection occupant : occupants.values()) {
                Message copy = QBChatMessage.copyStanza(message);
                copy.setFrom(bareTo + "/" + nickname);
                deliver(occupant, copy);
            }
        } else {
            LocalServer.getInstance().onChatMessage(JidUtils.INSTANCE.parseUserId(getUser()), message);
            Set<LocalConnection> targets = online.get(bareTo);
            if (targets != null) {
                for (LocalConnection target : targets) {
                    deliver(target, QBChatMessage.copyStanza(message));
                }
            }
        }
        acknowledge(message);
    }

    /**
     * Presence to a room's occupant address joins or leaves the room, answered from that address;
     * any other addressed presence goes to the user it names.
     */
    private void route(Presence presence) {
        String to = presence.getTo();
        if (to == null) {
            return;
        }
        if (JidUtils.INSTANCE.isRoomJid(to) && to.contains("/")) {
            String room = JidUtils.INSTANCE.bareJid(to);
            String nickname = to.substring(room.length() + 1);
            Presence answer = new Presence(presence.getType());
            answer.setFrom(to);
            answer.setTo(getUser());
            MUCUser mucUser = new MUCUser();
            mucUser.setItem(new MUCItem(MUCAffiliation.member, MUCRole.participant, null, null, getUser(), nickname));
            mucUser.addStatusCode(MUCUser.Status.create(110));
            answer.addExtension(mucUser);
            if (presence.getType() == Presence.Type.available) {
                rooms.computeIfAbsent(room, key -> new ConcurrentHashMap<>()).put(nickname, this);
            } else {
                Map<String, LocalConnection> occupants = rooms.get(room);
                if (occupants != null) {
                    occupants.remove(nickname, this);
                }
            }
            deliver(this, answer);
        } else {
            Set<LocalConnection> targets = online.get(JidUtils.INSTANCE.bareJid(to));
            if (targets != null) {
                for (LocalConnection target : targets) {
                    deliver(target, presence);
                }
            }
        }
    }

    private static void deliver(LocalConnection target, Stanza stanza) {
        target.invokePacketCollectorsAndNotifyRecvListeners(stanza);
    }

    /**
     * Sent after a short delay, as the server's answer would be, so that the sender has recorded
     * the message as pending.
     */
    private void acknowledge(final Message message) {
        schedule(new Runnable() {
            @Override
            public void run() {
                for (StanzaListener listener : acknowledgedListeners) {
                    try {
                        listener.processPacket(message);
                    } catch (SmackException.NotConnectedException e) {
                        return;
                    }
                }
            }
        }, 100, TimeUnit.MILLISECONDS);
    }
}
