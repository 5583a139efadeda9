/*
 * Keeps a chat connection coming back after it drops. Network changes and error closes start a
 * countdown-and-retry task on one background thread, while a clean close turns retries off. Before
 * every step the task calls shouldReconnect, which reads the shared closed flag and the chat
 * service's connection, connecting and allowed states, so the loop ends by itself once the link is
 * back or the service forbids it. Listeners registered on the chat service hear each second of the
 * countdown and each failed attempt. Both triggers call stopReconnect before startReconnect, which
 * interrupts the previous task so that only the newest one keeps looping.
 */
package com.quickblox.chat;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

import unnamed.ChatLogger;

public class ReconnectionManager extends AbstractConnectionListener implements NetworkConnectionChecker.NetworkListener {

    /**
     * One worker thread, so a newly submitted task only starts once the cancelled one has
     * returned. After destroy the executor rejects new submissions.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private Future<?> reconnectTask;
    /**
     * Set by a normal close and cleared by an error close. While it is true, shouldReconnect
     * returns false and every countdown and retry stops.
     */
    private boolean closed = false;

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        ChatLogger.log("connectivityChanged to " + isAvailable);
        // Only a change to available starts a fresh task. Losing the network leaves any running
        // task counting down.
        if (shouldReconnect() && isAvailable) {
            stopReconnect();
            startReconnect();
        }
    }

    private boolean shouldReconnect() {
        QBChatService chatService = QBChatService.getInstance();
        XMPPConnection connection = chatService.getConnection();
        // Reconnection is skipped while connected, while a connect is already in progress or when
        // the service disallows it.
        return !closed && !(connection != null && connection.isConnected()) && !chatService.isConnecting() && chatService.isReconnectionAllowed();
    }

    public void destroy() {
        ChatLogger.log("QBReconnectionManager destroy");
        executor.shutdownNow();
    }

    @Override
    public void connectionClosed() {
        closed = true;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // An error close reopens retries even after an earlier clean close.
        closed = false;

        if (e instanceof XMPPException.StreamErrorException) {
            XMPPException.StreamErrorException xmppException = (XMPPException.StreamErrorException) e;
            StreamError streamError = xmppException.getStreamError();
            if (StreamError.Condition.conflict == streamError.getCondition()) {
                // Stream conflict: do not reconnect
                return;
            }
        }
        if (shouldReconnect()) {
            stopReconnect();
            startReconnect();
        }
    }

    /**
     * Called by the reconnecting thread when the connection is going to be retried in a few seconds.
     *
     * @param delay the amount of time in seconds to next retry.
     */
    public void notifyReconnectingIn(int delay) {
        if (shouldReconnect()) {
            for (ConnectionListener listener : QBChatService.getInstance().getConnectionListeners()) {
                listener.reconnectingIn(delay);
            }
        }
    }

    /**
     * Notification when the reconnection has failed.
     *
     * @param e the exception causing the reconnection to fail.
     */
    public void notifyReconnectionFailed(Exception e) {
        // Gated only by the service's permission, not by shouldReconnect, so failures are reported
        // even while the link is up or a connect is in progress.
        if (QBChatService.getInstance().isReconnectionAllowed()) {
            for (ConnectionListener listener : QBChatService.getInstance().getConnectionListeners()) {
                listener.reconnectionFailed(e);
            }
        }
    }

    public synchronized void startReconnect() {
        ReconnectTask rt = new ReconnectTask();
        reconnectTask = executor.submit(rt);
    }

    /**
     * Cancels with interruption, which the task's sleep and loop checks turn into an exit. The
     * finished Future stays stored until the next startReconnect replaces it.
     */
    public synchronized void stopReconnect() {
        Future<?> currentTask = reconnectTask;
        if (currentTask != null) {
            currentTask.cancel(true);
        }
    }

    public class ReconnectTask implements Runnable {
        /**
         * Base of 5 to 15 seconds, drawn once per task and used only by the later back-off steps.
         */
        private int originDelay = 5 + new Random().nextInt(11);
        private int attemptCount = 0;

        /**
         * Attempts 1 to 7 wait 10 seconds. Attempts 8 to 13 wait originDelay*6, e.g. 60 for a base
         * of 10. From attempt 14 on the wait is originDelay*30, e.g. 300. The counter never resets
         * within one task.
         */
        private int nextDelay() {
            attemptCount++;

            if (attemptCount > 13) {
                return originDelay * 6 * 5;
            }
            if (attemptCount > 7) {
                return originDelay * 6;
            }
            return 10;
        }

        @Override
        public void run() {
            ChatLogger.log("Starting reconnect");
            while (isReconnectAllowed(ReconnectionManager.this)) {
                if (Thread.currentThread().isInterrupted())
                    break;
                int remainingSeconds = nextDelay();
                // Counts down one second at a time, so a restored connection, a clean close or an
                // interrupt ends the wait within a second. Listeners get the remaining seconds
                // down to 0.
                while (isReconnectAllowed(ReconnectionManager.this) && remainingSeconds > 0 && !Thread.currentThread().isInterrupted()) {
                    try {
                        Thread.sleep(1000);
                        remainingSeconds--;
                        notifyReconnectingIn(remainingSeconds);
                    } catch (InterruptedException e1) {
                        // Restores the interrupt flag that sleep cleared, so the inner condition
                        // and the following check both exit the task.
                        Thread.currentThread().interrupt();
                        notifyReconnectionFailed(e1);
                    }
                }
                if (Thread.currentThread().isInterrupted())
                    break;
                try {
                    if (isReconnectAllowed(ReconnectionManager.this)) {
                        // A failed attempt is reported and the outer loop moves on to the next,
                        // possibly longer, delay.
                        QBChatService.getInstance().reconnect();
                    }
                } catch (Exception e) {
                    notifyReconnectionFailed(e);
                }
            }
        }
    }

    public static boolean isReconnectAllowed(ReconnectionManager connection) {
        return connection.shouldReconnect();
    }
}
