/*
 * Signs a fresh account in and checks the main dashboard under Robolectric: the mindful-time card,
 * the journey list and the check-in setup, then the Help me now dialog down to the intent that
 * starts the audio player. Each test builds its own NavigationActivity through AppDriver and waits
 * on conditions rather than fixed delays. closeApp runs after each test.
 */
package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.program.ProgramAudioPlayerActivity;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The dashboard and its "Help me now" button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    @Test
    public void dashboardShowsMindfulTimeJourneysAndCheckInSetup() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Dana"), "mindful1");
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        // Waits for at least one meditation-hours row before waiting on the card, so the card is
        // checked only after its data has been stored.
        AppDriver.waitUntil("the mindful hours", () -> globals.getMeditationHoursDao2().count() > 0);
        AppDriver.waitUntil("the mindful time", () -> main.findViewById(R.id.iv_mindful_time).isShown());

        // A hidden retry icon and a total of 00:00h together show that the card loaded for an
        // account with no sessions.
        assertEquals(View.GONE, main.findViewById(R.id.iv_mindful_time_retry).getVisibility());
        assertEquals("00:00h", ((TextView) main.findViewById(R.id.tv_total_time)).getText().toString());
        RecyclerView journeys = main.findViewById(R.id.rv_journey_main);
        // Scrolls to the last adapter position so the journey card is bound to a view and its text
        // can be found on screen.
        journeys.scrollToPosition(journeys.getAdapter().getItemCount() - 1);
        AppDriver.waitUntil("the journey card", () -> AppDriver.visibleText(main).contains("First steps\nLevel 1"));
        // a free account is offered the check-in setup, not the chart
        assertTrue(main.findViewById(R.id.ll_setup_check_in).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.ll_check_in_chart).getVisibility());
    }

    @Test
    public void helpMeNowOpensAProgramOfTheChosenCategory() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Hank"), "mindful1");
        main.findViewById(R.id.ll_help_me_now).performClick();
        AppDriver.waitUntil("the help-me-now dialog", () -> main.getSupportFragmentManager().findFragmentByTag("HelpMeNowFragmentDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HelpMeNowFragmentDialog");
        View pie = dialog.getDialog().getWindow().getDecorView();
        AppDriver.waitUntil("the categories", () -> LicenceJobsTest.shows(pie, "Body Scan"));
        LicenceJobsTest.tap(pie, "10 to 15 min");
        LicenceJobsTest.tap(pie, "Body Scan");
        // The category is "Body Scan" and the program is "Body scan". The case-sensitive match in
        // LicenceJobsTest keeps them apart, so this waits for the program list and not the
        // category still on screen.
        AppDriver.waitUntil("the programs", () -> LicenceJobsTest.shows(pie, "Body scan"));
        LicenceJobsTest.tap(pie, "Body scan");
        Intent[] play = new Intent[1];
        // The one-element array lets the lambda keep the started intent. The condition repeats
        // until an activity start is recorded.
        AppDriver.waitUntil("the player", () -> (play[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(ProgramAudioPlayerActivity.class.getName(), play[0].getComponent().getClassName());
        // The intent must carry media id 2011 and the HelpMeNow session type id; 0 is only the
        // default for an absent extra.
        assertEquals(2011, play[0].getIntExtra("ProgramMediaId", 0));
        assertEquals(AppConstants.SessionType.HelpMeNow.getId(), play[0].getIntExtra("MeditationForId", 0));
    }
}
