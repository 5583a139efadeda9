/*
 * Wraps one lazily built ExoPlayer that renders into a TextureView child. It turns the player's
 * state changes into VideoPlayerCallback calls and keeps the seek bar and time labels current
 * through a self-rescheduling runnable. setSource comes first; the first READY state then marks
 * the source prepared, fills in the duration and starts playback. reset keeps the player for
 * another source, while release, which also runs on detach, frees it so the next setSource builds
 * a new one. The seek bar and onPositionChanged use milliseconds; onDurationKnown and onSeekUpdate
 * get seconds.
 */
package com.cymelix.videoplayer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cymelix.android.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

import unnamed.VideoPlayerCallback;

/**
 * Plays one video through ExoPlayer on a picture laid behind the controls that the layout puts
 * inside this view. It drives those it finds: the play/pause button "btnPlayPause", the seek bar
 * "seeker", the "position" and "duration" labels and the loop button "btnLoop"; the screen looks
 * up the others itself. Playback starts as soon as the source is prepared.
 */
public class VideoPlayer extends FrameLayout implements Player.Listener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Milliseconds between progress updates while playing.
     */
    private static final int PROGRESS_INTERVAL_MS = 500;

    private final TextureView textureView;
    /**
     * One shared Runnable instance, so removeCallbacks can cancel exactly the pending progress
     * ticks.
     */
    private final Runnable progressUpdater = this::updateProgress;
    private ExoPlayer player;
    private VideoPlayerCallback callback;
    private Uri source;
    /**
     * prepared limits the READY handling to once per source, since READY comes again after
     * buffering or seeking. loop makes the ENDED handling restart playback.
     */
    private boolean prepared, loop;
    /**
     * Zero until the player reports a video size; fitVideo does nothing while either is zero.
     */
    private int videoWidth, videoHeight;
    private View playPauseButton, loopButton;
    private SeekBar seekBar;
    private TextView positionView, durationView;

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        // Added in the constructor, before the inflater adds the layout's children, so the picture
        // is drawn behind the controls.
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /**
     * Tints both the progress track and the thumb with the same single colour.
     */
    public static void applySeekBarStyle(SeekBar seekBar, int color) {
        seekBar.setProgressTintList(ColorStateList.valueOf(color));
        seekBar.setThumbTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any of these may be absent from the layout and left null. Every later use checks for
        // that.
        playPauseButton = findViewById(R.id.btnPlayPause);
        loopButton = findViewById(R.id.btnLoop);
        seekBar = findViewById(R.id.seeker);
        positionView = findViewById(R.id.position);
        durationView = findViewById(R.id.duration);
        if (playPauseButton != null) playPauseButton.setOnClickListener(this);
        if (loopButton != null) loopButton.setOnClickListener(this);
        if (seekBar != null) seekBar.setOnSeekBarChangeListener(this);
    }

    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
    }

    /**
     * Prepares the video at uri, replacing the one before; a null uri plays nothing.
     */
    public void setSource(Uri uri) {
        // previous decides between onSourceSet and onSourceChanged. After reset or release it is
        // null, so the next source counts as newly set.
        Uri previous = source;
        source = uri;
        if (uri == null) {
            // A null uri only forgets the source. The player is left as it is.
            return;
        }
        if (player == null) {
            // Built once and kept across sources until release sets it back to null.
            player = new ExoPlayer.Builder(getContext()).build();
            player.addListener(this);
            player.setVideoTextureView(textureView);
        }
        // Cleared so the next READY state is treated as the first one for this source.
        prepared = false;
        if (callback != null) {
            if (previous == null) {
                callback.onSourceSet(this, uri);
            } else {
                callback.onSourceChanged(this, uri);
            }
            callback.onPreparing(this);
        }
        player.setMediaItem(MediaItem.fromUri(uri));
        // Prepares asynchronously. onPlaybackStateChanged later sees READY and starts playback.
        player.prepare();
    }

    public void start() {
        if (player == null) return;
        // An ended video would not play again from its end, so it is rewound to 0 first. The loop
        // restart relies on this.
        if (player.getPlaybackState() == Player.STATE_ENDED) {
            player.seekTo(0);
        }
        player.play();
        // Also starts the progress ticks.
        showPlaying(true);
        if (callback != null) callback.onStarted(this);
    }

    public void pause() {
        if (player == null) return;
        player.pause();
        showPlaying(false);
        if (callback != null) callback.onPaused(this);
    }

    public boolean isPlaying() {
        // Stays true while buffering with play requested, but false once the video has ended.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() != Player.STATE_ENDED;
    }

    public void seekTo(int positionMs) {
        if (player == null) return;
        player.seekTo(positionMs);
        // Refreshes the bar and labels at once instead of waiting up to 500 ms for the next tick.
        updateProgress();
        // Reported in seconds, for example 90500 ms becomes 90.5.
        if (callback != null) callback.onSeekUpdate(this, positionMs / 1000f);
    }

    /**
     * In milliseconds; 0 until the video is prepared.
     */
    public int getDuration() {
        // C.TIME_UNSET means the length is not yet known, and it is mapped to 0.
        return player == null || player.getDuration() == C.TIME_UNSET ? 0 : (int) player.getDuration();
    }

    public int getCurrentPosition() {
        return player == null ? 0 : (int) player.getCurrentPosition();
    }

    public boolean getLoop() {
        return loop;
    }

    /**
     * Stops playback and forgets the source; the player stays for the next one.
     */
    public void reset() {
        removeCallbacks(progressUpdater);
        // onStopped is sent only if something was loaded. onIdle below is sent in every case.
        if (player != null && source != null) {
            player.stop();
            player.clearMediaItems();
            if (callback != null) callback.onStopped(this);
        }
        source = null;
        prepared = false;
        showPlaying(false);
        if (callback != null) callback.onIdle();
    }

    public void release() {
        removeCallbacks(progressUpdater);
        if (player == null) return;
        // The listener is removed before release, so the released player sends no further state
        // changes here.
        player.removeListener(this);
        player.release();
        player = null;
        source = null;
        prepared = false;
        if (callback != null) callback.onReleased();
    }

    /**
     * Fits the picture to the view again, e.g. after a rotation changed the view's shape.
     */
    public void adjustForOrientation() {
        // Posted so it runs after the new size has been laid out.
        post(this::fitVideo);
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_BUFFERING) {
            if (callback != null) callback.onBuffering();
        } else if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            // The seek bar's maximum is in milliseconds, to match the progress that updateProgress
            // sets.
            if (seekBar != null) seekBar.setMax(getDuration());
            // formatElapsedTime takes seconds; for example 125000 ms gives 125 and shows 02:05.
            if (durationView != null) durationView.setText(DateUtils.formatElapsedTime(getDuration() / 1000));
            if (callback != null) {
                callback.onDurationKnown(this, getDuration() / 1000f);
                callback.onPrepared(this);
            }
            // Playback always starts on its own once prepared.
            start();
        } else if (state == Player.STATE_ENDED) {
            removeCallbacks(progressUpdater);
            showPlaying(false);
            if (callback != null) callback.onCompletion(this);
            // start sees the ENDED state and rewinds to 0, so the video plays again from its
            // start.
            if (loop && player != null) {
                start();
            }
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Stops the ticks and shows the play icon, then hands the error to the callback.
        removeCallbacks(progressUpdater);
        showPlaying(false);
        if (callback != null) callback.onError(this, error);
    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        videoWidth = videoSize.width;
        videoHeight = videoSize.height;
        // Re-fits right away with the new picture shape.
        fitVideo();
    }

    @Override
    public void onClick(View view) {
        if (view == playPauseButton) {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        } else if (view == loopButton) {
            // Only the flag and the icon change here. The flag takes effect at the next ENDED
            // state.
            loop = !loop;
            if (loopButton instanceof ImageView) {
                ((ImageView) loopButton).setImageResource(loop ? R.drawable.ic_loop_on : R.drawable.ic_loop_off);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Only touches seek. Programmatic setProgress in updateProgress reports fromUser false, so
        // it does not loop back into seekTo.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Posted so the texture's layout params change after the current layout pass rather than
        // inside it.
        post(this::fitVideo);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window frees the player. Showing the view again needs a fresh setSource.
        release();
        super.onDetachedFromWindow();
    }

    private void showPlaying(boolean playing) {
        if (playPauseButton instanceof ImageView) {
            ((ImageView) playPauseButton).setImageResource(playing ? R.drawable.evp_action_pause : R.drawable.evp_action_play);
        }
        // Pending ticks are removed before posting, so at most one tick chain runs.
        removeCallbacks(progressUpdater);
        if (playing) {
            post(progressUpdater);
        }
    }

    private void updateProgress() {
        if (player == null) return;
        int position = getCurrentPosition();
        if (seekBar != null) seekBar.setProgress(position);
        if (positionView != null) positionView.setText(DateUtils.formatElapsedTime(position / 1000));
        if (callback != null) callback.onPositionChanged(position);
        // Reschedules only while playing. After a pause, the chain stops after one final update.
        if (isPlaying()) {
            removeCallbacks(progressUpdater);
            postDelayed(progressUpdater, PROGRESS_INTERVAL_MS);
        }
    }

    /**
     * The largest size of the video's shape that fits in this view, centred.
     */
    private void fitVideo() {
        if (videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) return;
        // Example: a 1080×1920 view and a 1920×1080 video give scale min(0.5625, 1.78) = 0.5625,
        // so the texture becomes 1080×608 and Gravity.CENTER centres it.
        float scale = Math.min(getWidth() / (float) videoWidth, getHeight() / (float) videoHeight);
        LayoutParams params = (LayoutParams) textureView.getLayoutParams();
        params.width = Math.round(videoWidth * scale);
        params.height = Math.round(videoHeight * scale);
        textureView.setLayoutParams(params);
    }
}
