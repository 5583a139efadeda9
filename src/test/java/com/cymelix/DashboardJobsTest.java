package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 16 and 17: the dashboard and its "Help me now" button. */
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
        AppDriver.waitUntil("the mindful hours", () -> globals.getMeditationHoursDao2().count() > 0);
        AppDriver.waitUntil("the mindful time", () -> main.findViewById(R.id.iv_mindful_time).isShown());

        assertEquals(View.GONE, main.findViewById(R.id.iv_mindful_time_retry).getVisibility());
        assertEquals("00:00h", ((TextView) main.findViewById(R.id.tv_total_time)).getText().toString());
        RecyclerView journeys = main.findViewById(R.id.rv_journey_main);
        journeys.scrollToPosition(journeys.getAdapter().getItemCount() - 1);
        AppDriver.waitUntil("the journey card", () -> AppDriver.visibleText(main).contains("First steps\nLevel 1"));
        // a free account is offered the check-in setup, not the chart
        assertTrue(main.findViewById(R.id.ll_setup_check_in).isShown());
        assertEquals(View.GONE, main.findViewById(R.id.ll_check_in_chart).getVisibility());
    }
}
