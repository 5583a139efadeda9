/*
 * Covers the subscription screen and the family licence screen, and holds the text helpers other
 * test classes call. find walks a view tree depth-first for the first shown TextView with exactly
 * the given text. shows idles the main looper and then asks find. tap climbs from the found view
 * to the nearest ancestor with a click listener and clicks it. The subscription test checks plans,
 * prices and the toasts for subscribing and restoring without a store. The family test grants
 * seats on the local server, signs in again and adds a member.
 */
package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The subscription screen and the family licence. */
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
        // A label is often a plain TextView inside a clickable row, so the climb clicks the row.
        // It stops with null once the parent is not a View, at the top of the window.
        while (found != null && !found.hasOnClickListeners()) {
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) {
            throw new AssertionError("nothing to tap showing " + text);
        }
        found.performClick();
        // Idling runs what the click posted to the main thread before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    /** Whether a shown view under this one has this text. */
    static boolean shows(View view, String text) {
        // Idling first applies pending main-thread work, so each poll of a wait sees the latest
        // layout.
        ShadowLooper.idleMainLooper();
        return find(view, text) != null;
    }

    private static View find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible and attached.
        // contentEquals compares the characters exactly and case-sensitively, so "Ok" does not
        // match "OK".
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
        assertTrue(AppDriver.visibleText(plans).contains("Monthly: 14 days free\n$9.99\n"));

        // Subscribing before picking a plan only toasts the select-plan prompt.
        plans.findViewById(R.id.tv_subscribe).performClick();
        assertEquals(plans.getString(R.string.text_select_plan), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        tap(plans.getWindow().getDecorView(), "Yearly: 7 days free");
        plans.findViewById(R.id.tv_subscribe).performClick();
        // With a plan chosen, the purchase fails because no store is available, and the toast
        // names the yearly product.
        assertEquals("The store is not available, so premium_yearly could not be bought.", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        plans.findViewById(R.id.btn_restore).performClick();
        assertEquals(plans.getString(R.string.text_nothing_to_restore), ShadowToast.getTextOfLatestToast());
        // None of the attempts may mark the account as subscribed.
        assertFalse(((Globals) RuntimeEnvironment.getApplication()).getUserLoginDetail().Data.IsSubscribed);
    }

    @Test
    public void aFamilyLicenceIsOfferedOnlyWhenGrantedAndTakesAMember() {
        String email = AppDriver.newAccount("Fran");
        NavigationActivity main = AppDriver.signIn(email, "mindful1");
        // Without a grant, the drawer has no family licence item, which drawerItem reports as an
        // AssertionError.
        assertThrows(AssertionError.class, () -> AppDriver.drawerItem(main, main.getString(R.string.action_family_licence)));

        AppDriver.server().store().setFamilyLicence(email, 2);
        // Signing in again after the server grants two seats lets the app read the licence from
        // the new login.
        NavigationActivity family = AppDriver.signIn(email, "mindful1");
        AppDriver.drawerItem(family, family.getString(R.string.action_family_licence));
        AppDriver.waitUntil("the family licence", () -> family.findViewById(R.id.btn_add_member) != null);
        // The add button's parent scopes the later searches to the family licence screen.
        View screen = (View) family.findViewById(R.id.btn_add_member).getParent();
        AppDriver.waitUntil("no members yet", () -> screen.findViewById(R.id.tv_no_data).isShown());
        screen.findViewById(R.id.btn_add_member).performClick();
        ShadowLooper.idleMainLooper();
        // The latest dialog is the member form opened by the add button.
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_first_name)).setText("Kim");
        ((EditText) form.findViewById(R.id.et_last_name)).setText("Lee");
        ((EditText) form.findViewById(R.id.et_email)).setText("kim.lee@example.com");
        ((AlertDialog) form).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil("the new member", () -> shows(screen, "kim.lee@example.com"));
        assertTrue(shows(screen, "Kim Lee"));
        // The count string formatted with 1 and 2 reads as one member out of two seats.
        assertTrue(shows(screen, family.getString(R.string.text_family_count, 1, 2)));
    }
}
