/*
 * Plays an introduction video, or a chat video passed in by intent, inside a VideoPlayer and then
 * leaves the screen. init reads the video address from the logged-in user's data, lets an intent
 * extra override it, and hands it to the player with this activity as the callback; the callbacks
 * toggle the loader and decide what completion does. The skip control and completion follow one
 * rule: with the QBChatVideo extra the activity goes back, otherwise it opens NavigationActivity.
 * onPause records whether playback was running, and onResume schedules a delayed restart that
 * reads and clears that record.
 */
package com.cymelix.loginregistration;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.BaseAppCompatActivity;
import com.cymelix.utility.Globals;
import com.cymelix.videoplayer.VideoPlayer;
import com.orhanobut.logger.Logger;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import androidx.annotation.NonNull;
import unnamed.VideoPlayerCallback;

public class IntroductionVideoActivity extends BaseAppCompatActivity implements VideoPlayerCallback, View.OnClickListener {


    @BindView(R.id.player)
    public VideoPlayer player;
    @BindView(R.id.pb_loader)
    public ProgressBar pb_loader;

    private AppCompatImageView backButton;
    private TextView skipView;
    private Uri videoUri;


    private boolean isNewUser, isFromLogin;
    private Globals globals;
    /**
     * Set only when onPause pauses a video that was playing, and cleared once the delayed start
     * resumes it, so a video the user paused stays paused after a resume.
     */
    private boolean wasPlayingOnPause = false;

    /**
     * Must run after binding, since every control is looked up inside player; by default skip is
     * shown, back is hidden, and the loop, retry, share and custom label controls are hidden.
     */
    private void setupControls() {
        // Getting views
        backButton = player.findViewById(R.id.btn_back);
        skipView = player.findViewById(R.id.tv_skip);

        player.findViewById(R.id.btnLoop).setVisibility(View.GONE);
        player.findViewById(R.id.btnRetry).setVisibility(View.GONE);
        player.findViewById(R.id.btnShare).setVisibility(View.GONE);
        player.findViewById(R.id.labelCustom).setVisibility(View.GONE);

        // Setting visibility
        skipView.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);

        // Setting listeners
        backButton.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    private void goToNavigation() {
        Intent intent = new Intent(IntroductionVideoActivity.this, NavigationActivity.class);
        intent.putExtra("isNewUser", isNewUser);
        intent.putExtra("isFromLogin", isFromLogin);
        startActivity(intent);
        // finishAffinity also closes the activities below this one in the task, so back from
        // NavigationActivity does not return to the video or earlier screens.
        finishAffinity();
    }

    /**
     * Initializing elements
     */
    private void init() {
        globals = (Globals) this.getApplicationContext();

        // The user's introduction URL is used only when it is non-null and non-empty; otherwise
        // videoUri stays null unless the chat extra supplies one.
        if (globals.getUserLoginDetail().Data.IntroductionVideoURL != null && !globals.getUserLoginDetail().Data.IntroductionVideoURL.isEmpty()) {
            videoUri = Uri.parse(globals.getUserLoginDetail().Data.IntroductionVideoURL);
        }

        setupControls();

        // Only the first extra present is read, checked in the order isNewUser, isFromLogin,
        // QBChatVideo; for example, an intent carrying both isNewUser and isFromLogin sets only
        // isNewUser before both flags are forwarded by goToNavigation.
        if (getIntent() != null) {
            if (getIntent().hasExtra("isNewUser")) {
                isNewUser = getIntent().getBooleanExtra("isNewUser", false);
            } else if (getIntent().hasExtra("isFromLogin")) {
                isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
            } else if (getIntent().hasExtra("QBChatVideo")) {
                videoUri = Uri.parse(getIntent().getStringExtra("QBChatVideo"));
                // A chat video swaps the controls, so back is visible and skip is hidden.
                backButton.setVisibility(View.VISIBLE);
                skipView.setVisibility(View.GONE);
            }
        }

        player.setCallback(this);
        player.setSource(videoUri);
    }

    @Override
    public void onStarted(Object o) {

    }

    @Override
    public void onPaused(Object o) {

    }

    @Override
    public void onPreparing(Object o) {
        // The loader stays visible while the player prepares and is hidden again in onPrepared.
        pb_loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSeekUpdate(Object o, float seek) {

    }

    @Override
    public void onCompletion(Object o) {
        // The decision is made from the intent itself, so a chat video returns to the caller
        // instead of opening the navigation screen.
        if (!getIntent().hasExtra("QBChatVideo")) {
            goToNavigation();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onDurationKnown(Object o, float duration) {

    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onPrepared(Object o) {
        pb_loader.setVisibility(View.GONE);
    }

    @Override
    public void onBuffering() {

    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onSourceSet(Object o, Uri newSource) {

    }

    @Override
    public void onSourceChanged(Object o, Uri uri) {

    }

    @Override
    public void onStopped(Object o) {

    }

    @Override
    public void onError(Object o, Object error) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.tv_skip:
                if (getIntent().hasExtra("QBChatVideo")) {
                    onBackPressed();
                } else {
                    goToNavigation();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the landscape and portrait values reach adjustForOrientation; any other orientation
        // value leaves the player unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT:
                player.adjustForOrientation();
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction_video);
        // Binding must come before init, which dereferences player and pb_loader.
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            player.pause();
            wasPlayingOnPause = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new starter is created on every resume, but it restarts playback only if the preceding
        // pause set wasPlayingOnPause.
        DelayedStarter starter = new DelayedStarter();
        starter.scheduleStart();
    }

    // Resumes playback on the main thread one second after the activity resumes
    public class DelayedStarter {
        private final Handler handler;
        private final Executor executor;

        private DelayedStarter() {
            this.handler = new Handler(Looper.getMainLooper());
            this.executor = Executors.newCachedThreadPool();
        }

        public void scheduleStart() {
            try {
                // The pool thread only posts to the main-looper handler, so the player itself is
                // touched only on the main thread when StartPlayerTask runs.
                this.executor.execute(new HandlerPoster(this.handler));
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

        public class HandlerPoster implements Runnable {
            private final Handler handler;

            public HandlerPoster(Handler handler) {
                this.handler = handler;
            }

            public void run() {
                // With a delay of 1000 ms, a resume at time t restarts playback at about t plus
                // one second, provided wasPlayingOnPause is still true then.
                this.handler.postDelayed(new StartPlayerTask(), 1000L);
            }
        }

        public class StartPlayerTask implements Runnable {
            public void run() {
                // Clearing the flag here means a later resume with no pause in between does not
                // restart a video the user has stopped.
                if (player != null && wasPlayingOnPause) {
                    player.start();
                    wasPlayingOnPause = false;
                }
            }
        }
    }
}
