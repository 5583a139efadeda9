/*
 * Tracks group chat rooms per XMPP connection and routes their incoming messages. The constructor
 * adds a synchronous listener for groupchat messages and an asynchronous one for error messages
 * from room jids; both end in handleStanza, which looks the sending room up by bare jid, creates
 * and registers it on first sight, announces new rooms to RoomListener objects via
 * QBChatService.mainHandler, and hands each message to the room as a service or normal message.
 * Outgoing traffic goes through one ChatSender or, for room messages, through the room itself
 * followed by trackMessage. One manager per connection is kept in a static weak map used by
 * getInstance.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.users.model.QBUser;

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
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;

import unnamed.DialogUtils;
import unnamed.RoomListener;

@Deprecated
public class GroupChatManager extends BaseChatService {
    /**
     * Written only by the private constructor, which only getInstance calls under the class lock,
     * so each connection gets at most one manager.
     */
    private static final Map<XMPPConnection, GroupChatManager> instances = new WeakHashMap();
    public ChatSender sender;
    /**
     * Keyed by bare room jid as built in handleStanza or passed to createRoom; synchronized
     * because the synchronous and asynchronous stanza listeners can both reach it.
     */
    private Map<String, GroupChat> rooms = Collections.synchronizedMap(new HashMap());
    private Set<RoomListener> roomListeners = new CopyOnWriteArraySet();

    private GroupChatManager(XMPPConnection connection) {
        super(connection);
        StanzaFilter messageFilter = MessageTypeFilter.GROUPCHAT;
        connection.addSyncStanzaListener(new StanzaListener() {
            public void processPacket(Stanza p1) {
                dispatchStanza(GroupChatManager.this, p1);
            }
        }, messageFilter);
        StanzaFilter errorFilter = MessageTypeFilter.ERROR;
        connection.addAsyncStanzaListener(new StanzaListener() {
            public void processPacket(Stanza packet) {
                // Only errors coming back from a room are handled here
                if (JidUtils.INSTANCE.isRoomJid(packet.getFrom())) {
                    dispatchStanza(GroupChatManager.this, packet);
                }
            }
        }, errorFilter);
        instances.put(connection, this);
        this.sender = new ChatSender();
    }

    private void handleStanza(Stanza p1) {
        String jidKey;
        Message message = (Message) p1;
        // Strip the occupant resource to get the bare room jid
        if (message.getFrom().contains("/")) {
            // Example: "room@conf/nick" gives "room@conf", the key used for the rooms map.
            jidKey = message.getFrom().split("/")[0];
        } else {
            jidKey = message.getFrom();
        }
        GroupChat groupChat = this.getRoom(jidKey);
        if (groupChat == null) {
            // createRoom already registers the room, so registerRoom puts the same entry again
            // under the same key.
            groupChat = this.createRoom(jidKey);
            this.registerRoom(groupChat, jidKey);
            // A service message that first reveals a room is processed but does not trigger
            // onRoomCreated.
            if (GroupChat.isServiceMessage(message)) {
                groupChat.processServiceMessage(message);
                return;
            }
            final GroupChat finalGroupChat = groupChat;
            // Only the room notification is posted; processMessage below runs right away on the
            // stanza listener's thread, so the message can reach the room before listeners hear of
            // it.
            QBChatService.mainHandler.post(new Runnable() {
                public void run() {
                    for (RoomListener listener : getRoomListeners()) {
                        listener.onRoomCreated(finalGroupChat);
                    }
                }
            });
        } else if (GroupChat.isServiceMessage(message)) {
            groupChat.processServiceMessage(message);
            return;
        }
        groupChat.processMessage(message);
    }

    /**
     * Returns the existing manager or builds one, which registers itself in instances during
     * construction.
     */
    public static synchronized GroupChatManager getInstance(XMPPConnection connection) {
        GroupChatManager instance;
        instance = instances.get(connection);
        if (instance == null) {
            instance = new GroupChatManager(connection);
        }
        return instance;
    }

    public static void dispatchStanza(GroupChatManager gcm, Stanza p1) {
        gcm.handleStanza(p1);
    }

    public void sendChatState(String userJid, Message.Type messageType, ChatState chatState) throws SmackException.NotConnectedException {
        this.sender.sendChatState(this.getConnection(), userJid, messageType, chatState);
    }

    /**
     * Null listeners are skipped, and duplicates collapse in the copy-on-write set.
     */
    public void addRoomListener(RoomListener r) {
        if (r == null) {
            return;
        } else {
            this.roomListeners.add(r);

        }
    }

    public void sendDialogMessage(QBChatMessage qBChatMessage) throws SmackException.NotConnectedException {
        this.sender.sendDialogMessage(this.getConnection(), qBChatMessage);

    }

    public GroupChat findRoom(Message message) {
        // Looks up by the to address, so it finds only a room registered under exactly that
        // string; a to address carrying an occupant resource will not match.
        return this.rooms.get(message.getTo());
    }

    /**
     * Registers the new room, replacing any room stored under the same jid; an empty jid throws
     * IllegalArgumentException.
     */
    public GroupChat createRoom(String jid) throws IllegalArgumentException {
        GroupChat stubGroupChat;
        if (!jid.isEmpty()) {
            stubGroupChat = new GroupChat(this, jid);
            this.registerRoom(stubGroupChat, jid);
            return stubGroupChat;
        } else {
            throw new IllegalArgumentException("Room name and jid can't be null or empty");
        }
    }

    public void sendStanza(Message message) throws SmackException.NotConnectedException {
        this.sender.sendStanza(this.getConnection(), message);
    }

    public GroupChat getRoom(String s) {
        return this.rooms.get(s);
    }

    public Collection<RoomListener> getRoomListeners() {
        // Unmodifiable live view over the listener set, not a snapshot.
        return Collections.unmodifiableCollection(this.roomListeners);
    }

    public void removeRoomListener(RoomListener r) {
        this.roomListeners.remove(r);

    }

    @Override
    public AbstractChat getDialog(Message stanza) {
        return this.findRoom(stanza);
    }

    @Override
    public QBChatDialog createDialog(QBUser... users) {
        // Needs at least two users: with three, the dialog becomes GROUP with their occupant ids
        // and a name built by DialogUtils; one or none throws IllegalArgumentException.
        QBChatDialog dialog = new QBChatDialog();
        if (users.length >= 2) {
            dialog.setType(QBDialogType.GROUP);
            dialog.setOccupantsIds(DialogUtils.collectOccupantIds(users));
            dialog.setName(DialogUtils.buildName(users));
            return dialog;
        } else {
            throw new IllegalArgumentException("User's array must have 2 or more users");
        }
    }

    @Override
    public StanzaFilter getMessageFilter() {
        return MessageTypeFilter.GROUPCHAT;
    }

    @Override
    public void sendMessage(QBChatMessage qBChatMessage, AbstractChat chat) throws SmackException.NotConnectedException {
        // The cast throws ClassCastException when chat is not a GroupChat.
        this.sendRoomMessage(qBChatMessage, (GroupChat) chat);
    }

    public void registerRoom(GroupChat r, String jid) {
        this.rooms.put(jid, r);

    }

    public void sendCustomMessage(QBChatMessage qBChatMessage) throws SmackException.NotConnectedException {
        this.sender.sendCustomMessage(this.getConnection(), qBChatMessage);

    }

    public void sendRoomMessage(QBChatMessage qBChatMessage, GroupChat groupChat) throws SmackException.NotConnectedException {
        Message message = qBChatMessage.getSmackMessage();
        // The to address and type are overwritten on the Message from getSmackMessage, so any
        // values the caller set there are replaced by the room jid and groupchat.
        message.setTo(groupChat.getJid());
        message.setType(Message.Type.groupchat);
        groupChat.getRoom().sendMessage(message);
        // trackMessage runs only after sendMessage returns; if sending throws, the message is not
        // tracked.
        this.trackMessage(message, qBChatMessage);

    }
}
