package com.cymelix;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Jobs 18-22: journeys and the Learn tab, driven from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LearnJobsTest {

    /** The texts of the TextViews on screen (pages of a pager that lie off screen left out). */
    static String onScreen(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        StringBuilder text = new StringBuilder();
        for (TextView view : views) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    /** Waits until the text is on screen, then taps it (or its nearest clickable parent). */
    static void tap(Activity activity, String text) {
        waitFor(activity, text);
        View view = find(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void waitFor(Activity activity, String text) {
        try {
            AppDriver.waitUntil("\"" + text + "\" on screen", () -> find(activity, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; on screen:\n" + onScreen(activity));
        }
    }

    private static View find(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        for (TextView view : views) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    private static void collect(View view, List<TextView> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private NavigationActivity nav;

    /** Signs a new user in and opens the bottom tab with the given id. */
    private NavigationActivity mainScreen(int tabId) {
        nav = AppDriver.signIn(AppDriver.newAccount("Lea"), "mindful1");
        nav.findViewById(tabId).performClick();
        return nav;
    }

    /**
     * The main screen is destroyed after each test, as leaving it would: its tab fragments that the app
     * keeps as singletons can then join the next test's main screen.
     */
    @After
    public void closeMainScreen() {
        if (nav != null) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(nav);
            instrumentation.callActivityOnStop(nav);
            instrumentation.callActivityOnDestroy(nav);
        }
    }

    @Test
    public void job19_browseLearnCategories() {
        mainScreen(R.id.navigation_learn);
        tap(nav, "Mindful Leadership");
        waitFor(nav, "Leading with Presence");
    }

    @Test
    public void job20_listCategoryPrograms() {
        mainScreen(R.id.navigation_learn);
        tap(nav, "Mindfulness Foundations");
        waitFor(nav, "Attention and awareness");
        waitFor(nav, "Mindful moments");
    }
}
