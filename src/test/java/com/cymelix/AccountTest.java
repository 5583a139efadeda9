package com.cymelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.Status;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.loginregistration.LanguageSelectionActivity;
import com.cymelix.loginregistration.LoginActivity;
import com.cymelix.loginregistration.RegistrationActivity;
import com.cymelix.loginregistration.SignUpSuccessActivity;
import com.cymelix.tutorials.SplashActivity;
import com.cymelix.utility.Globals;

import unnamed.LocaleHelper;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs from the app's start: language, sign-up, login, silent re-login and logout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * Runs after every test, including failed ones, so leftover activities and unanswered requests
     * cannot leak into the next test.
     */
    @After
    public void closeApp() {
        AppDriver.closeApp();
    }

    private static Globals globals() {
        // The Robolectric application is the app's Globals, which holds the signed-in user's
        // details and the database DAOs that the assertions read.
        return (Globals) RuntimeEnvironment.getApplication();
    }

    @Test
    public void signingUpInTheChosenLanguageThenLoggingInSyncsTheCatalogueIntoTheDatabase() throws Exception {
        AppDriver.server();
        Activity languages = AppDriver.launch(new Intent(globals(), LanguageSelectionActivity.class));
        Spinner choice = languages.findViewById(R.id.language_spinner);
        // The spinner is filled from the server's answer, so more than one entry shows that the
        // answer has arrived before an entry is chosen.
        AppDriver.waitUntil("the server's languages", () -> choice.getCount() > 1);
        choice.setSelection(1);
        // The chosen language is stored through the looper, so the test waits until LocaleHelper
        // reports it rather than assuming it.
        AppDriver.waitUntil("the choice taken", () -> LocaleHelper.getLanguage(globals()).equals("de"));
        languages.findViewById(R.id.btn_signUp).performClick();
        Activity signUp = AppDriver.follow(languages);
        // The server outlives a single test within the JVM, so nanoTime keeps each sign-up's
        // address unused.
        String email = "robin." + System.nanoTime() + "@example.com";
        ((EditText) signUp.findViewById(R.id.et_fname)).setText("Robin");
        ((EditText) signUp.findViewById(R.id.et_lname)).setText("Lake");
        ((EditText) signUp.findViewById(R.id.et_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_password)).setText("stillwater");
        ((CheckBox) signUp.findViewById(R.id.cb_tnc)).setChecked(true);
        ((CheckBox) signUp.findViewById(R.id.cb_privacy)).setChecked(true);
        signUp.findViewById(R.id.btn_signup).performClick();
        assertTrue(AppDriver.follow(signUp) instanceof SignUpSuccessActivity);

        // The link is taken from the first "http" to the end of the mail, so this relies on the
        // link coming last; reading the whole response lets the verification request finish.
        String mail = AppDriver.server().store().lastMailTo(email);
        try (InputStream verify = new URL(mail.substring(mail.indexOf("http"))).openStream()) {
            verify.readAllBytes();
        }
        // signIn closes the app first and then follows the content sync to the main screen, so the
        // DAO counts below are filled only by that sync.
        AppDriver.signIn(email, "stillwater");
        assertEquals(email, globals().getUserLoginDetail().Data.EmailId);
        // Checks that the language chosen before sign-up was stored with the account.
        assertEquals(2, globals().getUserLoginDetail().Data.LanguageId);
        assertTrue(globals().getCategoriesDao2().count() > 0);
        assertTrue(globals().getProgramsDao2().count() > 0);
        // Every synced program must have its media length, media type and play count set, not only
        // some of them.
        assertTrue(globals().getProgramsDao2().loadAll().stream().allMatch(p -> p.getTotalMediaLength() != null
                && p.getMediaTypeId() != null && p.getUserPlayCount() != null));
        assertTrue(globals().getProgramMediaDao2().count() > 0);
        assertTrue(globals().getJourneyDao2().count() > 0);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        AppDriver.server();
        Activity login = AppDriver.launch(new Intent(globals(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_email)).setText("alex@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("not-mine");
        login.findViewById(R.id.btn_signin).performClick();
        // The toast is set only once the server's answer has come back through the main looper.
        AppDriver.waitUntil("the server's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The e-mail address or password is not correct.", ShadowToast.getTextOfLatestToast());
        // No activity was started and no login detail was stored, so a failed login leaves the
        // user where they were.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(globals().getUserLoginDetail());
    }

    @Test
    public void theNextStartSignsInAgainWithoutAsking() {
        String email = AppDriver.newAccount("Kim");
        AppDriver.signIn(email, "mindful1");
        // Ends the process as a user closing the app would; only what the app itself saved lets
        // the next start skip the login screen.
        AppDriver.closeApp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(globals(), SplashActivity.class);
        Activity screen = AppDriver.follow(AppDriver.launch(launcher));
        while (!(screen instanceof NavigationActivity)) {
            // Passing through the splash and sync screens is allowed, but reaching LoginActivity
            // fails the test and names that screen.
            assertTrue(screen.getClass().getName(), !(screen instanceof LoginActivity));
            screen = AppDriver.follow(screen);
        }
        assertEquals(email, globals().getUserLoginDetail().Data.EmailId);
    }

    @Test
    public void loggingOutClearsTheSessionAndOpensLanguageSelection() {
        NavigationActivity main = AppDriver.signIn(AppDriver.newAccount("Lee"), "mindful1");
        // Logout is reached through the drawer, and it takes effect only after the confirmation
        // dialog's agree button is clicked.
        AppDriver.drawerItem(main, main.getString(R.string.action_logout));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppDriver.follow(main) instanceof LanguageSelectionActivity);
        assertNull(globals().getUserLoginDetail());
        // Logging out also empties the synced catalogue, not just the session.
        assertEquals(0, globals().getCategoriesDao2().count());
    }

    /**
     * Google sign-in: an unknown account signs up on the filled-in registration, and its next Google
     * sign-in reaches the main screen. Play services can't run here; its account chooser's answer is handed
     * back to the login screen as Play services returns it.
     */
    @Test
    public void signingInWithGoogleSignsUpAnUnknownAccountThenSignsItIn() throws JSONException {
        String id = "1089" + System.nanoTime();
        String email = "ari." + id + "@example.com";
        // An unknown Google account must land on registration rather than on the main screen.
        Activity registration = AppDriver.follow(signInWithGoogle(id, email));
        assertTrue(registration instanceof RegistrationActivity);
        // The first name comes from the Google display name "Ari Stone", and the password field is
        // hidden because Google stands in for it.
        assertEquals("Ari", ((EditText) registration.findViewById(R.id.et_fname)).getText().toString());
        assertEquals(email, ((EditText) registration.findViewById(R.id.et_email)).getText().toString());
        assertTrue(!registration.findViewById(R.id.et_password).isShown());
        ((CheckBox) registration.findViewById(R.id.cb_tnc)).setChecked(true);
        ((CheckBox) registration.findViewById(R.id.cb_privacy)).setChecked(true);
        registration.findViewById(R.id.btn_signup).performClick();
        AppDriver.followToMain(AppDriver.follow(registration));

        AppDriver.closeApp();
        Activity screen = AppDriver.follow(signInWithGoogle(id, email));
        while (!(screen instanceof NavigationActivity)) {
            assertTrue(screen.getClass().getName(), !(screen instanceof RegistrationActivity));
            screen = AppDriver.follow(screen);
        }
        // The Google account's id, not its e-mail address, becomes the login id.
        assertEquals(4, globals().getUserLoginDetail().Data.LoginType);
        assertEquals(id, globals().getUserLoginDetail().Data.LoginId);
    }

    /** Taps Google on the login screen and hands back the chooser's answer for this account. */
    private static Activity signInWithGoogle(String id, String email) throws JSONException {
        AppDriver.server();
        Activity login = AppDriver.launch(new Intent(globals(), LoginActivity.class));
        login.findViewById(R.id.iv_google).performClick();
        // The Google button starts Play services' SignInHubActivity, which is not run here; its
        // intent is taken and answered by hand instead.
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(SignInHubActivity.class.getName(), chooser.getComponent().getClassName());
        // Builds the chooser's account from its JSON form, using the same id for both identifier
        // fields and Long.MAX_VALUE / 1000 as its expiry time.
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"" + id + "\",\"email\":\"" + email
                + "\",\"displayName\":\"Ari Stone\",\"expirationTime\":\"" + Long.MAX_VALUE / 1000
                + "\",\"obfuscatedIdentifier\":\"" + id + "\",\"grantedScopes\":[]}");
        // The account and the success status go under the extra keys that Play services' result
        // uses, so the login screen reads them as a real sign-in.
        shadowOf(login).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        return login;
    }
}
