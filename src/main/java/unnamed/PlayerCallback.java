package unnamed;

import android.net.Uri;

/**
 * Playback events of the video screen's two players, VideoPlayer (a media file) and
 * CustomYouTubePlayer (a YouTube video). source is the player that reports: the VideoPlayer
 * itself, or for YouTube the library's YouTubePlayer, which the screen then drives. Times are in
 * seconds for YouTube and in milliseconds for the media player.
 */
public interface PlayerCallback {
    void onPreparing(Object source);

    void onPrepared(Object source);

    void onStarted(Object source);

    void onPaused(Object source);

    void onStopped(Object source);

    void onCompletion(Object source);

    void onError(Object source, Object error);

    void onDurationKnown(Object source, float duration);

    void onSeekUpdate(Object source, float seek);

    void onPositionChanged(int position);

    void onSourceSet(Object source, Uri uri);

    void onSourceChanged(Object source, Uri uri);

    void onIdle();

    void onBuffering();

    void onReleased();
}
