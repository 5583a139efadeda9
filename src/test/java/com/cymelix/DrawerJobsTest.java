package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.server.StoreView;
import com.cymelix.statistics.StatsChartActivity;
import com.cymelix.utility.Globals;
import com.github.mikephil.charting.charts.BarChart;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Drawer jobs: 29 downloads, 30 favourites, 33 reminders, 34 statistics, 35 Google Fit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawerJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    @Test
    public void aWeeklyReminderSetsOneAlarmPerChosenDayThatNotifies() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Remy"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_set_reminders));
        AppDriver.waitUntil("the reminder screen", () -> main.findViewById(R.id.btn_save_reminder) != null);
        ((SwitchCompat) main.findViewById(R.id.sw_reminder)).setChecked(true);
        ((TimePicker) main.findViewById(R.id.tp_reminder_time)).setHour(19);
        ((TimePicker) main.findViewById(R.id.tp_reminder_time)).setMinute(30);
        ViewGroup days = main.findViewById(R.id.ll_days);
        for (int day = 0; day < 7; day++) {
            ((ToggleButton) days.getChildAt(day)).setChecked(day == Calendar.MONDAY - 1 || day == Calendar.THURSDAY - 1);
        }
        ((EditText) main.findViewById(R.id.et_reminder_message)).setText("Time to sit");
        main.findViewById(R.id.btn_save_reminder).performClick();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(2, alarms.getScheduledAlarms().size());
        Set<Integer> weekdays = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, at.get(Calendar.MINUTE));
            weekdays.add(at.get(Calendar.DAY_OF_WEEK));
        }
        assertEquals(new HashSet<>(Arrays.asList(Calendar.MONDAY, Calendar.THURSDAY)), weekdays);

        alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("awakened_mind", shown.get(0).getChannelId());
        assertEquals("Time to sit", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void statisticsOpenTheDetailChart() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Stan"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_statistics));
        AppDriver.waitUntil("the statistics", () -> main.findViewById(R.id.rv_statistics) != null
                && ((RecyclerView) main.findViewById(R.id.rv_statistics)).getChildCount() > 4);
        assertTrue(AppDriver.visibleText(main).contains("Total number sessions\n0\n"));
        ((RecyclerView) main.findViewById(R.id.rv_statistics)).findViewHolderForAdapterPosition(4).itemView.performClick();
        Activity chart = AppDriver.follow(main);
        assertTrue(chart instanceof StatsChartActivity);
        AppDriver.waitUntil("the charts", () -> ((BarChart) chart.findViewById(R.id.ll_year_chart).findViewById(R.id.bar_chart)).getData() != null);
        assertEquals(7, ((BarChart) chart.findViewById(R.id.ll_week_chart).findViewById(R.id.bar_chart)).getData().getEntryCount());
        assertEquals(12, ((BarChart) chart.findViewById(R.id.ll_year_chart).findViewById(R.id.bar_chart)).getData().getEntryCount());
    }

    @Test
    public void googleFitSwitchAsksGoogleSignIn() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Fitz"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.google_fit_txt));
        AppDriver.waitUntil("the Fit switch", () -> main.findViewById(R.id.switch_google_fit) != null);
        SwitchCompat fit = main.findViewById(R.id.switch_google_fit);
        assertFalse(fit.isChecked());
        fit.performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        assertTrue(signIn.intent.getComponent().getClassName().endsWith("SignInHubActivity"));
        // the user backs out of Google's sign-in: the switch goes back off
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertFalse(fit.isChecked());
    }

    /** Waits until the open dialog or the activity shows the text, then taps it a second later, as a user would. */
    static void tapOnScreen(Activity activity, String text) {
        AppDriver.waitUntil("\"" + text + "\" on screen", () -> screen(activity, text) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LicenceJobsTest.tap(screen(activity, text), text);
    }

    /** The open dialog if it shows the text, else the activity's window if it does. */
    private static View screen(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && LicenceJobsTest.shows(dialog.getWindow().getDecorView(), text)) {
            return dialog.getWindow().getDecorView();
        }
        return LicenceJobsTest.shows(activity.getWindow().getDecorView(), text) ? activity.getWindow().getDecorView() : null;
    }

    @Test
    public void aLikedProgramIsInMyFavouritesUntilRemoved() {
        String fay = AppDriver.newAccount("Fay");
        NavigationActivity main = AppDriver.signIn(fay, "mindful1");
        main.findViewById(R.id.navigation_meditate).performClick();
        tapOnScreen(main, "Guided Meditations");
        tapOnScreen(main, "Breath Awareness");
        tapOnScreen(main, "Three-minute breathing space");
        tapOnScreen(main, "Ok");
        tapOnScreen(main, "Favorite");
        // the like and the favourites list go to the server on separate threads: let the like land first
        AppDriver.waitUntil("the like on the server", () -> StoreView.likes(AppDriver.server().store(), fay, 201));
        main.onBackPressed();
        main.onBackPressed();
        AppDriver.drawerItem(main, main.getString(R.string.action_my_favourite));
        AppDriver.waitUntil("the favourite", () -> LicenceJobsTest.shows(main.findViewById(R.id.rv_list), "Three-minute breathing space"));
        tapOnScreen(main, main.getString(R.string.action_remove));
        AppDriver.waitUntil("the emptied list", () -> LicenceJobsTest.shows(main.getWindow().getDecorView(), main.getString(R.string.text_no_favourites)));
        assertFalse(LicenceJobsTest.shows(main.findViewById(R.id.rv_list), "Three-minute breathing space"));
    }

    @Test
    public void aDownloadedProgramIsListedInMyDownloads() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Dora"), "mindful1");
        main.findViewById(R.id.navigation_meditate).performClick();
        tapOnScreen(main, "Guided Meditations");
        tapOnScreen(main, "Breath Awareness");
        tapOnScreen(main, "Three-minute breathing space");
        tapOnScreen(main, "Ok");
        tapOnScreen(main, "Download");
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        AppDriver.waitUntil("the downloaded file", () -> globals.getDownloadsDao2().count() == 1
                && Boolean.TRUE.equals(globals.getDownloadsDao2().loadAll().get(0).getIsDownloaded()));
        assertEquals(1, globals.getUserDownloadsDao2().count());
        File file = new File(globals.getDownloadsDao2().loadAll().get(0).getPath());
        assertTrue(file.length() > 0);

        main.onBackPressed();
        main.onBackPressed();
        AppDriver.drawerItem(main, main.getString(R.string.action_my_download));
        AppDriver.waitUntil("the download listed", () -> LicenceJobsTest.shows(main.findViewById(R.id.rv_downloads), "03:00|Male"));
        RecyclerView rows = main.findViewById(R.id.rv_downloads);
        assertTrue(LicenceJobsTest.shows(rows, "Breathing space"));
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        tapOnScreen(main, main.getString(R.string.text_yes));
        AppDriver.waitUntil("the download removed", () -> globals.getUserDownloadsDao2().count() == 0 && !LicenceJobsTest.shows(rows, "Breathing space"));
    }
}
