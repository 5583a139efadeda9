package unnamed;

import java.io.File;

/**
 * One file to download: the remote URL and the local file it is written to.
 */
public class DownloadKey {
    private final String url;
    private final String filePath;

    /**
     * Both values are stored as given, without checks.
     */
    public DownloadKey(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /**
     * The file is fileName inside dirPath.
     */
    public DownloadKey(String url, String dirPath, String fileName) {
        // Joined with File, so dirPath needs no trailing separator; the stored path is absolute.
        this(url, new File(dirPath, fileName).getAbsolutePath());
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
