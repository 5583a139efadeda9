// Stand-in for the QuickBlox Android SDK (not served by the registry): QBGroupChat, a dialog's room
// that GroupChatManager keeps. It is a Smack multi-user chat in which each user's nickname is its
// user id; a message reaches the room's occupants only once the sender has joined.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

import unnamed.ChatLogger;
import unnamed.ChatTask;
import unnamed.QuickBloxCallback;

public class GroupChat extends BaseChat<GroupChat> {
    private final GroupChatManager manager;
    private final String jid;

    public GroupChat(GroupChatManager manager, String jid) {
        this.manager = manager;
        this.jid = jid;
    }

    /**
     * A message from the room itself, with no occupant's nickname, such as a subject change.
     */
    public static boolean isServiceMessage(Message message) {
        return message.getFrom() != null && !message.getFrom().contains("/");
    }

    public void processServiceMessage(Message message) {
        ChatLogger.log("room notice from " + message.getFrom());
    }

    public MultiUserChat getRoom() {
        return MultiUserChatManager.getInstanceFor(manager.getConnection()).getMultiUserChat(jid);
    }

    public boolean isJoined() {
        return getRoom().isJoined();
    }

    /**
     * Joins on the chat executor; the callback runs on the main thread.
     */
    public void join(final DiscussionHistory history, final QuickBloxCallback<Void> callback) {
        new ChatTask(callback, QBChatService.getInstance().getTaskExecutor()) {
            @Override
            public void perform() {
                try {
                    if (!isJoined()) {
                        String nickname = String.valueOf(JidUtils.INSTANCE.parseUserId(manager.getConnection().getUser()));
                        getRoom().join(nickname, null, history, QBChatService.getMessageTimeout());
                    }
                    notifySuccess(callback);
                } catch (XMPPException | SmackException e) {
                    notifyError(callback, e.getMessage() != null ? e.getMessage() : "Error occurred while joining the room");
                }
            }
        }.schedule();
    }

    public void leave() throws SmackException.NotConnectedException {
        if (isJoined()) {
            getRoom().leave();
        }
    }

    @Override
    public String getJid() {
        return jid;
    }

    @Override
    public void sendMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        manager.sendRoomMessage(chatMessage, this);
    }

    @Override
    public void sendDialogMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        chatMessage.getSmackMessage().setTo(jid);
        chatMessage.getSmackMessage().setType(Message.Type.groupchat);
        manager.sendDialogMessage(chatMessage);
    }

    @Override
    public void sendSystemMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        sendDialogMessage(chatMessage);
    }

    @Override
    protected void sendChatState(ChatState state) throws SmackException.NotConnectedException {
        manager.sendChatState(jid, Message.Type.groupchat, state);
    }

    @Override
    public void connectAsync(QuickBloxCallback<Void> callback) {
        join(null, callback);
    }

    @Override
    public void disconnectAsync(final QuickBloxCallback<Void> callback) {
        new ChatTask(callback, QBChatService.getInstance().getTaskExecutor()) {
            @Override
            public void perform() {
                try {
                    leave();
                    notifySuccess(callback);
                } catch (SmackException.NotConnectedException e) {
                    notifyError(callback, "Error occurred while leaving the room");
                }
            }
        }.schedule();
    }
}
