package unnamed;

import android.net.Uri;

/**
 * What a video player tells its screen; source is the player. Times in float are seconds, the int
 * position is in milliseconds.
 */
public interface VideoPlayerCallback {
    void onPreparing(Object source);

    void onPrepared(Object source);

    void onStarted(Object source);

    void onPaused(Object source);

    void onStopped(Object source);

    void onCompletion(Object source);

    void onError(Object source, Object error);

    /**
     * In seconds as a float: a 90.5 s clip reports 90.5, where onPositionChanged at its end would
     * give 90500.
     */
    void onDurationKnown(Object source, float duration);

    void onSeekUpdate(Object source, float seek);

    /**
     * Unlike most callbacks here, this one carries no source.
     */
    void onPositionChanged(int position);

    void onSourceSet(Object source, Uri uri);

    void onSourceChanged(Object source, Uri uri);

    void onIdle();

    void onBuffering();

    void onReleased();
}
