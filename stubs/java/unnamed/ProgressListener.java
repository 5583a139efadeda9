package unnamed;

/**
 * Stand-in for the QuickBlox SDK's progress callback of an upload or download, in percent.
 */
public interface ProgressListener {

    void onProgressUpdate(int progress);
}
