package unnamed;

/**
 * Lets AudioPlayerService tell the bound player screen that the track played to its end with
 * repeat off.
 */
public interface ScreenCallback {
    /**
     * Has no arguments, so the screen learns only that playback ended.
     */
    void onPlaybackFinished();
}
