package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.loginregistration.AppConfigurationActivity;
import com.cymelix.loginregistration.IntroductionVideoActivity;
import com.cymelix.loginregistration.LanguageSelectionActivity;
import com.cymelix.loginregistration.LoginActivity;
import com.cymelix.loginregistration.RecoverPasswordActivity;
import com.cymelix.loginregistration.ResetPasswordActivity;
import com.cymelix.loginregistration.SignUpSuccessActivity;
import com.cymelix.loginregistration.TermsPrivacyActivity;
import com.cymelix.tutorials.SplashActivity;
import com.cymelix.tutorials.UpdateAppActivity;
import com.cymelix.utility.Globals;
import com.cymelix.videoplayer.VideoPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.LocaleHelper;

/** Account jobs (sign-up, login, re-login and logout are tested elsewhere), from the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    @After
    public void closeApp() {
        // Each test starts from a closed app, so no activity or dialog carries over into the next
        // test.
        AppDriver.closeApp();
    }

    /** The recover screen sends the e-mail to the server, which mails a link, and says so. */
    @Test
    public void recoverAForgottenPassword() {
        String email = AppDriver.newAccount("Robin");
        Activity done = recover(email);
        assertTrue(done instanceof SignUpSuccessActivity);
        // The success screen must name the address the mail went to.
        assertTrue(AppDriver.visibleText(done).contains(email));
        assertTrue(AppDriver.server().store().lastMailTo(email).startsWith("Reset your password"));
    }

    /** The mailed link opens the reset screen; the new password is saved and signs in. */
    @Test
    public void resetThePasswordFromTheMailedLink() {
        String email = AppDriver.newAccount("Kim");
        recover(email);
        // The test relies on the reset link being the mail's second line.
        String[] mail = AppDriver.server().store().lastMailTo(email).split("\n");
        // The link enters through SplashActivity, as a deep link would, rather than starting the
        // reset screen directly.
        Activity reset = AppDriver.follow(AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(mail[1]))
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class)));
        assertTrue(reset instanceof ResetPasswordActivity);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText("serene22");
        ((EditText) reset.findViewById(R.id.et_conf_password)).setText("serene22");
        reset.findViewById(R.id.btn_recover_password).performClick();
        // The confirmation dialog must be accepted before the screen moves on to login.
        dialogButton(R.id.btn_agree).performClick();
        assertTrue(AppDriver.follow(reset) instanceof LoginActivity);
        // Signing in with the new password shows that it replaced mindful1.
        AppDriver.signIn(email, "serene22");
        assertEquals(email, ((Globals) RuntimeEnvironment.getApplication()).getUserLoginDetail().Data.EmailId);
    }

    /** Changed terms and privacy policy are accepted on their screen before the main screen. */
    @Test
    public void acceptChangedTermsAndPrivacy() {
        String email = AppDriver.newAccount("Lee");
        // Marks this account's accepted terms as outdated, so the next login stops at the terms
        // screen.
        AppDriver.server().store().outdateTerms(email);
        Activity terms = submitLogin(email);
        assertTrue(terms instanceof TermsPrivacyActivity);
        // Both boxes must be ticked before agreeing is accepted.
        terms.findViewById(R.id.cb_tnc).performClick();
        terms.findViewById(R.id.cb_privacy).performClick();
        terms.findViewById(R.id.btn_agree).performClick();
        AppDriver.followToMain(AppDriver.follow(terms));
        // A second login reaches configuration, not terms, which shows that the acceptance was
        // stored on the server.
        assertTrue(submitLogin(email) instanceof AppConfigurationActivity);
    }

    /** After the first sync the server's introduction video plays to its end, then the main screen opens. */
    @Test
    public void watchTheIntroductionVideo() {
        Activity video = AppDriver.follow(submitLogin(AppDriver.newAccount("Ivy")));
        assertTrue(video instanceof IntroductionVideoActivity);
        VideoPlayer player = video.findViewById(R.id.player);
        // Waits for a positive duration, so the video has loaded before following it to the end.
        AppDriver.waitUntil("the video's length", () -> player.getDuration() > 0);
        assertTrue(AppDriver.follow(video) instanceof NavigationActivity);
    }

    /** A forced update the server announces at login opens the update screen, which opens the store. */
    @Test
    public void updateTheAppWhenForced() {
        String email = AppDriver.newAccount("Max");
        // The finally block puts version 1 back, unforced, so later tests see no update.
        AppDriver.server().store().releaseAppVersion("2", true);
        try {
            Activity update = submitLogin(email);
            assertTrue(update instanceof UpdateAppActivity);
            assertTrue(AppDriver.visibleText(update).contains(update.getString(R.string.text_app_update_required)));
            update.findViewById(R.id.btn_agree).performClick();
            Intent store = shadowOf(update).getNextStartedActivity();
            // The store is opened through a market link for this app's own package.
            assertEquals("market://details?id=" + update.getPackageName(), store.getDataString());
        } finally {
            AppDriver.server().store().releaseAppVersion("1", false);
        }
    }

    /** A newer version that isn't forced is offered on the main screen and can be declined. */
    @Test
    public void anOptionalUpdateCanBeDeclined() {
        String email = AppDriver.newAccount("Nia");
        AppDriver.server().store().releaseAppVersion("2", false);
        try {
            NavigationActivity main = AppDriver.signIn(email, "mindful1");
            // Unlike a forced update, the optional one appears only after the main screen opens.
            Activity update = AppDriver.follow(main);
            assertTrue(update instanceof UpdateAppActivity);
            assertTrue(AppDriver.visibleText(update).contains(update.getString(R.string.text_no_thanks)));
            update.findViewById(R.id.btn_decline).performClick();
            // Declining closes only the update screen and leaves the main screen running.
            assertTrue(update.isFinishing() && !main.isFinishing());
        } finally {
            AppDriver.server().store().releaseAppVersion("1", false);
        }
    }

    /** Signs in with the test password on a newly started app and follows to the screen that opens. */
    private static Activity submitLogin(String email) {
        // Closing first makes this login a fresh start of the app.
        AppDriver.closeApp();
        return AppDriver.follow(login(email));
    }

    private static Activity login(String email) {
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_email)).setText(email);
        ((EditText) login.findViewById(R.id.et_password)).setText("mindful1");
        login.findViewById(R.id.btn_signin).performClick();
        // Returns the login screen itself; callers follow it to reach the next screen.
        return login;
    }

    /** A language picked in the drawer is saved on the server and the content is synced again in it. */
    @Test
    public void changeTheAppLanguage() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Eli"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.text_language));
        // Picks the language by its label in the locale list.
        HelpJobsTest.tap(main, R.id.rv_locale, "Deutsch");
        dialogButton(R.id.btn_agree).performClick();
        // The language change starts a new task, after which the content is synced again.
        Activity screen = clearTask(main);
        assertTrue(screen instanceof AppConfigurationActivity);
        screen = AppDriver.followToMain(screen);
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        assertEquals("de", globals.getUserLoginDetail().Data.LanguageCode);
        // The code must change both in the stored login and in the app's locale.
        assertEquals("de", LocaleHelper.getLanguage(screen));
    }

    /** The profile screen shows the server's profile; an edit is saved on the server and in the stored login. */
    @Test
    public void viewAndEditMyProfile() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Fay"), "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_profile));
        // Waits for the server's profile to fill the form, not just for the form to exist.
        AppDriver.waitUntil("the profile", () -> main.findViewById(R.id.et_first_name) != null
                && "Fay".equals(((EditText) main.findViewById(R.id.et_first_name)).getText().toString()));
        ((EditText) main.findViewById(R.id.et_tag_line)).setText("Breathing daily");
        main.findViewById(R.id.btn_save_profile).performClick();
        Globals globals = (Globals) RuntimeEnvironment.getApplication();
        // Waits until the stored login shows the save; the untouched first name must stay as it
        // was.
        AppDriver.waitUntil("the saved profile", () -> "Breathing daily".equals(globals.getUserLoginDetail().Data.TagLine));
        assertEquals("Fay", globals.getUserLoginDetail().Data.FirstName);
    }

    /** Deleting the account after typing DELETE removes it on the server and signs out to language selection. */
    @Test
    public void deleteMyAccount() {
        String email = AppDriver.newAccount("Gus");
        NavigationActivity main = AppDriver.signIn(email, "mindful1");
        AppDriver.drawerItem(main, main.getString(R.string.action_profile));
        AppDriver.waitUntil("the profile", () -> main.findViewById(R.id.btn_delete_account) != null);
        main.findViewById(R.id.btn_delete_account).performClick();
        ((EditText) dialogButton(R.id.etConfirm)).setText("DELETE");
        dialogButton(R.id.btnSubmit).performClick();
        assertTrue(clearTask(main) instanceof LanguageSelectionActivity);
        login(email);
        // The deleted account's login is refused with the usual wrong-credentials message.
        AppDriver.waitUntil("the login error", () -> "The e-mail address or password is not correct."
                .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Follows an activity started with FLAG_ACTIVITY_CLEAR_TASK: the app's other activities close first. */
    private static Activity clearTask(Activity from) {
        Intent[] next = new Intent[1];
        // next is an array so that the lambda can keep the intent it found.
        AppDriver.waitUntil("a new task", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Closing the app here stands in for the clearing that FLAG_ACTIVITY_CLEAR_TASK asks for.
        AppDriver.closeApp();
        return AppDriver.launch(next[0]);
    }

    /** The button of the dialog shown last, once it shows. */
    static View dialogButton(int id) {
        // The dialog can appear some time after the click, so this waits until it shows and
        // contains the view.
        AppDriver.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static Activity recover(String email) {
        AppDriver.closeApp();
        Activity login = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Recovery starts from the login screen's link, the way a user reaches it.
        login.findViewById(R.id.tv_recover_password).performClick();
        Activity recover = AppDriver.follow(login);
        assertTrue(recover instanceof RecoverPasswordActivity);
        ((EditText) recover.findViewById(R.id.et_email)).setText(email);
        recover.findViewById(R.id.btn_recover_password).performClick();
        return AppDriver.follow(recover);
    }
}
