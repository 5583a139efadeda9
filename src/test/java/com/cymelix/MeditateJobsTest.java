package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.server.MeditationView;
import com.cymelix.timer.MeditationService;
import com.cymelix.timer.StartMeditationActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Jobs 31 and 32: the unguided timer and its presets, from the Meditate tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MeditateJobsTest {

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
    }
}
