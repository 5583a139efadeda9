package unnamed;

/**
 * The meditation timer screen as MeditationService sees it: the service reports the session's
 * progress here while the screen is bound.
 */
public interface MeditationListener {
    /** The remaining (or, open-ended, the cycle's remaining) time, formatted as a clock. */
    void onElapsedChanged(String elapsed);

    /** The countdown before the start bell, formatted as a clock; empty once it is over. */
    void onStartDelayChanged(String elapsedStartDelay);

    /**
     * The session is over: true when the user finished it early, which keeps the time shown; false
     * when the timer ran out, which shows zero.
     */
    void onCompleted(boolean hasDuration);

    /**
     * Called by the service when its count of remaining bells changes.
     */
    void onBellsRemainingChanged(int bellsRemaining);

    /**
     * Called with the new play state whenever the service changes it.
     */
    void onPlayStateChanged(boolean stateToPlay);

    /** The service stopped and the screen closes. */
    void onClose();
}
