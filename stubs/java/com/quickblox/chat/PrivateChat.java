// Stand-in for the QuickBlox Android SDK (not served by the registry): QBPrivateChat, the chat with
// one user that PrivateChatManager keeps.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;

import unnamed.QuickBloxCallback;

public class PrivateChat extends BaseChat<PrivateChat> {
    private final PrivateChatManager manager;
    private final int userId;

    public PrivateChat(PrivateChatManager manager, int userId) {
        this.manager = manager;
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public String getJid() {
        return JidUtils.INSTANCE.getJid(userId);
    }

    @Override
    public void sendMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        manager.sendPrivateMessage(chatMessage, this);
    }

    @Override
    public void sendDialogMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        manager.sendPrivateMessage(chatMessage, this);
    }

    @Override
    public void sendSystemMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException {
        chatMessage.setRecipientId(userId);
        manager.sendSystemMessage(chatMessage);
    }

    @Override
    protected void sendChatState(ChatState state) throws SmackException.NotConnectedException {
        manager.sendChatState(getJid(), Message.Type.chat, state);
    }

    /**
     * A private chat needs no joining, so connecting and disconnecting only report success.
     */
    @Override
    public void connectAsync(QuickBloxCallback<Void> callback) {
        notifySuccess(callback);
    }

    @Override
    public void disconnectAsync(QuickBloxCallback<Void> callback) {
        manager.removeChat(this);
        notifySuccess(callback);
    }
}
