/*
 * Wraps the library's iframe player view and forwards its ready, state, error, time and duration
 * events to one VideoPlayerCallback. The constructor inflates the inner view and starts
 * initialising it at once. The ready player is kept, so the callback may be set before or after
 * the player becomes ready and still receive onPrepared. Events that arrive while no callback is
 * set are dropped, except readiness.
 */
package com.cymelix.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymelix.android.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import unnamed.VideoPlayerCallback;

/**
 * The YouTube player of the video screen: the library's YouTubePlayerView without its own
 * controls (the screen draws play, seek and loop), reporting to a VideoPlayerCallback. onPrepared hands
 * over the ready YouTubePlayer, which the screen then cues, plays, pauses and seeks; durations and
 * positions are in seconds.
 */
public class CustomYouTubePlayer extends FrameLayout {
    private final YouTubePlayerView playerView;
    private VideoPlayerCallback callback;
    /**
     * Null until onReady. After that it lets setCallback hand the ready player to a callback that
     * arrives late.
     */
    private YouTubePlayer readyPlayer;

    public CustomYouTubePlayer(@NonNull Context context) {
        this(context, null);
    }

    public CustomYouTubePlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The view is inflated with attachToRoot false and then added by hand, so the cast applies
        // to the player view itself rather than to this parent.
        playerView = (YouTubePlayerView) LayoutInflater.from(context).inflate(R.layout.view_custom_youtube_player, this, false);
        addView(playerView);
        // The options set controls and rel to 0, so the iframe draws none of its own controls and
        // the screen's controls are the only ones shown.
        playerView.initialize(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                readyPlayer = youTubePlayer;
                // If no callback is set yet, readyPlayer still holds the player, and setCallback
                // delivers onPrepared later.
                if (callback != null) callback.onPrepared(youTubePlayer);
            }

            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                // State changes before a callback is set are not replayed later, unlike readiness.
                if (callback == null) return;
                switch (state) {
                    case PLAYING:
                        callback.onStarted(youTubePlayer);
                        break;
                    case PAUSED:
                        callback.onPaused(youTubePlayer);
                        break;
                    case ENDED:
                        callback.onCompletion(youTubePlayer);
                        break;
                    case BUFFERING:
                        callback.onBuffering();
                        break;
                    // The remaining states, such as unstarted or cued, are not forwarded.
                    default:
                        break;
                }
            }

            @Override
            public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                // The library's error constant name is inserted into the text_youtube_error
                // string, and that text is passed as the message.
                if (callback != null) callback.onError(youTubePlayer, getContext().getString(R.string.text_youtube_error, error.name()));
            }

            @Override
            public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                // The library reports the position as a float in seconds, and it is passed on
                // unchanged.
                if (callback != null) callback.onSeekUpdate(youTubePlayer, second);
            }

            @Override
            public void onVideoDuration(@NonNull YouTubePlayer youTubePlayer, float duration) {
                if (callback != null) callback.onDurationKnown(youTubePlayer, duration);
            }
        }, new IFramePlayerOptions.Builder().controls(0).rel(0).build());
    }

    public YouTubePlayerView getPlayerView() {
        return playerView;
    }

    /**
     * When the player is already ready (a next video in the same screen), the new callback is
     * handed it at once.
     */
    public void setCallback(VideoPlayerCallback callback) {
        this.callback = callback;
        // Each new callback gets onPrepared with the same kept player. Across successive
        // callbacks, the one player is therefore announced more than once.
        if (readyPlayer != null) callback.onPrepared(readyPlayer);
    }
}
