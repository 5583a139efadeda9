/*
 * Declares the chat contract that AbstractChat partly implements: message and typing listener
 * registration, connect and disconnect, synchronous send methods that throw Smack exceptions, and
 * asynchronous counterparts that report through a QuickBloxCallback<Void> instead.
 */
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import unnamed.MessageListener;
import unnamed.ChatTypingListener;
import unnamed.QuickBloxCallback;

public interface Chat<C extends Chat> {

    /**
     * C is the concrete chat type, so listeners get that type back as the source chat in calls
     * such as those made by AbstractChat.dispatchMessage.
     */
    void addMessageListener(MessageListener<C> messageListener);

    void setStatus(String newStatus, QuickBloxCallback<Void> callback);

    void addTypingListener(ChatTypingListener<C> chatTypingListener);

    void connectAsync(QuickBloxCallback<Void> callback);

    void disconnectAsync(QuickBloxCallback<Void> callback);

    Collection<ChatTypingListener<C>> getTypingListeners();

    String getJid();

    Collection<MessageListener<C>> getMessageListeners();

    /**
     * Synchronous send: a failure surfaces as a thrown exception, which SendMessageTask turns into
     * a callback error.
     */
    void sendMessage(QBChatMessage chatMessage) throws SmackException.NotConnectedException;

    void sendMessageAsync(final QBChatMessage chatMessage, QuickBloxCallback<Void> callback);

    void sendMessageAsyncQueued(final QBChatMessage chatMessage, QuickBloxCallback<Void> callback);

    void sendDialogMessage(QBChatMessage chatMessage) throws XMPPException, SmackException.NotConnectedException;

    void sendPresence(String status) throws SmackException.NotConnectedException;

    void sendNotificationAsync(final QBChatMessage chatMessage, QuickBloxCallback<Void> callback);

    void sendSystemMessage(QBChatMessage chatMessage) throws XMPPException, SmackException.NotConnectedException;

    /**
     * startTyping and stopTyping are what TypingTask calls; any exception either one throws
     * becomes the callback's error.
     */
    void startTyping() throws XMPPException, SmackException.NotConnectedException;

    void stopTyping() throws XMPPException, SmackException.NotConnectedException;

    void removeMessageListener(MessageListener<C> messageListener);

    void removeTypingListener(ChatTypingListener<C> chatTypingListener);
}
