package unnamed;

/**
 * Receives every status and progress change of the downloads, on the main thread.
 */
public interface DownloadStatusListener {
    /**
     * The values mirror the fields of DownloadStatusEntry for that download id.
     */
    void onDownloadUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
