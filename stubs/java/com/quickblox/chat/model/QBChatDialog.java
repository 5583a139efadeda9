// Stand-in for the QuickBlox Android SDK (not served by the registry): QBChatDialog, a private
// dialog, a group or a public group. After initForChat it sends through the chat session's
// PrivateChat or GroupChat and gets its messages from the session by dialog id.
package com.quickblox.chat.model;

import com.quickblox.chat.AbstractChat;
import com.quickblox.chat.GroupChat;
import com.quickblox.chat.JidUtils;
import com.quickblox.chat.PrivateChat;
import com.quickblox.chat.PrivateChatManager;
import com.quickblox.chat.GroupChatManager;
import com.quickblox.chat.QBChatService;
import com.quickblox.core.model.QBEntity;
import com.quickblox.core.server.LocalServer;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;

import unnamed.ChatConnectionListener;
import unnamed.ChatMessageListener;
import unnamed.MessageSentListener;
import unnamed.QuickBloxCallback;

public class QBChatDialog extends QBEntity {
    private String dialogId;
    private QBDialogType type;
    private String name;
    private String photo;
    private ArrayList<Integer> occupantsIds = new ArrayList<>();
    private Integer userId;
    private String roomJid;
    private String lastMessage;
    private long lastMessageDateSent;
    private Integer lastMessageUserId;
    private Integer unreadMessageCount;
    private QBDialogCustomData customData;
    private transient QBChatService chatService;
    private transient AbstractChat<?> chat;

    /**
     * A dialog not created yet has an empty id.
     */
    public QBChatDialog() {
        dialogId = "";
    }

    public QBChatDialog(String dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * A copy with the same fields, not bound to chat.
     */
    public QBChatDialog(QBChatDialog other) {
        dialogId = other.dialogId;
        type = other.type;
        name = other.name;
        photo = other.photo;
        occupantsIds = new ArrayList<>(other.occupantsIds);
        userId = other.userId;
        roomJid = other.roomJid;
        lastMessage = other.lastMessage;
        lastMessageDateSent = other.lastMessageDateSent;
        lastMessageUserId = other.lastMessageUserId;
        unreadMessageCount = other.unreadMessageCount;
        customData = other.customData;
    }

    /**
     * Binds the dialog to the chat session: the private chat with the other occupant, or the
     * dialog's room. Before the session has logged in, that is done at the dialog's first use.
     */
    public void initForChat(QBChatService chatService) {
        this.chatService = chatService;
        bindChat();
    }

    private void bindChat() {
        if (chat != null || chatService == null || !chatService.isLoggedIn()) {
            return;
        }
        if (type == QBDialogType.PRIVATE) {
            PrivateChatManager manager = chatService.getPrivateChatManager();
            int recipient = getRecipientId();
            PrivateChat privateChat = manager.getChat(recipient);
            chat = privateChat != null ? privateChat : manager.startChat(recipient, null);
        } else {
            GroupChatManager manager = chatService.getGroupChatManager();
            GroupChat groupChat = manager.getRoom(getRoomJid());
            chat = groupChat != null ? groupChat : manager.createRoom(getRoomJid());
        }
    }

    private void checkInit() {
        bindChat();
        if (chat == null) {
            throw new IllegalStateException("Dialog is not initialized for chat: call initForChat first, and log in");
        }
    }

    public void addMessageListener(ChatMessageListener listener) {
        if (chatService == null) {
            throw new IllegalStateException("Dialog is not initialized for chat: call initForChat first");
        }
        chatService.addDialogMessageListener(dialogId, listener);
    }

    public void removeMessageListrener(ChatMessageListener listener) {
        if (chatService != null) {
            chatService.removeDialogMessageListener(dialogId, listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void addMessageSentListener(final MessageSentListener listener) {
        checkInit();
        ((AbstractChat) chat).addConnectionListener(new ChatConnectionListener() {
            @Override
            public void processMessageSent(Object sentChat, QBChatMessage message) {
                listener.onMessageSent(dialogId, message);
            }

            @Override
            public void processMessageFailed(Object sentChat, QBChatMessage message) {
                listener.onMessageSentFailed(dialogId, message);
            }
        });
    }

    /**
     * Sends the message into the dialog; it takes this dialog's id.
     */
    public void sendMessage(QBChatMessage message) throws SmackException.NotConnectedException {
        checkInit();
        message.setDialogId(dialogId);
        chat.sendMessage(message);
    }

    /**
     * Tells the message's sender that it was read; the server records it as read by this user.
     */
    public void readMessage(QBChatMessage message) throws XMPPException, SmackException.NotConnectedException {
        checkInit();
        chatService.getMessageStatusesManager().sendMarker(message, QBChatMarkersExtension.ChatMarker.displayed);
    }

    public void join(DiscussionHistory history, QuickBloxCallback callback) {
        checkInit();
        if (!(chat instanceof GroupChat)) {
            throw new IllegalStateException("Only a group dialog can be joined");
        }
        ((GroupChat) chat).join(history, callback);
    }

    public boolean isJoined() {
        return chat instanceof GroupChat && ((GroupChat) chat).isJoined();
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public QBDialogType getType() {
        return type;
    }

    public void setType(QBDialogType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<Integer> getOccupants() {
        return occupantsIds;
    }

    public void setOccupantsIds(List<Integer> occupantsIds) {
        this.occupantsIds = new ArrayList<>(occupantsIds);
    }

    /**
     * The user who created the dialog.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * The first occupant who is not the current user, or -1 when there is none.
     */
    public Integer getRecipientId() {
        Integer current = LocalServer.getInstance().getCurrentUserId();
        for (Integer occupant : occupantsIds) {
            if (!occupant.equals(current)) {
                return occupant;
            }
        }
        return -1;
    }

    public String getRoomJid() {
        if (roomJid == null && dialogId != null) {
            roomJid = JidUtils.INSTANCE.getRoomJid(dialogId);
        }
        return roomJid;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public long getLastMessageDateSent() {
        return lastMessageDateSent;
    }

    public void setLastMessageDateSent(long lastMessageDateSent) {
        this.lastMessageDateSent = lastMessageDateSent;
    }

    public Integer getLastMessageUserId() {
        return lastMessageUserId;
    }

    public void setLastMessageUserId(Integer lastMessageUserId) {
        this.lastMessageUserId = lastMessageUserId;
    }

    public Integer getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(Integer unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public QBDialogCustomData getCustomData() {
        return customData;
    }

    public void setCustomData(QBDialogCustomData customData) {
        this.customData = customData;
    }

    @Override
    public String toString() {
        return "QBChatDialog{dialogId=" + dialogId + ", type=" + type + ", name=" + name + ", occupants=" + occupantsIds + "}";
    }
}
