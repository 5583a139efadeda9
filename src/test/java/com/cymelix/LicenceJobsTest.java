package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Jobs 48 and 49: the subscription screen and the family licence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LicenceJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    /** Taps the first shown view that has this text, or the clickable row holding it. */
    static void tap(View view, String text) {
        View found = find(view, text);
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError("nothing to tap showing " + text);
        }
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Whether a shown view under this one has this text. */
    static boolean shows(View view, String text) {
        ShadowLooper.idleMainLooper();
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void subscriptionListsPlansAndNoPurchaseGoesThrough() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Sue"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_subscription));
        Activity plans = AppDriver.follow(main);
        AppDriver.waitUntil("the plans", () -> AppDriver.visibleText(plans).contains("Plan corporate"));
        assertTrue(AppDriver.visibleText(plans).contains("Your plan: Free"));

        plans.findViewById(R.id.tv_subscribe).performClick();
        assertEquals(plans.getString(R.string.text_select_plan), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        tap(plans.getWindow().getDecorView(), "Yearly: 365 days free");
        plans.findViewById(R.id.tv_subscribe).performClick();
        assertEquals("The store is not available, so premium_yearly could not be bought.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        plans.findViewById(R.id.btn_restore).performClick();
        assertEquals(plans.getString(R.string.text_nothing_to_restore), ShadowToast.getTextOfLatestToast());
        assertFalse(((Globals) RuntimeEnvironment.getApplication()).getUserLoginDetail().Data.IsSubscribed);
    }
}
