/*
 * Each public method builds an Intent for the given activity with the extras its screen expects
 * and passes it to show. show posts on one high-importance channel, using a time-based number as
 * both request code and notification id, so separate pushes stay as separate notifications instead
 * of replacing each other.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.cymelix.android.R;

/**
 * Shows the server's push messages as notifications. Each opens its screen with the extras that
 * screen reads: NavigationActivity and AppConfigurationActivity take "From_notification" and
 * "NotificationTypeId", the survey and check-in screens the id they open.
 */
public class NotificationUtils {
    /**
     * A separate channel from the chat notifications, so the user can mute the two apart.
     */
    private static final String CHANNEL_ID = "awakened_mind";

    /**
     * "Id" is a String here; the receiving screen must read it as a String.
     */
    public static void showMessageCenterNotification(Context context, Class<?> activity, String title, String body, String id, int notificationTypeId) {
        show(context, new Intent(context, activity).putExtra("From_notification", true)
                .putExtra("NotificationTypeId", notificationTypeId).putExtra("Id", id), title, body);
    }

    /**
     * "Id" is a long here, so the receiver must read it with getLongExtra rather than as an int or
     * String.
     */
    public static void showGroupInvitationNotification(Context context, Class<?> activity, String title, String body, long id, int notificationTypeId) {
        show(context, new Intent(context, activity).putExtra("From_notification", true)
                .putExtra("NotificationTypeId", notificationTypeId).putExtra("Id", id), title, body);
    }

    /**
     * These pushes carry only the type, with no item id.
     */
    public static void showGroupRequestNotification(Context context, Class<?> activity, String title, String body, int notificationTypeId) {
        show(context, new Intent(context, activity).putExtra("From_notification", true)
                .putExtra("NotificationTypeId", notificationTypeId), title, body);
    }

    public static void showFriendRequestNotification(Context context, Class<?> activity, String title, String body, int notificationTypeId) {
        show(context, new Intent(context, activity).putExtra("From_notification", true)
                .putExtra("NotificationTypeId", notificationTypeId), title, body);
    }

    /**
     * AppConfigurationActivity syncs the programs, then opens the blog item "Id".
     */
    public static void showBlogNotification(Context context, Class<?> activity, String title, String body, int id, boolean fromNotification) {
        // Sends no NotificationTypeId, and "From_notification" is whatever the caller passes.
        show(context, new Intent(context, activity).putExtra("From_notification", fromNotification)
                .putExtra("Title", title).putExtra("Id", id), title, body);
    }

    /**
     * AppConfigurationActivity syncs the catalogue ("AW_Syn"), then NavigationActivity opens the
     * released category under its parent on the tab of its type.
     */
    public static void showContentReleaseNotification(Context context, Class<?> activity, String title, String body, int categoryId,
                                                      boolean fromNotification, int typeId, int releaseId, int notificationTypeId) {
        // The release id travels as "SubCategoryId", beside "CategoryId" and "TypeId".
        show(context, new Intent(context, activity).putExtra("From_notification", fromNotification).putExtra("AW_Syn", "")
                .putExtra("NotificationTypeId", notificationTypeId).putExtra("CategoryId", categoryId)
                .putExtra("SubCategoryId", releaseId).putExtra("TypeId", typeId), title, body);
    }

    public static void showSurveyNotification(Context context, Class<?> activity, String title, String body, int surveyId) {
        // Only the survey id is sent, without "From_notification".
        show(context, new Intent(context, activity).putExtra("SurveyId", surveyId), title, body);
    }

    public static void showCheckInNotification(Context context, Class<?> activity, String title, String body, int checkInConfigurationId) {
        // Only the check-in configuration id is sent, without "From_notification".
        show(context, new Intent(context, activity).putExtra("CheckInConfigurationId", checkInConfigurationId), title, body);
    }

    public static void showCheckInSurveyNotification(Context context, Class<?> activity, String title, String body, int checkInOccurrenceId) {
        // Unlike the check-in notification, this one also marks that it came from a notification.
        show(context, new Intent(context, activity).putExtra("CheckInOccurrenceId", checkInOccurrenceId)
                .putExtra("From_notification", true), title, body);
    }

    public static void showNotification(Context context, Class<?> activity, String title, String body) {
        show(context, new Intent(context, activity), title, body);
    }

    private static void show(Context context, Intent intent, String title, String body) {
        // Keeps the low 28 bits of the current time, always a non-negative int up to 268435455.
        // The value wraps about every 74.6 hours, and two pushes within the same millisecond share
        // it, so the second replaces the first.
        int requestCode = (int) (System.currentTimeMillis() & 0xfffffff);
        // NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TOP
        // reuses an open instance of the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // UPDATE_CURRENT matters only when a request code repeats; the newer extras then win.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Named after the app and created with high importance, so pushes show as heads-up;
            // recreating an existing channel keeps the user's settings.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_trans)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setColor(ContextCompat.getColor(context, R.color.tab_green))
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // The id equals the request code, so each push is its own notification.
        manager.notify(requestCode, notification);
    }
}
