// Stand-in for the QuickBlox Android SDK (not served by the registry): what its private chat and
// room have in common over the first commit's AbstractChat: listeners, asynchronous sends, typing
// and the handling of an incoming stanza.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

import unnamed.ChatConnectionListener;
import unnamed.ChatTask;
import unnamed.ChatTypingListener;
import unnamed.MessageListener;
import unnamed.QuickBloxCallback;

public abstract class BaseChat<C extends Chat> extends AbstractChat<C> {
    private final Set<MessageListener<C>> messageListeners = new CopyOnWriteArraySet<>();
    private final Set<ChatTypingListener<C>> typingListeners = new CopyOnWriteArraySet<>();
    private final Set<ChatConnectionListener<C>> connectionListeners = new CopyOnWriteArraySet<>();
    private final ChatMessageFilter messageFilter = new ChatMessageFilter();

    protected abstract void sendChatState(ChatState state) throws SmackException.NotConnectedException;

    @SuppressWarnings("unchecked")
    private C self() {
        return (C) this;
    }

    /**
     * A typing notice goes to the typing listeners; an error or a message with a body or an
     * attachment goes to the message listeners; receipts and other notices go nowhere.
     */
    public void processMessage(Message message) {
        ChatStateExtension chatState = (ChatStateExtension) message.getExtension(ChatStateExtension.NAMESPACE);
        if (chatState != null) {
            dispatchTypingState(self(), chatState.getChatState(), JidUtils.INSTANCE.parseUserId(message.getFrom()));
        } else if (message.getType() == Message.Type.error) {
            dispatchMessage(self(), message, true);
        } else if (messageFilter.accept(message)) {
            dispatchMessage(self(), message, false);
        }
    }

    @Override
    public void addMessageListener(MessageListener<C> listener) {
        if (listener != null) {
            messageListeners.add(listener);
        }
    }

    @Override
    public void removeMessageListener(MessageListener<C> listener) {
        messageListeners.remove(listener);
    }

    @Override
    public Collection<MessageListener<C>> getMessageListeners() {
        return Collections.unmodifiableCollection(messageListeners);
    }

    @Override
    public void addTypingListener(ChatTypingListener<C> listener) {
        if (listener != null) {
            typingListeners.add(listener);
        }
    }

    @Override
    public void removeTypingListener(ChatTypingListener<C> listener) {
        typingListeners.remove(listener);
    }

    @Override
    public Collection<ChatTypingListener<C>> getTypingListeners() {
        return Collections.unmodifiableCollection(typingListeners);
    }

    @Override
    public void addConnectionListener(ChatConnectionListener<C> listener) {
        if (listener != null) {
            connectionListeners.add(listener);
        }
    }

    @Override
    public void removeConnectionListener(ChatConnectionListener<C> listener) {
        connectionListeners.remove(listener);
    }

    @Override
    public Collection<ChatConnectionListener<C>> getConnectionListeners() {
        return Collections.unmodifiableCollection(connectionListeners);
    }

    @Override
    public void setStatus(final String newStatus, final QuickBloxCallback<Void> callback) {
        new ChatTask(callback, QBChatService.getInstance().getTaskExecutor()) {
            @Override
            public void perform() {
                try {
                    sendPresence(newStatus);
                    notifySuccess(callback);
                } catch (SmackException.NotConnectedException e) {
                    notifyError(callback, "Error occurred while sending presence");
                }
            }
        }.schedule();
    }

    @Override
    public void sendPresence(String status) throws SmackException.NotConnectedException {
        Presence presence = new Presence(Presence.Type.available);
        presence.setStatus(status);
        presence.setTo(getJid());
        QBChatService.getInstance().getConnection().sendStanza(presence);
    }

    @Override
    public void sendMessageAsync(QBChatMessage chatMessage, QuickBloxCallback<Void> callback) {
        new SendMessageTask(chatMessage, callback, QBChatService.getInstance().getTaskExecutor());
    }

    @Override
    public void sendMessageAsyncQueued(QBChatMessage chatMessage, QuickBloxCallback<Void> callback) {
        sendMessageAsync(chatMessage, callback);
    }

    @Override
    public void sendNotificationAsync(QBChatMessage chatMessage, QuickBloxCallback<Void> callback) {
        new StatusTask(false, chatMessage, callback, QBChatService.getInstance().getTaskExecutor());
    }

    @Override
    public void startTyping() throws XMPPException, SmackException.NotConnectedException {
        sendChatState(ChatState.composing);
    }

    @Override
    public void stopTyping() throws XMPPException, SmackException.NotConnectedException {
        sendChatState(ChatState.paused);
    }
}
