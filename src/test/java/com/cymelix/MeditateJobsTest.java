package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.server.MeditationView;
import com.cymelix.timer.MeditationService;
import com.cymelix.timer.ReminderTypeFragment;
import com.cymelix.timer.StartMeditationActivity;
import com.cymelix.utility.Globals;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The unguided timer and its presets, from the Meditate tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeditateJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    /** Opens the Meditate tab's Timer page. */
    static NavigationActivity timerTab(String email) {
        NavigationActivity main = AppDriver.signIn(email, "mindful1");
        main.findViewById(R.id.navigation_meditate).performClick();
        AppDriver.waitUntil("the Timer tab", () -> main.getToolbarTab().getTabCount() == 3);
        main.getToolbarTab().getTabAt(1).select();
        AppDriver.waitUntil("the timer", () -> main.findViewById(R.id.tv_start_meditation).isShown());
        return main;
    }

    /** Taps Start meditation; the session screen's service is created, started and bound as Android would. */
    static StartMeditationActivity startSession(NavigationActivity main) {
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), MeditationService.class);
        ServiceController<MeditationService> service = Robolectric.buildService(MeditationService.class, bind).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(RuntimeEnvironment.getApplication(), MeditationService.class), service.get().onBind(bind));
        LicenceJobsTest.tap(main.findViewById(R.id.rl_headerlayout), "Start meditation");
        Activity session = AppDriver.follow(main);
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 1);
        return (StartMeditationActivity) session;
    }

    @Test
    public void aTenMinuteTimerSessionRunsAndIsLoggedOnTheServer() {
        String email = AppDriver.newAccount("Tim");
        StartMeditationActivity session = startSession(timerTab(email));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(AppDriver.visibleText(session).contains("00:05:"));
        AppDriver.waitUntil("the started log", () -> MeditationView.logs(AppDriver.server().store(), email).size() == 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        AppDriver.waitUntil("the session's end", () -> session.findViewById(R.id.btn_done).isShown());
        AppDriver.waitUntil("the ended log", () -> MeditationView.logs(AppDriver.server().store(), email).get(0).endsWith("state 4"));
        assertEquals("type 4, planned 600 s, state 4", MeditationView.logs(AppDriver.server().store(), email).get(0));

        // the session listens for volume changes once, however often it comes back, and not after it is gone
        AppDriver.backgroundAndBack(session);
        assertEquals(1, volumeReceivers(session));
        AppDriver.closeApp();
        assertEquals(0, volumeReceivers(session));
    }

    /** The volume receivers registered through the activity (Android keeps them under its innermost context). */
    private static long volumeReceivers(Activity activity) {
        Context context = activity;
        while (context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        Context registeredUnder = context;
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(receiver -> receiver.context == registeredUnder && receiver.intentFilter.hasAction("android.media.VOLUME_CHANGED_ACTION")).count();
    }

    /** Taps the timer page's save (or update) preset button and saves under this name in its dialog. */
    static void savePreset(NavigationActivity main, int button, String name) {
        LicenceJobsTest.tap(main.getWindow().getDecorView(), main.getString(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_preset_name)).setText(name);
        dialog.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void aPresetIsSavedEditedStartedAndDeleted() {
        String email = AppDriver.newAccount("Pia");
        NavigationActivity main = timerTab(email);
        savePreset(main, R.string.save_preset, "Morning");
        AppDriver.waitUntil("the preset on the server", () -> MeditationView.presets(AppDriver.server().store(), email).equals(List.of("Morning: 600 s")));
        RecyclerView list = main.findViewById(R.id.rv_preset);
        AppDriver.waitUntil("the preset list", () -> LicenceJobsTest.shows(list, "Morning"));
        assertEquals(1, ((Globals) RuntimeEnvironment.getApplication()).getUserPresetDao2().count());

        list.getChildAt(0).findViewById(R.id.ll_edit).performClick();
        AppDriver.waitUntil("the preset's timer page", () -> LicenceJobsTest.shows(main.getWindow().getDecorView(), main.getString(R.string.update_preset)));
        savePreset(main, R.string.update_preset, "Evening");
        AppDriver.waitUntil("the renamed preset", () -> MeditationView.presets(AppDriver.server().store(), email).equals(List.of("Evening: 600 s")));
        AppDriver.waitUntil("the preset list", () -> LicenceJobsTest.shows(list, "Evening"));

        list.getChildAt(0).findViewById(R.id.ll_container).performClick();
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(StartMeditationActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(600L, start.getLongExtra("Duration", 0));

        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        AppDriver.waitUntil("the preset deleted", () -> MeditationView.presets(AppDriver.server().store(), email).isEmpty());
    }

    /** The Preset page, opened online, lists the presets the server holds for the account. */
    @Test
    public void thePresetPageListsTheServersPresets() {
        String email = AppDriver.newAccount("Pam");
        savePreset(timerTab(email), R.string.save_preset, "Morning");
        AppDriver.waitUntil("the preset on the server", () -> MeditationView.presets(AppDriver.server().store(), email).equals(List.of("Morning: 600 s")));
        NavigationActivity main = AppDriver.signIn(email, "mindful1");
        main.findViewById(R.id.navigation_meditate).performClick();
        AppDriver.waitUntil("the Preset tab", () -> main.getToolbarTab().getTabCount() == 3);
        main.getToolbarTab().getTabAt(2).select();
        AppDriver.waitUntil("the preset list", () -> LicenceJobsTest.shows(main.findViewById(R.id.rv_preset), "Morning"));
    }

    /** The interval reminder pages, open when the device turns, are made again with their reminder types. */
    @Test
    public void theReminderPageOutlivesARotation() {
        NavigationActivity main = timerTab(AppDriver.newAccount("Rae"));
        RecyclerView rows = main.findViewById(R.id.rv_timer);
        rows.scrollToPosition(2);
        AppDriver.waitUntil("the reminders row", () -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        AppDriver.waitUntil("the reminder page", () -> main.findViewById(R.id.sp_number) != null);
        FragmentActivity turned = (FragmentActivity) AppDriver.rotate(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turned.getSupportFragmentManager().getFragments().stream().anyMatch(page -> page instanceof ReminderTypeFragment
                && ((TextView) page.requireView().findViewById(R.id.tv_desc)).getText().toString().contains("the breath")));
    }
}
