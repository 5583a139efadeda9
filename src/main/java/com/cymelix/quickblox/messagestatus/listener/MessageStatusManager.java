/*
 * Turns QuickBlox message-sent, delivered and read callbacks into local broadcasts.
 * registerDialogListeners attaches a sent listener to the given dialog and replaces the one status
 * listener on the service's status manager. Each status change sends an "updateMessage" broadcast
 * carrying the status, message id and user id, then restarts a 3-second timer. When the timer
 * fires with no further change, a "notify" broadcast goes out on the Handler's thread, so a burst
 * of updates yields a single notify 3 s after the last one.
 */
package com.cymelix.quickblox.messagestatus.listener;

import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.MessageStatus;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBMessageStatusesManager;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MessageSentListener;
import unnamed.MessageStatusListener;

/**
 * This class manage chat message's status.
 * Listens for status callbacks from QuickBlox.
 */
public class MessageStatusManager {

    private static MessageStatusManager instance;
    /**
     * One shared Intent with no extras, reused for every notify broadcast.
     */
    private Intent notifyIntent = new Intent("notify");
    private MessageStatusListener statusListener;
    private MessageSentListener messageListener;
    private QBMessageStatusesManager chatManager;
    /**
     * Non-null only while a notify is pending; restartNotifyTimer uses that to choose between
     * scheduling and rescheduling.
     */
    private Timer notifyTimer;
    private TimerTask notifyTask;
    /**
     * The no-argument Handler binds to the Looper of the thread that first calls getInstance, so
     * that thread needs a Looper and receives the notify broadcasts.
     */
    private final Handler handler = new Handler();

    private void initChatListeners() {
        chatManager = QBChatService.getInstance().getMessageStatusesManager();
        statusListener = new MessageStatusListener() {
            @Override
            public void onMessageRead(String chatMessageId, String dialogId, Integer userId) {
                broadcastStatusChange(MessageStatus.READ, chatMessageId, userId);
            }

            @Override
            public void onMessageDelivered(String chatMessageId, String dialogId, Integer userId) {
                broadcastStatusChange(MessageStatus.DELIVERED, chatMessageId, userId);
            }
        };
    }

    public synchronized static MessageStatusManager getInstance() {
        if (instance == null) {
            instance = new MessageStatusManager();
        }
        return instance;
    }

    /**
     * The old status listener is removed before a new one is built, so the manager holds only one.
     * Each call also adds a fresh sent listener to the dialog it is given.
     */
    public void registerDialogListeners(QBChatDialog qbChatDialog) {
        createMessageListener();
        if (chatManager != null && statusListener != null) {
            chatManager.removeMessageStatusListener(statusListener);
        }
        // initChatListeners assigns chatManager, which the next two lines need, so it must run
        // before them.
        initChatListeners();
        qbChatDialog.addMessageSentListener(messageListener);
        chatManager.addMessageStatusListener(statusListener);
    }

    private void createMessageListener() {
        messageListener = new MessageSentListener() {
            @Override
            public void onMessageSent(String dialogId, QBChatMessage chatMessage) {
                // Sent messages are reported with the current QuickBlox user's id as the user id.
                broadcastStatusChange(MessageStatus.SENT, chatMessage.getId(), QuickBloxChatManager.getCurrentQbUser().getId());
            }

            @Override
            public void onMessageSentFailed(String dialogId, QBChatMessage chatMessage) {
                // Failed sends are only logged; no status broadcast is made.
                Logger.e("processMessageFailed : " + chatMessage.getBody());
            }
        };
    }

    private void createNotifyTask() {
        notifyTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the broadcast is posted to the
                // Handler's thread.
                handler.post(() -> notifyAdapter());
            }

            private void notifyAdapter() {
                Logger.e("notify adapter");
                LocalBroadcastManager.getInstance(Globals.getAppContext()).sendBroadcast(notifyIntent);
                // Clearing the timer after it fires lets the next status change schedule a fresh
                // one.
                cancelNotifyTimer();
            }
        };
    }

    /**
     * Cancelling and rescheduling debounces: changes at 0 s and 2 s cancel the first timer at 2 s,
     * and a single notify fires at 5 s.
     */
    private void restartNotifyTimer() {
        if (notifyTimer == null) {
            scheduleNotifyTimer();
        } else {
            stopNotifyTimer();
            scheduleNotifyTimer();
        }
    }

    private void broadcastStatusChange(MessageStatus messageStatus,
                                       String chatMessageId, Integer userId) {
        broadcastStatus(messageStatus, chatMessageId, userId);
    }

    private void broadcastStatus(MessageStatus messageStatus,
                                 String qbChatMessageId, Integer qbUserId) {
        // A new Intent is built for each status change, so earlier extras are not overwritten.
        Intent updateIntent = new Intent("updateMessage");
        updateIntent.putExtra("Message_Status", messageStatus);
        updateIntent.putExtra("QBchatmessageId", qbChatMessageId);
        updateIntent.putExtra("QBuserId", qbUserId);
        LocalBroadcastManager.getInstance(Globals.getAppContext())
                .sendBroadcast(updateIntent);

        restartNotifyTimer();
    }

    private void scheduleNotifyTimer() {
        notifyTimer = new Timer();
        createNotifyTask();
        // A one-shot delay of 3000 ms; a new Timer and a new task are needed each time, because a
        // cancelled Timer cannot schedule again.
        notifyTimer.schedule(notifyTask, 3000);
    }

    private void stopNotifyTimer() {
        if (notifyTimer != null) {
            // Cancelling discards the pending task, and setting null marks that no notify is
            // pending.
            notifyTimer.cancel();
            notifyTimer = null;
        }
    }

    private void cancelNotifyTimer() {
        stopNotifyTimer();
    }
}
