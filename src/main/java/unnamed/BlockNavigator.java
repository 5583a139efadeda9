package unnamed;

/**
 * The open blocks sheet, as its host activity holds it: a finished media block moves it on.
 */
public interface BlockNavigator {
    /**
     * Called once a media block finishes, to move the sheet onward.
     */
    void onBlockAdvance();
}
