package com.cymelix;

import static com.cymelix.Screens.tap;
import static com.cymelix.Screens.waitFor;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 18-22: journeys and the Learn tab, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnJobsTest {
    private NavigationActivity nav;

    @After
    public void closeMainScreen() {
        Screens.close(nav);
    }

    @Test
    public void job19_browseLearnCategories() {
        nav = Screens.mainScreen(R.id.navigation_learn);
        tap(nav, "Mindful Leadership");
        waitFor(nav, "Leading with Presence");
    }

    @Test
    public void job20_listCategoryPrograms() {
        nav = Screens.mainScreen(R.id.navigation_learn);
        tap(nav, "Mindfulness Foundations");
        waitFor(nav, "Attention and awareness");
        waitFor(nav, "Mindful moments");
    }
}
