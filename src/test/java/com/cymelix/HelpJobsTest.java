package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.program.TermsConditionActivity;
import com.cymelix.utility.Globals;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.PromptOptions;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Help jobs (share, support and tour), from the drawer of the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HelpJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    /** Share app offers the web, iOS and Android links to the share targets. */
    @Test
    public void shareTheApp() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Ada"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_share_app));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        for (int link : new int[]{R.string.text_web_app_link, R.string.text_ios_app_link, R.string.text_android_app_link}) {
            assertTrue(text, text.contains(main.getString(link)));
        }
    }

    /** Feedback from Support reaches the server; FAQs show the synced questions; Legal opens a page. */
    @Test
    public void supportFaqFeedbackAndLegal() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Bo"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_support));
        tap(main, R.id.rv_support, main.getString(R.string.title_giveusfeedback));
        AppDriver.waitUntil("the feedback form", () -> main.findViewById(R.id.et_feedback) != null);
        ((EditText) main.findViewById(R.id.et_feedback)).setText("Lovely timer");
        main.findViewById(R.id.feedback_submit_button).performClick();
        String admin = ((Globals) RuntimeEnvironment.getApplication()).getUserLoginDetail().Data.AdminEmailId;
        AppDriver.waitUntil("the feedback mail", () -> "Lovely timer".equals(last(admin)));
        // the form closes itself on the server's answer, which may come after the mail is sent
        AppDriver.waitUntil("the feedback form to close", () -> main.findViewById(R.id.et_feedback) == null || !main.findViewById(R.id.et_feedback).isShown());
        main.onBackPressed();

        AppDriver.drawerItem(main, main.getString(R.string.action_faq));
        AppDriver.waitUntil("the FAQs", () -> AppDriver.visibleText(main).contains("Can I listen offline?"));
        main.onBackPressed();

        AppDriver.drawerItem(main, main.getString(R.string.action_legal));
        tap(main, R.id.rv_support, main.getString(R.string.privacy_policy));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(TermsConditionActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(main.getString(R.string.privacy_policy_url), page.getStringExtra("URL"));
    }

    /** Tour in the drawer walks the dashboard, starting at Help me now. */
    @Test
    public void takeTheAppTour() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Cy"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_tour));
        PromptOptions[] prompt = new PromptOptions[1];
        AppDriver.waitUntil("the tour", () -> (prompt[0] = prompt(main.getWindow().getDecorView())) != null);
        assertEquals(main.getString(R.string.text_meditate_on_the_go), prompt[0].getPrimaryText().toString());
        assertEquals(R.id.ll_help_me_now, prompt[0].getTargetView().getId());
    }

    private static PromptOptions prompt(View view) {
        if (view instanceof MaterialTapTargetPrompt.PromptView) {
            return ((MaterialTapTargetPrompt.PromptView) view).getPromptOptions();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PromptOptions found = prompt(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String last(String email) {
        String mail = AppDriver.server().store().lastMailTo(email);
        return mail == null ? null : mail.substring(mail.indexOf('\n') + 1);
    }

    /** Taps the row of a list on the screen that shows this text (in any case), scrolling to it. */
    static void tap(Activity activity, int listId, String text) {
        AppDriver.waitUntil("the list", () -> activity.findViewById(listId) != null
                && ((RecyclerView) activity.findViewById(listId)).getAdapter() != null);
        RecyclerView list = activity.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(i);
            // the list lays out on a later frame, which comes when the clock moves on
            AppDriver.waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && shows(row.itemView, text)) {
                row.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
