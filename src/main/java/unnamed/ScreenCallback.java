package unnamed;

/**
 * The audio player screen as AudioPlayerService sees it: told when the track has played to its
 * end with repeat off.
 */
public interface ScreenCallback {
    void onMeditationEnded();
}
