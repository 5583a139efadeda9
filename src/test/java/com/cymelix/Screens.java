package com.cymelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cymelix.drawer.NavigationActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Finds and taps what is on screen (pages of a pager that lie off screen left out), for the job tests. */
final class Screens {
    private Screens() {
    }

    /** Signs a new user in and opens the bottom tab with the given id. */
    static NavigationActivity mainScreen(int tabId) {
        NavigationActivity nav = AppDriver.signIn(AppDriver.newAccount("Lea"), "mindful1");
        nav.findViewById(tabId).performClick();
        return nav;
    }

    /**
     * Destroys the activity, as leaving it would: the tab fragments that the app keeps as singletons can
     * then join the next test's main screen.
     */
    static void close(Activity activity) {
        if (activity != null) {
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            instrumentation.callActivityOnPause(activity);
            instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
    }

    /** The texts of the TextViews on screen, one per line. */
    static String onScreen(Activity activity) {
        StringBuilder text = new StringBuilder();
        for (TextView view : shown(activity)) {
            text.append(view.getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * Waits until the text is on screen, then taps it (or its nearest clickable parent) a second later,
     * as a user would: the main screen ignores a new screen asked for within a second of the last.
     */
    static void tap(Activity activity, String text) {
        waitFor(activity, text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = find(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void waitFor(Activity activity, String text) {
        try {
            AppDriver.waitUntil("\"" + text + "\" on screen", () -> find(activity, text) != null || scrollTo(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; on screen:\n" + onScreen(activity));
        }
    }

    /** Scrolls a view with the text below or above the screen (not on a page beside it) into view. */
    private static boolean scrollTo(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views, false);
        int width = activity.getWindow().getDecorView().getWidth();
        for (TextView view : views) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            if (text.contentEquals(view.getText()) && at[0] >= 0 && at[0] < width) {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
        }
        return false;
    }

    private static View find(Activity activity, String text) {
        for (TextView view : shown(activity)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The shown views of the open dialog (if any), then those of the activity. */
    private static List<TextView> shown(Activity activity) {
        List<TextView> views = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), views, true);
        }
        collect(activity.getWindow().getDecorView(), views, true);
        return views;
    }

    private static void collect(View view, List<TextView> into, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            into.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into, onScreen);
            }
        }
    }
}
