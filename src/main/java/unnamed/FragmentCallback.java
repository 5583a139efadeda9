package unnamed;

/**
 * Told by the blocks sheet when the learner goes back to the previous category of a Learn course.
 */
public interface FragmentCallback {
    /**
     * Receives the position the blocks sheet passes when going back.
     */
    void onPreviousCategory(int position);
}
