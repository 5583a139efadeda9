/*
 * Walks the Meditate, Neurosync and Learn content down to the players, and checks what the app
 * records on the local server and in local storage. Screens.tap and Screens.waitFor find content
 * by text. openLessonMedia opens a named lesson of Mindfulness Foundations and follows its media
 * card into the next screen. The audio test binds and starts AudioPlayerService by hand through
 * Robolectric. The audio and video tests back out and confirm Yes, so both the start and the end
 * of the session reach the server before the screen is closed.
 */
package com.cymelix;

import static com.cymelix.Screens.tap;
import static com.cymelix.Screens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.cymelix.server.StoreView;

import com.cymelix.android.R;
import com.cymelix.audioplayer.AudioPlayerService;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.Globals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Meditate and Neurosync content, program details and the players, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerJobsTest {

    @After
    public void closeApp() {
        AppDriver.closeApp();
    }
    /**
     * Holds the main screen of the running test. JUnit creates a new instance for each test, so it
     * starts null every time.
     */
    private NavigationActivity nav;

    @Test
    public void browseGuidedMeditations() {
        nav = Screens.mainScreen(R.id.navigation_meditate);
        tap(nav, "Guided Meditations");
        tap(nav, "Breath Awareness");
        waitFor(nav, "Three-minute breathing space");
    }

    @Test
    public void browseNeurosyncAcceptingItsDisclaimerOnce() {
        nav = Screens.mainScreen(R.id.navigation_neurosync);
        tap(nav, "Neurosync Focus");
        tap(nav, "10 to 15 min");
        tap(nav, "Focus fifteen");
        // Agreeing must leave the NeurosyncTerms preference true, which the last line checks.
        tap(nav, "Agree");
        waitFor(nav, "Fifteen minutes of focus sound.");
        assertTrue(((Globals) RuntimeEnvironment.getApplication()).getBoolPref("NeurosyncTerms"));
    }

    @Test
    public void programDetailsLikeShareAndVoice() {
        String email = AppDriver.newAccount("Lea");
        nav = AppDriver.signIn(email, "mindful1");
        nav.findViewById(R.id.navigation_meditate).performClick();
        tap(nav, "Guided Meditations");
        tap(nav, "Breath Awareness");
        tap(nav, "10 to 15 min");
        tap(nav, "Breath counting");
        // The dialog shown after picking this program takes the friend's address in
        // et_preset_name, and after Save a mail to that address is awaited.
        Dialog share = ShadowDialog.getLatestDialog();
        ((EditText) share.findViewById(R.id.et_preset_name)).setText("friend@example.com");
        tap(nav, "Save");
        AppDriver.waitUntil("the shared program mailed", () -> AppDriver.server().store().lastMailTo("friend@example.com") != null);
        tap(nav, "Up to 5 min");
        tap(nav, "Three-minute breathing space");
        tap(nav, "Ok");
        tap(nav, "Favorite");
        // The like must reach the server for id 201 on this account, not only the local screen.
        AppDriver.waitUntil("the like on the server", () -> StoreView.likes(AppDriver.server().store(), email, 201));
        nav.findViewById(R.id.ll_edit_voice).performClick();
        Dialog voice = ShadowDialog.getLatestDialog();
        ((RadioButton) voice.findViewById(R.id.rb_female)).setChecked(true);
        voice.findViewById(R.id.btn_ok).performClick();
        // The female voice choice must be kept in Globals for id 2001.
        assertTrue(((Globals) RuntimeEnvironment.getApplication()).isFemaleVoiceSelected(2001));
    }

    @Test
    public void viewAnImageProgramOfALesson() {
        String email = AppDriver.newAccount("Lea");
        Activity image = openLessonMedia(email, "Mindful moments");
        waitFor(image, "STILL WATER");
        // Exactly one play counted for id 1004, so viewing the image once must not count twice.
        AppDriver.waitUntil("the view counted on the server", () -> StoreView.plays(AppDriver.server().store(), email, 1004) == 1);
        Screens.close(image);
    }

    @Test
    public void playAnAudioProgram() {
        String email = AppDriver.newAccount("Lea");
        nav = AppDriver.signIn(email, "mindful1");
        nav.findViewById(R.id.navigation_meditate).performClick();
        tap(nav, "Guided Meditations");
        tap(nav, "Breath Awareness");
        tap(nav, "Three-minute breathing space");
        tap(nav, "Ok");
        // Android creates the player's service for the screen that binds and starts it.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        // bindService on the application then hands back the binder of the service created above,
        // so the player screen binds to that instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), service.get().onBind(null));
        tap(nav, "Play track");
        Activity player = AppDriver.follow(nav);
        Intent started;
        // Started services are drained until the one aimed at AudioPlayerService; intents without
        // a component are skipped.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(AudioPlayerService.class.getName()));
        // Delivers the intent to onStartCommand with flags 0 and start id 1.
        service.withIntent(started).startCommand(0, 1);
        // false is awaited here for the session start and true below for its end.
        AppDriver.waitUntil("the session start logged", () -> StoreView.logged(AppDriver.server().store(), email, 2001, false));
        // The local start row carries the track's length.
        assertTrue(((Globals) RuntimeEnvironment.getApplication()).getUserMeditationStatsDao2().loadAll().get(0).getDuration() > 0);
        // Leaving the player asks for confirmation, and Yes ends the session so its end is logged.
        player.onBackPressed();
        tap(player, "Yes");
        AppDriver.waitUntil("the session end logged", () -> StoreView.logged(AppDriver.server().store(), email, 2001, true));
        Screens.close(player);
    }

    @Test
    public void playAVideoProgramOfALesson() {
        String email = AppDriver.newAccount("Lea");
        Activity video = openLessonMedia(email, "Attention and awareness");
        AppDriver.waitUntil("the session start logged", () -> StoreView.logged(AppDriver.server().store(), email, 1002, false));
        video.onBackPressed();
        tap(video, "Yes");
        AppDriver.waitUntil("the session end logged", () -> StoreView.logged(AppDriver.server().store(), email, 1002, true));
        Screens.close(video);
    }

    /** Signs the user in and opens the media card of a lesson of the Learn tab's first course. */
    private Activity openLessonMedia(String email, String lesson) {
        nav = AppDriver.signIn(email, "mindful1");
        nav.findViewById(R.id.navigation_learn).performClick();
        tap(nav, "Mindfulness Foundations");
        tap(nav, lesson);
        // Waits until the latest dialog has the media card, since it can appear after the lesson
        // tap returns.
        AppDriver.waitUntil("the lesson's media card", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cv_media) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_media).performClick();
        // follow returns the activity that the card's click started.
        return AppDriver.follow(nav);
    }
}
