/*
 * Tests the Learn tab and the dashboard's journeys by driving the main screen as a user would:
 * each test opens the screen, taps visible text and waits for text, views or server state to
 * appear. Screens that open other activities are followed with AppDriver.follow, which yields the
 * activity the tap started, so later steps act on that screen. Tests that change data on the
 * server read or set it through StoreView on the AppDriver server's store, and the app is closed
 * after every test.
 */
package com.cymelix;

import static com.cymelix.Screens.tap;
import static org.junit.Assert.assertTrue;
import static com.cymelix.Screens.waitFor;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.server.StoreView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Journeys and the Learn tab, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnJobsTest {

    /**
     * JUnit runs this after each test, whether it passed or failed.
     */
    @After
    public void closeApp() {
        AppDriver.closeApp();
    }
    /**
     * Set by each test to the main screen it opens.
     */
    private NavigationActivity nav;

    @Test
    public void followAJourney() {
        nav = Screens.mainScreen(R.id.navigation_dashboard);
        // The dashboard's placeholder layout does not scroll: its journey list lies below the screen.
        RecyclerView journeys = nav.findViewById(R.id.rv_journey_main);
        // The list fills after loading, so this waits for both journeys before touching the
        // second.
        AppDriver.waitUntil("the journeys", () -> journeys.getAdapter().getItemCount() == 2);
        // RecyclerView gives no view holder for an item that is not laid out, so position 1 is
        // scrolled into view first.
        journeys.scrollToPosition(1);
        AppDriver.waitUntil("the journey shown", () -> journeys.findViewHolderForAdapterPosition(1) != null);
        journeys.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The click opens a new activity; follow returns it so the next steps act on the journey
        // screen.
        Activity journey = AppDriver.follow(nav);
        waitFor(journey, "Level 1");
        tap(journey, "Mindfulness Foundations");
        Activity lessons = AppDriver.follow(journey);
        waitFor(lessons, "What is mindfulness?");
        waitFor(lessons, "Start program");
        // Closes the screens in the reverse order of their opening, the lessons screen first.
        Screens.close(lessons);
        Screens.close(journey);
    }

    @Test
    public void browseLearnCategories() {
        nav = Screens.mainScreen(R.id.navigation_learn);
        tap(nav, "Mindful Leadership");
        waitFor(nav, "Leading with Presence");
    }

    @Test
    public void listCategoryPrograms() {
        nav = Screens.mainScreen(R.id.navigation_learn);
        tap(nav, "Mindfulness Foundations");
        waitFor(nav, "Attention and awareness");
        waitFor(nav, "Mindful moments");
    }

    @Test
    public void workThroughALesson() {
        // newAccount returns the new account's email, which the server check at the end needs.
        String email = AppDriver.newAccount("Lea");
        nav = AppDriver.signIn(email, "mindful1");
        // Signing in returns the main screen, so the Learn tab is clicked here.
        nav.findViewById(R.id.navigation_learn).performClick();
        tap(nav, "Mindfulness Foundations");
        tap(nav, "What is mindfulness?");
        waitFor(nav, "Wherever you go, there you are.");
        waitFor(nav, "Mindfulness is paying attention on purpose.");
        // Opening the lesson should mark content blocks 10101 and 10102 completed for this account
        // on the server.
        AppDriver.waitUntil("the quote and key messages done on the server", () ->
                StoreView.completedBlock(AppDriver.server().store(), email, 10101)
                        && StoreView.completedBlock(AppDriver.server().store(), email, 10102));
    }

    /** A lesson the server refuses (it became premium since the last sync) shows the no-data message. */
    @Test
    public void aRefusedLessonShowsNoData() {
        nav = AppDriver.signIn(AppDriver.newAccount("Lou"), "mindful1");
        nav.findViewById(R.id.navigation_learn).performClick();
        tap(nav, "Mindfulness Foundations");
        waitFor(nav, "What is mindfulness?");
        // The category list is already shown, so the app still offers the lesson when program
        // 101's subscription type changes on the server.
        StoreView.setSubscriptionType(AppDriver.server().store(), 101, 2);
        try {
            tap(nav, "What is mindfulness?");
            // The no-data message is a toast, so the latest toast's text is compared with the
            // no_data string.
            AppDriver.waitUntil("the no-data message", () -> nav.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Sets the type back to 1 in finally, so a failed wait does not leave program 101
            // changed for later readers of the store.
            StoreView.setSubscriptionType(AppDriver.server().store(), 101, 1);
        }
    }

    @Test
    public void mailTheFacilitatorGuideToLearnAsAGroup() {
        nav = AppDriver.signIn("dana@example.com", "mindful3");
        nav.findViewById(R.id.navigation_learn).performClick();
        tap(nav, "Mindful Leadership");
        waitFor(nav, "Leading with Presence");
        // The detail page's placeholder layout leaves the card no height below its pager.
        nav.findViewById(R.id.cv_learn_as_group).performClick();
        tap(nav, "Open facilitator doc vie email");
        // The mail is sent asynchronously, so the test waits for it before reading its text.
        AppDriver.waitUntil("the guide mailed", () -> AppDriver.server().store().lastMailTo("dana@example.com") != null);
        // The mail's text must begin with the guide title and the category name.
        assertTrue(AppDriver.server().store().lastMailTo("dana@example.com").startsWith("Facilitator guide: Mindful Leadership"));
    }
}
