/*
 * Both public methods build an Intent with the extras the target screen reads and pass it to post,
 * which uses the dialog or group id's hashCode as both the pending intent's request code and the
 * notification id. A new message in the same conversation therefore replaces that conversation's
 * notification, and FLAG_UPDATE_CURRENT refreshes the extras its tap delivers.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the notification of a chat or group message that arrives while its dialog is not open.
 * Tapping it opens the dialog's screen.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "chat_messages";

    private NotificationHelper() {
    }

    /**
     * The chat screen gets the dialog and the other user, as a chat notification hands them on.
     */
    public static void showChatNotification(Context context, Class<?> target, String title, String body, String dialogId, Integer recipientId, boolean silent) {
        // A null recipient id is stored as 0 so the extra is always an int.
        Intent intent = new Intent(context, target)
                .putExtra("QBDialogId", dialogId)
                .putExtra("From_notification", true)
                .putExtra("Id", recipientId != null ? recipientId : 0)
                .putExtra("Name", title);
        // dialogId must not be null, as its hashCode is taken here.
        post(context, title, body, intent, dialogId.hashCode(), silent);
    }

    public static void showGroupNotification(Context context, Class<?> target, String title, String body, String groupId, boolean silent) {
        Intent intent = new Intent(context, target)
                .putExtra("GroupId", groupId)
                .putExtra("Name", title);
        // groupId must not be null, for the same reason.
        post(context, title, body, intent, groupId.hashCode(), silent);
    }

    private static void post(Context context, String title, String body, Intent intent, int id, boolean silent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8 on; creating one that already exists keeps the user's
        // settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK lets a non-activity context start the screen; CLEAR_TOP brings an existing
        // instance of it to the top instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A mutability flag is required for apps targeting Android 12 or later; UPDATE_CURRENT
        // swaps in this intent's extras when the request code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSilent(silent)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
