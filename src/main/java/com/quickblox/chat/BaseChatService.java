/*
 * Tracks outgoing chat messages until the server acknowledges them, then reports each one to its
 * dialog's connection listeners as sent or failed. trackMessage stores the Smack message and its
 * QBChatMessage under the stanza id and schedules a TimeoutTask on a one-thread executor. As a
 * stanza listener, processPacket routes accepted incoming messages to handleAcknowledgement, which
 * cancels the timeout and reports success; an expired timeout goes through handle and reports
 * failure. Both paths remove the entry from the concurrent pendingMessages map first, and only one
 * removal can return it, so a tracked entry is reported at most once. Subclasses supply getDialog,
 * createDialog and sendMessage, and the deprecated methods at the end wrap query objects in
 * synchronous or asynchronous calls.
 */
package com.quickblox.chat;

import android.os.Bundle;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.server.Performer;
import com.quickblox.users.model.QBUser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import unnamed.BaseManager;
import unnamed.CreateDialogQuery;
import unnamed.ChatConnectionListener;
import unnamed.QueryTask;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import unnamed.StringListResultQuery;
import unnamed.IdArrayList;
import unnamed.VoidResultQuery;

@Deprecated
public abstract class BaseChatService<CH extends AbstractChat> extends BaseManager implements MessageHandler, StanzaListener {
    /**
     * A ChatMessageFilter; trackMessage only tracks messages this filter accepts.
     */
    private FlexibleStanzaTypeFilter<Message> messageFilter;
    /**
     * Keyed by stanza id and filled together with pendingMessages in trackMessage; handle and
     * handleAcknowledgement remove entries from both maps.
     */
    private final Map<String, QBChatMessage> pendingChatMessages;
    private final Map<String, Message> pendingMessages;
    private final ScheduledThreadPoolExecutor timeoutExecutor;
    /**
     * Futures keyed by stanza id, so an acknowledgement can cancel the timeout of the message it
     * answers.
     */
    private final Map<String, Future> timeoutFutures;

    // Hands the message back to the handler once its acknowledgement timeout expires
    public static class TimeoutTask implements Runnable {
        private Message message;
        /**
         * Held weakly so a scheduled task does not keep the handler alive; if the handler is
         * collected before the timeout fires, run does nothing.
         */
        public WeakReference<MessageHandler> listener;

        public TimeoutTask(Message message, MessageHandler messageHandler) {
            this.message = message;
            this.listener = new WeakReference<>(messageHandler);
        }

        @Override
        public void run() {
            MessageHandler messageHandler = this.listener.get();
            if (messageHandler != null) {
                messageHandler.handle(this.message);
            }
        }
    }

    /**
     * Resolves the chat a pending message belongs to; returning null makes handle and
     * handleAcknowledgement drop the notification.
     */
    public abstract CH getDialog(Message message);

    public abstract QBChatDialog createDialog(QBUser... users);

    /**
     * By default only chat-type messages count as acknowledgements; subclasses may override this
     * to accept other types.
     */
    public StanzaFilter getMessageFilter() {
        return MessageTypeFilter.CHAT;
    }

    public abstract void sendMessage(QBChatMessage message, CH chat) throws SmackException.NotConnectedException;

    /**
     * The future is always removed from the map, but it is only cancelled when cancelRunning is
     * true; cancel(true) also interrupts a task that is already running.
     */
    public void cancelTimeout(String stanzaId, boolean cancelRunning) {
        Future remove = this.timeoutFutures.remove(stanzaId);
        if (cancelRunning && remove != null && !remove.isCancelled()) {
            remove.cancel(true);
        }
    }

    public BaseChatService(XMPPConnection connection) {
        super(connection);
        this.pendingMessages = new ConcurrentHashMap();
        this.pendingChatMessages = new ConcurrentHashMap();
        this.timeoutFutures = new ConcurrentHashMap();
        // One thread, so timeout tasks run one after another.
        this.timeoutExecutor = new ScheduledThreadPoolExecutor(1);
        this.messageFilter = new ChatMessageFilter();
    }

    /**
     * The delay comes from QBChatService.getMessageTimeout() in milliseconds; a second message
     * with the same stanza id replaces the stored future.
     */
    private void scheduleTimeout(Message message) {
        this.timeoutFutures.put(
                message.getStanzaId(),
                this.timeoutExecutor.schedule(
                        new TimeoutTask(message, this),
                        QBChatService.getMessageTimeout(),
                        TimeUnit.MILLISECONDS
                )
        );
    }

    // Called when no acknowledgement arrived in time: reports the message as failed
    @Override
    public synchronized void handle(Message message) {
        // Passes false because this call runs inside the timeout task itself, and cancel(true)
        // would interrupt its own thread.
        cancelTimeout(message.getStanzaId(), false);
        // If an acknowledgement already removed the entry, return here so failure is never
        // reported after success.
        Message pendingMessage = this.pendingMessages.remove(message.getStanzaId());
        if (pendingMessage == null) {
            return;
        }
        QBChatMessage remove = this.pendingChatMessages.remove(message.getStanzaId());
        if (remove == null) {
            return;
        }
        CH dialog = getDialog(pendingMessage);
        if (dialog == null) {
            return;
        }
        notifyFailed(dialog, remove);
    }

    public void notifyFailed(CH chat, QBChatMessage message) {
        // Listeners run inside a runnable posted to QBChatService.mainHandler, so they are
        // notified asynchronously on that handler's thread, not the caller's.
        Collection listeners = chat.getConnectionListeners();
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatConnectionListener listener : (Collection<ChatConnectionListener>) listeners) {
                    listener.processMessageFailed(chat, message);
                }
            }
        });
    }

    public void notifySent(CH chat, QBChatMessage message) {
        Collection listeners = chat.getConnectionListeners();
        QBChatService.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ChatConnectionListener listener : (Collection<ChatConnectionListener>) listeners) {
                    listener.processMessageSent(chat, message);
                }
            }
        });
    }

    @Override
    public void processPacket(Stanza stanza) throws SmackException.NotConnectedException {
        // Only Message stanzas passing getMessageFilter are treated as acknowledgements; their
        // stanza id is matched against the pending maps.
        if ((stanza instanceof Message) && getMessageFilter().accept(stanza)) {
            handleAcknowledgement((Message) stanza);
        }
    }

    /**
     * Only delegates to sendMessage; tracking the message is left to trackMessage.
     */
    public void send(QBChatMessage message, CH chat) throws SmackException.NotConnectedException {
        sendMessage(message, chat);
    }

    public void handleAcknowledgement(Message message) {
        String stanzaId = message.getStanzaId();
        // Passes true: the acknowledgement arrives on another thread, so a queued timeout is
        // cancelled and a running one interrupted.
        cancelTimeout(stanzaId, true);
        // Untracked ids, and ids whose timeout already fired, stop here.
        Message pendingMessage = this.pendingMessages.remove(stanzaId);
        if (pendingMessage == null) {
            return;
        }
        QBChatMessage remove = this.pendingChatMessages.remove(stanzaId);
        if (remove == null) {
            return;
        }
        CH dialog = getDialog(pendingMessage);
        if (dialog == null) {
            return;
        }
        notifySent(dialog, remove);
    }

    public void trackMessage(Message message, QBChatMessage chatMessage) {
        // If tracking is disabled or the filter rejects the message, no entry or timeout is
        // created and neither notifySent nor notifyFailed fires for it.
        if (QBChatService.getInstance().isMessageTrackingEnabled() && this.messageFilter.accept(message)) {
            // Both maps are filled before the timeout is scheduled, so the task finds the entries
            // unless an acknowledgement removed them first.
            this.pendingMessages.put(message.getStanzaId(), message);
            this.pendingChatMessages.put(message.getStanzaId(), chatMessage);
            scheduleTimeout(message);
        }
    }

    /**
     * shutdownNow drops queued timeouts, so entries still in the pending maps get no further
     * notification; a later trackMessage makes schedule throw RejectedExecutionException.
     */
    public void shutdown() {
        this.timeoutFutures.clear();
        this.timeoutExecutor.shutdownNow();
    }

    @Deprecated
    public QueryTask createDialogAsync(QuickBloxCallback<QBChatDialog> callback, QBUser... users) {
        // A null users array fails with NullPointerException before any query is built.
        Objects.requireNonNull(users, "Users array is null");
        QBChatDialog dialog = createDialog(users);
        CreateDialogQuery query = new CreateDialogQuery(dialog);
        // The query runs asynchronously and delivers its result to callback; the returned
        // QueryTask wraps the same query.
        query.performAsync(callback);
        return new QueryTask(query);
    }

    @Deprecated
    public QBChatDialog createDialogSync(QBUser... users) throws QuickBloxException {
        Objects.requireNonNull(users, "Users array is null");
        // Blocks until the created dialog is returned, or throws QuickBloxException.
        return new CreateDialogQuery(createDialog(users)).performSync(null);
    }

    @Deprecated
    public QueryTask executeAsync(String id, boolean flag, QuickBloxCallback<Void> callback) {
        Performer<Void> performer = new VoidResultQuery(id, flag);
        performer.performAsync(callback);
        return new QueryTask(performer);
    }

    @Deprecated
    public Void execute(String id) throws QuickBloxException {
        // Same as executeWithFlag(id, false).
        return new VoidResultQuery(id, false).performSync(null);
    }

    @Deprecated
    public Void executeWithFlag(String id, boolean flag) throws QuickBloxException {
        return new VoidResultQuery(id, flag).performSync(null);
    }

    @Deprecated
    public QueryTask executeListAsync(IdArrayList<String> values, boolean flag, QuickBloxCallback<ArrayList<String>> callback) {
        Performer<ArrayList<String>> performer = new StringListResultQuery(values, flag);
        performer.performAsync(callback);
        return new QueryTask(performer);
    }

    @Deprecated
    public ArrayList<String> executeList(IdArrayList<String> values, boolean flag, Bundle bundle) throws QuickBloxException {
        // The bundle is passed on to performSync, and the result is cast to ArrayList.
        return (ArrayList) new StringListResultQuery(values, flag).performSync(bundle);
    }
}
