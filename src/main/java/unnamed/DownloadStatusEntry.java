/*
 * Id, URL and path are fixed at construction, while the progress fields change through update.
 * Volatile makes each newly written value visible to readers on other threads.
 */
package unnamed;

/**
 * State of one queued download as the download manager last reported it. Status codes: 900
 * queued, 901 downloading, 902 paused, 903 done, 904 failed, 905 removed.
 */
public class DownloadStatusEntry {
    private final long id;
    private final String url;
    private final String filePath;
    private volatile int status;
    private volatile int progress;
    private volatile long downloadedBytes;
    private volatile long fileSize;
    private volatile int error;

    public DownloadStatusEntry(long id, String url, String filePath, int status) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
        this.status = status;
        // -1 marks the file size as not yet known until an update supplies it.
        this.fileSize = -1;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getError() {
        return error;
    }

    /**
     * Fields are written one after another, so volatile makes each value visible but not all five
     * as a single unit; a concurrent reader may see old and new values mixed.
     */
    public void update(int status, int progress, long downloadedBytes, long fileSize, int error) {
        this.status = status;
        this.progress = progress;
        this.downloadedBytes = downloadedBytes;
        this.fileSize = fileSize;
        this.error = error;
    }
}
