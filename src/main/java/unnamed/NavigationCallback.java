package unnamed;

/**
 * Told by the blocks sheet when the learner moves on to the next category of a Learn course.
 */
public interface NavigationCallback {
    /**
     * Receives the position the blocks sheet passes when moving on.
     */
    void onNextCategory(int position);
}
