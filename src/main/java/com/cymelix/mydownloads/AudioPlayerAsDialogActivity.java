/*
 * Plays one audio stream, whose link comes in the launching intent, on a transparent full-window
 * screen styled as a dialog, with a play/pause button, a seek bar and elapsed and total time
 * labels tinted in a color the caller supplies. onCreate binds the views and calls init, which
 * reads the extras, disables the controls and starts ExoPlayer with autoplay; without an audio
 * link the screen finishes at once. When the player reports ready, the seek bar is sized in
 * milliseconds, the controls are enabled and a Handler loop starts refreshing the position once a
 * second. Play/pause and seek-bar drags stop and restart that loop, it closes the screen when
 * playback ends with repeat off, and onDestroy releases the player.
 */
package com.cymelix.mydownloads;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.utility.Globals;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.concurrent.TimeUnit;

import unnamed.LocaleHelper;

public class AudioPlayerAsDialogActivity extends AppCompatActivity implements Player.Listener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.iv_play_pause)
    public ImageView iv_play_pause;

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.tv_title)
    public TextView tv_title;

    @BindView(R.id.sb_duration)
    public SeekBar sb_duration;

    @BindView(R.id.tv_cur_duration)
    public TextView tv_cur_duration;

    @BindView(R.id.tv_total_duration)
    public TextView tv_total_duration;

    @BindView(R.id.fl_play_pause)
    public FrameLayout fl_play_pause;

    private ExoPlayer player;
    /**
     * Created while the activity is constructed on the main thread, so progressRunnable runs there
     * and may update views directly.
     */
    private Handler handler = new Handler();
    private Bundle extras;
    /**
     * Set on the first ready state so the setup in onPlaybackStateChanged runs once; it is cleared
     * again when playback reaches the end.
     */
    private boolean prepared = false;
    /**
     * Read from the "TabColor" extra; Bundle.getInt gives 0 when that key is absent.
     */
    private int tabColor;

    /**
     * Reuses an existing player if there is one, builds a progressive (single-file) source for the
     * URL, and starts playback as soon as enough is buffered.
     */
    private void preparePlayer(String url) {
        if (player == null) { player = new ExoPlayer.Builder(this.getApplicationContext()).build(); }

        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(url));

        player.setMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true); // autoplay
        player.addListener(this);
    }

    /**
     * Nulling the player makes progressRunnable's null check stop the loop, and removing callbacks
     * drops any tick already queued.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            handler.removeCallbacks(progressRunnable);
        }
    }

    /**
     * Alpha 0.5 dims the disabled controls while the stream loads; 1 restores them.
     */
    private void setControlsEnabled(boolean enabled, float alpha) {
        fl_play_pause.setEnabled(enabled);
        sb_duration.setEnabled(enabled);
        fl_play_pause.setAlpha(alpha);
        sb_duration.setAlpha(alpha);
    }

    private void startProgressUpdates() {
        // A delay of 0 queues the first tick on the handler instead of running it inline.
        handler.postDelayed(progressRunnable, 0);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // 3: player is ready
        if (playbackState == 3) {
            // The player can return to ready after buffering, for example after a seek; without
            // this guard the loop would be started a second time.
            if (prepared) return;
            prepared = true;
            // The seek bar works in milliseconds, so progress and seekTo use the same unit; a
            // 3-minute track gives a max of 180000.
            sb_duration.setMax((int) player.getDuration());
            iv_play_pause.setImageResource(R.drawable.evp_action_pause);
            // For example, 185000 ms becomes 185 seconds before it is formatted as a clock.
            tv_total_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(player.getDuration()), false));
            setControlsEnabled(true, 1);
            startProgressUpdates();
        }
    }

    private void init() {
        // Controls stay dimmed and disabled until the player reports ready.
        setControlsEnabled(false, 0.5f);
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audioLink")) {

                // The activity handles seek-bar drags itself so it can pause the progress loop
                // during a drag.
                sb_duration.setOnSeekBarChangeListener(this);
                String audioLink = extras.getString("audioLink");
                tabColor = extras.getInt("TabColor");
                tv_title.setText(extras.getString("Title"));
                tv_title.setSingleLine(true);
                tv_title.setSelected(true);
                preparePlayer(audioLink);
                // Requires the button background to be a LayerDrawable holding a GradientDrawable
                // with id bg_container; any other drawable fails the cast.
                LayerDrawable actionButtonLayer = (LayerDrawable) fl_play_pause.getBackground();
                GradientDrawable actionButtonBg = (GradientDrawable) actionButtonLayer.findDrawableByLayerId(R.id.bg_container);
                actionButtonBg.setColor(tabColor);
                // MULTIPLY tints the seek bar's progress drawable with the tab color.
                sb_duration.getProgressDrawable().setColorFilter(new PorterDuffColorFilter(tabColor, PorterDuff.Mode.MULTIPLY));

            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Passes the override configuration through LocaleHelper so the app's chosen locale is
        // applied.
        super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), overrideConfiguration));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The locale wrapper is applied first and ViewPump wraps its result, so view inflation
        // goes through the ViewPump interceptors on the localized context.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(newBase)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player_as_dialog);
        // Sets OpenSans-Regular as the app-wide default font for views inflated through ViewPump.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/OpenSans-Regular.ttf").build()))
                .build());
        ButterKnife.bind(this);
        Globals.startUxCam();
        if (getWindow() != null) {
            // A full-size window with a transparent background lets the layout draw its own dialog
            // over the previous screen; FLAG_LAYOUT_NO_LIMITS allows drawing beyond the screen
            // insets.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        init();
    }

    @OnClick(R.id.iv_close)
    public void closeDialog(){
        onBackPressed();
    }

    @OnClick(R.id.fl_play_pause)
    public void handlePlayPause(){
        // When the player is not playing, this resumes playback and the loop; otherwise it pauses
        // playback and stops the loop.
        if (player != null && !player.isPlaying()) {
            iv_play_pause.setImageResource(R.drawable.evp_action_pause);
            player.setPlayWhenReady(true);
            startProgressUpdates();
        } else {
            iv_play_pause.setImageResource(R.drawable.evp_action_play);
            player.setPlayWhenReady(false);
            handler.removeCallbacks(progressRunnable);
        }
    }

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player != null) {
                // Position is in milliseconds, matching the seek bar max set when the player
                // became ready.
                sb_duration.setProgress((int) player.getCurrentPosition());
                // 0: repeat mode off
                if (player.getCurrentPosition() >= player.getDuration() && player.getRepeatMode() == 0) {
                    // End reached: stop playback, clear the ready flag, stop the loop and close
                    // the screen with the slide-out animation.
                    player.setPlayWhenReady(false);
                    prepared = false;
                    handler.removeCallbacks(progressRunnable);
                    onBackPressed();
                } else {
                    // toSeconds truncates, so 61500 ms is shown as 61 seconds.
                    tv_cur_duration.setText(Globals.formatDurationClock(TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()), false));
                    // Continue scheduling the loop
                    handler.postDelayed(this, 1000);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the loop so its ticks do not move the thumb while the user drags it.
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressRunnable);
        // The seek bar progress is already in milliseconds, so it is passed straight to seekTo
        // before the loop restarts.
        player.seekTo(seekBar.getProgress());
        startProgressUpdates();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the dialog slide animations.
        overridePendingTransition(R.anim.slide_up_dialog, R.anim.slide_out_down);
    }

}
