package com.cymelix;

import static com.cymelix.AppDriver.follow;
import static com.cymelix.AppDriver.newAccount;
import static com.cymelix.AppDriver.server;
import static com.cymelix.AppDriver.signIn;
import static com.cymelix.AppDriver.waitUntil;
import static com.cymelix.CommunityJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cymelix.android.R;
import com.cymelix.checkin.AddEmailFragment;
import com.cymelix.checkin.CheckInActivity;
import com.cymelix.checkin.CheckInDoneActivity;
import com.cymelix.drawer.NavigationActivity;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Team check-ins and surveys, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CheckInJobsTest {

    /**
     * Runs after every test, so each starts with no activities and no requests left over from the
     * previous one.
     */
    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    /** A check-in is set up from the dashboard card for a colleague and saved on the server. */
    @Test
    public void setUpACheckIn() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        // setUpCheckIn returns right after Submit, so follow waits for the screen the wizard
        // starts, which must be the done screen.
        CheckInActivity checkIn = setUpCheckIn(alice, bob);
        assertTrue(follow(checkIn) instanceof CheckInDoneActivity);
        // Bob, picked by e-mail in the wizard, must be the only recipient stored for Alice's
        // check-in.
        assertEquals(List.of(bob), server().store().checkInRecipients(alice));
    }

    /** The colleague answers the opened check-in from the notification list. */
    @Test
    public void answerACheckIn() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        follow(setUpCheckIn(alice, bob));
        // signIn closes the app first, so Bob starts as a new process after the store has changed.
        server().store().openCheckIn(alice);
        NavigationActivity nav = signIn(bob, "mindful1");
        shadowOf(nav).clickMenuItem(R.id.action_notification);
        click(nav, "asks how your team is doing");
        Activity survey = follow(nav);
        click(survey, "Next");
        click(survey, "Next");
        // shown skips hidden views, so the field on the page now showing is taken rather than a
        // hidden view with the same id.
        shown(survey, R.id.et_comment, EditText.class).setText("Energised.");
        click(survey, "Submit");
        // The server is checked before the screen, because the survey may close only after its
        // answer is sent.
        waitUntil("the answer on the server", () -> server().store().checkInComments(alice).contains("Energised."));
        waitUntil("the survey closes", survey::isFinishing);
    }

    /** The owner opens the check-in's results from the dashboard: each statement with its average. */
    @Test
    public void checkInResults() {
        String alice = newAccount("Alice");
        String bob = newAccount("Bob");
        follow(setUpCheckIn(alice, bob));
        server().store().openCheckIn(alice);
        NavigationActivity nav = signIn(alice, "mindful1");
        click(nav, "Open result");
        Activity results = follow(nav);
        // visibleText puts each TextView on its own line, so this matches the statement followed
        // directly by its average, here 0/5.
        waitUntil("the statement's average", () -> AppDriver.visibleText(results).contains("I feel energised at work.\n0/5"));
    }

    /** The admin survey is opened from the notification list, answered and sent. */
    @Test
    public void answerAnAdminSurvey() {
        String alice = newAccount("Alice");
        NavigationActivity nav = signIn(alice, "mindful1");
        shadowOf(nav).clickMenuItem(R.id.action_notification);
        click(nav, "How are we doing?");
        Activity survey = follow(nav);
        click(survey, "Next");
        // The rating is set on the bar itself rather than by a touch.
        shown(survey, R.id.rating_bar_star, SimpleRatingBar.class).setRating(4);
        click(survey, "Next");
        click(survey, "Next");
        shown(survey, R.id.et_comment, EditText.class).setText("Calm and clear.");
        click(survey, "Submit");
        waitUntil("the thanks", () -> "Thank you for taking the survey.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server().store().surveyAnswers(alice, 1).contains("Calm and clear."));
    }

    /** The first shown view with this id. */
    private static <T extends View> T shown(Activity activity, int id, Class<T> type) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // The walk is depth-first with parents before children, so the first shown match wins; if
        // no shown view has the id, get(0) throws.
        return type.cast(found.get(0));
    }

    private static void collect(View view, int id, List<View> found) {
        // Skipping a hidden view also skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Signs the owner in with a paid licence and sets up a check-in for the recipient, up to its submit. */
    private static CheckInActivity setUpCheckIn(String owner, String recipient) {
        // The licence is stored before sign-in, so the app reads it with the account's data.
        server().store().setLicence(owner, 2);
        NavigationActivity nav = signIn(owner, "mindful1");
        click(nav, "Check in setup");
        CheckInActivity checkIn = (CheckInActivity) follow(nav);
        click(checkIn, "Wellbeing");
        click(checkIn, "I feel energised at work.");
        click(checkIn, "Next");
        tap(checkIn, R.id.tv_date);
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The date field's tap opened this dialog last, so it is the latest dialog.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero: for 15 March, getMonthValue() is 3 and updateDate
        // receives 2.
        date.updateDate(tomorrow.getYear(), tomorrow.getMonthValue() - 1, tomorrow.getDayOfMonth());
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(checkIn, R.id.tv_time);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute use a 24-hour clock, so this is 09:00.
        time.updateTime(9, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(checkIn, "Next");
        click(checkIn, "By email");
        // The picker fragment is added after the click is handled, so it is polled until it
        // exists.
        waitUntil("the picker", () -> picker(checkIn) != null);
        // picker is looked up again for each step instead of being held.
        picker(checkIn).ed_search.setText(recipient);
        picker(checkIn).iv_add_email.performClick();
        // Back leaves the picker, so the wizard's Next shows again.
        checkIn.onBackPressed();
        click(checkIn, "Next");
        click(checkIn, "Submit");
        return checkIn;
    }

    /** Clicks the view once the clicks before it have settled. */
    private static void tap(Activity activity, int id) {
        // Runs the looper's posted work first, so the previous click's page change is done before
        // the view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    private static AddEmailFragment picker(CheckInActivity checkIn) {
        for (Fragment f : checkIn.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddEmailFragment) {
                return (AddEmailFragment) f;
            }
        }
        // Null until the fragment manager holds an AddEmailFragment; callers wait on that.
        return null;
    }
}
