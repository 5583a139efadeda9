/*
 * Keeps weekly reminder alarms in step with the reminder settings and posts the notification when
 * one fires. updateAlarms reads the reminder from the application-level Globals and walks its
 * selected-day list: each selected index 0 to 6 gets an alarm that broadcasts back to this
 * receiver, and each unselected one is cancelled. The day index doubles as the PendingIntent
 * request code, which lets cancelAlarm rebuild a matching PendingIntent for that day. When a
 * broadcast arrives, onReceive checks that the reminder is still on and posts a high-priority
 * notification that opens SplashActivity.
 */
package com.cymelix.reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.cymelix.android.R;
import com.cymelix.model.ReminderModel;
import com.cymelix.tutorials.SplashActivity;
import com.cymelix.utility.Globals;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {


    /**
     * Reassigned from the context at each entry point before use, so no value carries over between
     * broadcasts.
     */
    private Globals globals;


    /**
     * Rebuilds the PendingIntent with the same target class and request code as scheduleAlarm;
     * PendingIntent matching ignores extras, so this finds that day's alarm even without the "day"
     * extra.
     */
    private void cancelAlarm(Context context, int DAY) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, AlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                context,
                DAY, // using day as request code so it is easy to cancel alarm, day can only be 0 to 6
                intent, PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
    }


    /**
     * The remainder is never negative, so the code stays within 0 to Integer.MAX_VALUE - 1;
     * onReceive uses it as both the PendingIntent request code and the notification id.
     */
    private static int generateRequestCode() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE); //keeps the value within int range
    }


    /**
     * Returns the user's message trimmed when it is non-null and non-empty, otherwise the default
     * reminder string resource.
     */
    private String getReminderText(Globals globals, Context context) {
        if (globals.getReminder().getMessage() != null && !globals.getReminder().getMessage().isEmpty()) {
            return globals.getReminder().getMessage().trim();
        }
        return context.getResources().getString(R.string.text_meditation_reminder);
    }


    /**
     * Works out the next time the reminder falls on the given weekday, then registers a weekly
     * alarm for it.
     */
    private void scheduleAlarm(Context context, final int DAY) {

        globals = (Globals) context.getApplicationContext();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        final ReminderModel mReminder = globals.getReminder();

        if (mReminder == null) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // Calendar.SUNDAY is 1, so index 0 is Sunday and 6 is Saturday.
        calendar.set(Calendar.DAY_OF_WEEK, DAY + 1 /*Remember DAY can only be 0 to 6*/);
        // The reminder keeps a 12-hour time, so the hour goes into the 12-hour field beside AM_PM.
        calendar.set(Calendar.HOUR, mReminder.getHour() % 12);
        calendar.set(Calendar.MINUTE, mReminder.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Calendar resolves HOUR together with AM_PM, so a stored 12 becomes HOUR 0 and gives
        // 12:00 noon with PM or midnight with AM.
        calendar.set(Calendar.AM_PM, mReminder.isAM() ? Calendar.AM : Calendar.PM);

        // Setting DAY_OF_WEEK stays within the current week, so a weekday that has already passed
        // is pushed ahead a week; for example, on a Wednesday, index 1 (Monday) moves to next
        // Monday.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }

        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.putExtra("day", Integer.toString(DAY));


        // Request code DAY gives each weekday a single alarm slot, the same slot cancelAlarm
        // rebuilds.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, DAY, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        // Repeats every seven days from the first trigger; both calls share one PendingIntent, so
        // AlarmManager keeps this repeating alarm in place of the exact one.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7, pendingIntent);
    }


    /**
     * Clears all seven weekday slots, 0 to 6.
     */
    public void cancelAllAlarms(Context context) {
        for (int i = 0; i < 7; i++) {
            cancelAlarm(context, i);
        }
    }

    /**
     * With no reminder stored, it logs and returns, leaving existing alarms untouched.
     */
    public void updateAlarms(Context context) {
        globals = (Globals) context.getApplicationContext();
        final ReminderModel mReminder = globals.getReminder();

        if (mReminder == null) {
            Logger.e("CymeLixAlarmReceiver > mReminder != null");
            return;
        }
        // if reminder on and any of the day is selected,
        // then try to create corresponding alarms
        boolean setAlarms = globals.isReminderOn() && mReminder.getSelectedDay().contains(true);
        if (setAlarms) {
            Logger.e("CymeLixAlarmReceiver > Preparing Alarm");
            // Each list index is used directly as the weekday and request code, so the list is
            // expected to hold seven entries.
            for (int d = 0; d < mReminder.getSelectedDay().size(); d++) {
                if (mReminder.getSelectedDay().get(d)) {
                    Logger.e("CymeLix AlarmReceiver > Alarm set for : " + d);
                    scheduleAlarm(context, d);
                } else {
                    Logger.e("CymeLix AlarmReceiver > Alarm cancel for : " + d);
                    cancelAlarm(context, d);
                }
            }
            Logger.e("CymeLix AlarmReceiver > All set/unset done");
            Globals.showNormalToast(context, context.getString(R.string.msg_alarm_set));
        } else {
            Logger.e("CymeLix AlarmReceiver > cancel All");
            cancelAllAlarms(context);
        }
    }


    /**
     * When the reminder is switched off or missing, the broadcast is dropped without a
     * notification, but the repeating alarm stays registered.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        Logger.e("AlarmReceiver Meditation reminder received");

        globals = (Globals) context.getApplicationContext();
        if (!globals.isReminderOn() || globals.getReminder() == null) {
            return;
        }
        // get notification message
        String notificationTitle = context.getResources().getString(R.string.app_name);
        String notificationMessage = getReminderText(globals, context);

        int requestCode = generateRequestCode();
        Intent intent1 = new Intent(context, SplashActivity.class);
        intent1.setAction(Intent.ACTION_MAIN);
        intent1.addCategory(Intent.CATEGORY_LAUNCHER);
        // A receiver context is not an activity, so the launch needs its own task.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode,
                intent1, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "awakened_mind")
                .setColor(ContextCompat.getColor(context, R.color.tab_green))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationMessage))
                .setPriority(Notification.PRIORITY_HIGH)
                .setWhen(System.currentTimeMillis())
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(notificationTitle)
                .setContentText(notificationMessage)
                .setTicker(notificationMessage)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true);

        int SDK_INT = android.os.Build.VERSION.SDK_INT;

        // API levels above 20 get the transparent notification icon; older ones fall back to the
        // launcher icon.
        builder.setSmallIcon(SDK_INT > 20 ? R.drawable.ic_notification_trans : R.mipmap.ic_launcher);
        Notification notification = builder.build();


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; the id must equal the one given to the builder, and
        // creating an existing channel again leaves its importance unchanged.
        if (SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("awakened_mind",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);

            notificationChannel.enableVibration(true);


            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The time-based request code is the notification id, so reminders fired at different
        // times show as separate notifications.
        notificationManager.notify(requestCode, notification);
    }
}
