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
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.chatstates.ChatState;

import unnamed.ChatLogger;
import unnamed.MessageListener;
import unnamed.OccupantUtils;
import unnamed.PrivateChatListener;

/**
 * A private chat manager. You can use the manager to create new chats and get chats by user ID.
 */
@Deprecated
public class PrivateChatManager extends BaseChatService implements StanzaListener {
    /**
     * Manager instances per XMPP connection.
     */
    private static final Map<XMPPConnection, PrivateChatManager> instances =
            new WeakHashMap<XMPPConnection, PrivateChatManager>();
    /**
     * Private chat dictionary. Key is the user ID, value is the private chat instance.
     */
    private Map<Integer, PrivateChat> privateChats;
    /**
     * Private chat listener set.
     */
    private Set<PrivateChatListener> listeners;

    public ChatSender sender;

    /**
     * Creates a new private chat manager for the given connection.
     *
     * @param connection XMPP connection.
     */
    private PrivateChatManager(XMPPConnection connection) {
        super(connection);

        // Synchronized because chats are created from the stanza listener thread and read or
        // removed from caller threads.
        privateChats = Collections.synchronizedMap(new HashMap<Integer, PrivateChat>());
        // Copy-on-write so listener callbacks posted to the main handler can iterate while other
        // threads add or remove listeners.
        listeners = new CopyOnWriteArraySet<PrivateChatListener>();
        // Chat-type messages are handled synchronously, so messages from one sender reach their
        // chat in arrival order.
        connection.addSyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                PrivateChatManager.this.processStanza(stanza);
            }
        }, MessageTypeFilter.CHAT);

        // Error messages are handled asynchronously, and only when they do not come from a room
        // JID, so group chat errors never open a private chat.
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza stanza) {
                if (!JidUtils.INSTANCE.isRoomJid(stanza.getFrom())) {
                    PrivateChatManager.this.processStanza(stanza);
                }
            }
        }, MessageTypeFilter.ERROR);

        // Registering here, inside the constructor, is what lets getInstance return the same
        // manager for later calls on this connection.
        instances.put(connection, this);
        sender = new ChatSender();
    }

    /**
     * Replaces any chat already mapped to userId; callers that must keep an existing chat check
     * getChat first.
     */
    private PrivateChat createChat(final int userId, final boolean createdLocally) {
        final PrivateChat chat = new PrivateChat(this, userId);
        privateChats.put(userId, chat);

        // Listeners are notified later on the main handler, so the chat is already returned and
        // stored before onChatCreated runs.
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PrivateChatListener listener : getListeners()) {
                    listener.onChatCreated(chat, createdLocally);
                }
            }
        });

        return chat;
    }

    /**
     * Gets a private chat instance (new or existing) that corresponds the XMPP connection passed as
     * a parameter.
     *
     * @param connection XMPP connection.
     * @return A private chat manager instance.
     */
    public static synchronized PrivateChatManager getInstance(XMPPConnection connection) {
        PrivateChatManager privateChatMgr = instances.get(connection);

        if (privateChatMgr == null) {
            privateChatMgr = new PrivateChatManager(connection);
        }

        return privateChatMgr;
    }

    /**
     * Sends a custom message to a specified user.
     *
     * @param userId     ID of the user to send the message.
     * @param customData Custom object.
     * @param typeString Object type string identifier.
     * @throws SmackException.NotConnectedException If there's no connection to the chat server.
     */
    public void sendCustomMessage(Integer userId, String customData, String typeString) throws SmackException.NotConnectedException {
        sender.sendCustomMessage(getConnection(), userId, customData, typeString);
    }

    /**
     * Sends the current chat state. States are specified in the ${@link ChatState} enumeration and
     * includes such values as INACTIVE, ACTIVE, COMPOSING, etc.
     *
     * @param jid      JID to draw the chat informer.
     * @param msg_type Message type.
     * @param state    Current chat state.
     * @throws SmackException.NotConnectedException If there's no connection to the chat server.
     */
    public void sendChatState(String jid, Message.Type msg_type, ChatState state) throws SmackException.NotConnectedException {
        sender.sendChatState(getConnection(), jid, msg_type, state);
    }

    /**
     * Every incoming chat or non-room error message lands here; the cast assumes the filters only
     * pass Message stanzas.
     */
    public void processStanza(Stanza packet) {
        Message message = (Message) packet;
        int senderId = JidUtils.INSTANCE.parseUserId(packet.getFrom());
        // An existing chat is reused; a new one is made only when the sender has none, which keeps
        // its listeners intact.
        PrivateChat privateChat = getChat(senderId);
        if (privateChat == null) {
            privateChat = getOrCreateChat(message);
        }

        // Reached when the message has no sender JID, so there is no user to attach it to.
        if (privateChat == null) {
            return;
        }

        privateChat.processMessage(message);
    }

    /**
     * Adds a private chat listener.
     *
     * @param listener Instance of a class that implements the listener.
     */
    public void addListener(PrivateChatListener listener) {
        if (listener == null) {
            return;
        }

        listeners.add(listener);
    }

    /**
     * Sends/publishes a system message.
     *
     * @param message The system message to be send.
     * @throws SmackException.NotConnectedException If there's no connection to the chat server.
     */
    public void sendSystemMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        sender.sendSystemMessage(getConnection(), message);
    }

    /**
     * Checks if the private is already exists.
     *
     * @param userId ID of the opponent user.
     * @return The result of checking if the chat with a user is already exists.
     */
    public boolean hasChat(int userId) {
        return privateChats.containsKey(userId);
    }

    /**
     * Starts private chat with specified user.
     *
     * @param userId        ID of the user to start private chat.
     * @param messageListener Instance of a class that implements the listener.
     * @return Private chat instance with the user.
     */
    public PrivateChat startChat(int userId, MessageListener messageListener) {
        // Always creates a new chat, replacing any existing chat with this user and its message
        // listeners.
        PrivateChat privateChat = createChat(userId, true);
        privateChat.addMessageListener(messageListener);
        return privateChat;
    }

    /**
     * A receiving method for the private chat. Used when you receive the private messages and
     * does not have yet the associated instance of the private chat.
     *
     * @param message Received message.
     * @return Private chat assigned to the user whose message was received.
     */
    public PrivateChat getOrCreateChat(Message message) {
        // Null sender means no user ID can be parsed, so no chat is created and null is returned.
        String senderJid = message.getFrom();
        if (senderJid == null) {
            return null;
        }

        int senderId = JidUtils.INSTANCE.parseUserId(senderJid);
        PrivateChat privateChat = createChat(senderId, false);

        return privateChat;
    }

    /**
     * A getting method for the private chat. Used to get an active private chat instance with the
     * recipient of the message passed as a parameter.
     *
     * @param message Message whose recipient identifies the private chat.
     * @return Private chat assigned to the message recipient. If there's no associated chat
     * instance, the return value will be <b>null</b>.
     */
    public PrivateChat getChatForRecipient(Message message) {
        // Looks up by the recipient, not the sender, so this matches outgoing messages to the chat
        // they were sent in.
        int receiver_id = JidUtils.INSTANCE.parseUserId(message.getTo());
        return privateChats.get(receiver_id);
    }

    /**
     * Gets a chat instance with an user passed as a parameter.
     *
     * @param userId Opponent user ID.
     * @return Chat instance.
     */
    public PrivateChat getChat(int userId) {
        return privateChats.get(userId);
    }

    /**
     * Gets the set of listeners of private chat events.
     *
     * @return Private chat listener collection.
     */
    public Collection<PrivateChatListener> getListeners() {
        // Read-only view over the live set; it reflects later adds and removes rather than a
        // snapshot.
        return Collections.unmodifiableCollection(listeners);
    }

    /**
     * Removes a private chat listener.
     *
     * @param listener An instance of the listener to remove.
     */
    public void removeListener(PrivateChatListener listener) {
        listeners.remove(listener);
    }

    @Override
    public AbstractChat getDialog(Message message) {
        return getChatForRecipient(message);
    }

    @Override
    public QBChatDialog createDialog(QBUser... occupants) {
        QBChatDialog dialog = new QBChatDialog();

        // Checked before occupants[0] is read so an empty array fails with a clear message.
        if (occupants.length < 1) {
            throw new IllegalArgumentException("Users array is empty");
        }
        dialog.setType(QBDialogType.PRIVATE);
        dialog.setOccupantsIds(OccupantUtils.toOccupantIds(occupants[0]));
        return dialog;
    }

    /**
     * Sends a message.
     *
     * @param message Message object with a message and attachments information.
     * @param chat    Chat instance to send the message..
     * @throws SmackException.NotConnectedException If there's no connection to the chat server.
     */
    @Override
    public void sendMessage(QBChatMessage message, AbstractChat chat) throws SmackException.NotConnectedException {
        sendPrivateMessage(message, (PrivateChat) chat);
    }

    /**
     * Sends a raw message stanza through the chat sender.
     *
     * @param message    Message stanza to send.
     * @throws SmackException.NotConnectedException If there's no connection to the chat server.
     */
    public void scheduleTimeout(Message message) throws SmackException.NotConnectedException {
        sender.sendStanza(getConnection(), message);
    }

    /**
     * Removes by the chat's user ID, so it drops whichever chat is currently mapped to that user.
     */
    public void removeChat(PrivateChat privateChat) {
        int userId = privateChat.getUserId();
        privateChats.remove(userId);
    }

    public void sendAsyncMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        sender.sendAsyncMessage(getConnection(), message);
    }

    /**
     * Addressing and type are set on the Smack message before sending, overriding whatever the
     * caller put there.
     */
    public void sendPrivateMessage(QBChatMessage message, PrivateChat privateChat) throws SmackException.NotConnectedException {
        Message chatMessage = message.getSmackMessage();

        chatMessage.setTo(JidUtils.INSTANCE.getJid(privateChat.getUserId()));
        chatMessage.setType(Message.Type.chat);

        ChatLogger.log("QBPrivateChatManager, sending a message with id " + message.getId());

        getConnection().sendStanza(chatMessage);
        // Tracking happens only after sendStanza returns, so a NotConnectedException leaves the
        // message untracked.
        trackMessage(chatMessage, message);
    }
}
