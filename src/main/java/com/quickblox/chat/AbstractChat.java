/*
 * Base implementation for chats: it fans incoming Smack messages and chat states out to registered
 * listeners, and provides three ChatTask subclasses that run a send, typing or status operation
 * and then report the outcome. Each task calls the Chat send methods that subclasses implement,
 * then passes success or failure to notifySuccess or notifyError, which post the callback through
 * QBChatService.mainHandler. Tasks call schedule() from their constructors, so creating one is
 * enough to start it.
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatMessage;

import java.util.Collection;
import java.util.concurrent.ThreadPoolExecutor;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;

import unnamed.ChatTask;
import unnamed.CallbackUtils;
import unnamed.ChatConnectionListener;
import unnamed.ChatException;
import unnamed.MessageListener;
import unnamed.ChatTypingListener;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

public abstract class AbstractChat<C extends Chat> implements Chat<C> {

    public abstract void addConnectionListener(ChatConnectionListener<C> chatConnectionListener);

    public abstract Collection<ChatConnectionListener<C>> getConnectionListeners();

    @Override
    public abstract Collection<ChatTypingListener<C>> getTypingListeners();

    public abstract void removeConnectionListener(ChatConnectionListener<C> chatConnectionListener);

    /**
     * Wraps the text in a QuickBloxException and posts delivery to QBChatService.mainHandler, so
     * the callback runs on that handler's thread rather than on the executor thread that hit the
     * failure.
     */
    public void notifyError(final QuickBloxCallback callback, final String error) {
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.error(new QuickBloxException(error), callback);
            }
        });
    }

    /**
     * With isError set, each message listener gets processError with the stanza's error wrapped in
     * a ChatException; otherwise it gets processMessage. A fresh QBChatMessage is built per
     * listener, so listeners never share one instance.
     */
    public void dispatchMessage(C fromChat, Message message, boolean isError) {
        if (isError) {
            for (MessageListener<C> messageListener : getMessageListeners()) {
                messageListener.processError(fromChat, new ChatException(message.getError()), new QBChatMessage(message));
            }
        } else {
            for (MessageListener<C> messageListener : getMessageListeners()) {
                messageListener.processMessage(fromChat, new QBChatMessage(message));
            }
        }
    }

    /**
     * Success carries a null result and Bundle.EMPTY, matching the Void callbacks taken by the
     * async Chat methods.
     */
    public void notifySuccess(final QuickBloxCallback callback) {
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CallbackUtils.success(null, Bundle.EMPTY, callback);
            }
        });
    }

    /**
     * Only paused and composing are mapped; any other chat state, such as active or gone, reaches
     * no listener.
     */
    public void dispatchTypingState(C chat, ChatState chatState, Integer userId) {
        if (chatState == ChatState.paused) {
            for (ChatTypingListener<C> chatTypingListener : getTypingListeners()) {
                chatTypingListener.processUserStopTyping(chat, userId);
            }
        } else if (chatState == ChatState.composing) {
            for (ChatTypingListener<C> chatTypingListener : getTypingListeners()) {
                chatTypingListener.processUserIsTyping(chat, userId);
            }
        }
    }

    /**
     * Sends one message through sendMessage and reports to the callback; only
     * NotConnectedException becomes an error callback, since that is all sendMessage declares.
     */
    public class SendMessageTask extends ChatTask {

        private final QBChatMessage message;
        private final QuickBloxCallback callback;

        public SendMessageTask(QBChatMessage message, QuickBloxCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);
            this.message = message;
            this.callback = callback;
            // The fields are assigned before schedule() so that perform(), wherever it ends up
            // running, sees the message and callback already set.
            schedule();
        }

        @Override
        public void perform() {
            try {
                sendMessage(message);
                notifySuccess(callback);
            } catch (SmackException.NotConnectedException e) {
                // Falls back to fixed text when the exception has no message, so the error
                // callback gets readable text instead of null.
                String errorMessage = (e.getMessage() != null) ? e.getMessage() : "Error occurred while sending message";
                notifyError(callback, errorMessage);
            }
        }
    }

    /**
     * Sends a typing start or stop depending on the flag; both branches share one success path and
     * one error path.
     */
    public class TypingTask extends ChatTask {

        private final QuickBloxCallback callback;
        private final boolean typing;

        public TypingTask(boolean isTyping, QuickBloxCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);
            this.typing = isTyping;
            this.callback = callback;
            schedule();
        }

        @Override
        public void perform() {
            try {
                if (typing) {
                    startTyping();
                } else {
                    stopTyping();
                }
                notifySuccess(callback);
            } catch (XMPPException | SmackException.NotConnectedException e) {
                String errorMessage = (e.getMessage() != null) ? e.getMessage() : "Error occurred while sending typing notification";
                notifyError(callback, errorMessage);
            }
        }
    }

    /**
     * isPrivate picks sendDialogMessage; otherwise sendSystemMessage is used. Either XMPPException
     * or NotConnectedException becomes an error callback.
     */
    public class StatusTask extends ChatTask {

        private final QuickBloxCallback callback;
        private final boolean isPrivate;
        private final QBChatMessage message;

        public StatusTask(boolean isPrivate, QBChatMessage message, QuickBloxCallback callback, ThreadPoolExecutor executor) {
            super(null, executor);
            this.isPrivate = isPrivate;
            this.message = message;
            this.callback = callback;
            schedule();
        }

        @Override
        public void perform() {
            try {
                if (isPrivate) {
                    sendDialogMessage(message);
                } else {
                    sendSystemMessage(message);
                }
                notifySuccess(callback);
            } catch (XMPPException | SmackException.NotConnectedException e) {
                String errorMessage = (e.getMessage() != null) ? e.getMessage() : "Error occurred while sending status message";
                notifyError(callback, errorMessage);
            }
        }
    }
}
