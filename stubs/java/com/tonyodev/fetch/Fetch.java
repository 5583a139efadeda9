/*
 * Stands in for Fetch 1.x (com.tonyodev.fetch), the download manager the app queues its media and
 * chat files with; the registry does not serve it. Only the members the app calls are here. It
 * really downloads each file over HTTP, or copies it from a file: URL, into its local path and
 * reports status and progress to the app's DownloadStatusListener, in memory for the life of the
 * process.
 */
package com.tonyodev.fetch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import unnamed.DownloadStatusListener;

public class Fetch {
    private static final int STATUS_QUEUED = 900;
    private static final int STATUS_DOWNLOADING = 901;
    private static final int STATUS_PAUSED = 902;
    private static final int STATUS_DONE = 903;
    private static final int STATUS_ERROR = 904;
    private static final int STATUS_REMOVED = 905;
    private static final int ERROR_NONE = -1;
    private static final int ERROR_HTTP = -102;
    private static final int ERROR_IO = -103;

    private static Fetch instance;
    /* Ids keep growing across runs, so an id stored in the database never meets a new download. */
    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<DownloadStatusListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Downloads live only in this list, so none are listed again after a restart; Fetch 1.x keeps
     * its requests in a database and lists them in a later run.
     */
    private final List<DownloadStatusEntry> entries = new CopyOnWriteArrayList<>();
    private final Map<Long, Future<?>> running = new ConcurrentHashMap<>();
    private final Set<Long> active = ConcurrentHashMap.newKeySet();
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    private Fetch() {
    }

    /**
     * The same object comes back for every call, and the context is never used; Fetch 1.x builds a
     * new instance on each newInstance call.
     */
    public static synchronized Fetch newInstance(Context context) {
        if (instance == null) {
            instance = new Fetch();
        }
        return instance;
    }

    public void addFetchListener(DownloadStatusListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void setConcurrentDownloadsLimit(int limit) {
        executor.shutdown();
        executor = Executors.newFixedThreadPool(Math.max(1, limit));
    }

    /**
     * Queues the download and returns its id.
     */
    public long enqueue(DownloadKey request) {
        DownloadStatusEntry entry = new DownloadStatusEntry(nextId.incrementAndGet(), request.getUrl(), request.getFilePath(), STATUS_QUEUED);
        entries.add(entry);
        report(entry, STATUS_QUEUED, 0, 0, -1, ERROR_NONE);
        start(entry);
        return entry.getId();
    }

    /**
     * Every download this instance knows, in the order they were queued.
     */
    public List<DownloadStatusEntry> get() {
        return new ArrayList<>(entries);
    }

    public void pause(long id) {
        DownloadStatusEntry entry = find(id);
        if (entry != null && (entry.getStatus() == STATUS_QUEUED || entry.getStatus() == STATUS_DOWNLOADING)) {
            stop(id);
            report(entry, STATUS_PAUSED, entry.getProgress(), entry.getDownloadedBytes(), entry.getFileSize(), ERROR_NONE);
        }
    }

    public void remove(long id) {
        DownloadStatusEntry entry = find(id);
        if (entry != null) {
            stop(id);
            entries.remove(entry);
            report(entry, STATUS_REMOVED, entry.getProgress(), entry.getDownloadedBytes(), entry.getFileSize(), ERROR_NONE);
        }
    }

    /**
     * Starts a failed or paused download again from the beginning.
     */
    public void retry(long id) {
        DownloadStatusEntry entry = find(id);
        if (entry != null && (entry.getStatus() == STATUS_ERROR || entry.getStatus() == STATUS_PAUSED)) {
            report(entry, STATUS_QUEUED, 0, 0, -1, ERROR_NONE);
            start(entry);
        }
    }

    private DownloadStatusEntry find(long id) {
        for (DownloadStatusEntry entry : entries) {
            if (entry.getId() == id) {
                return entry;
            }
        }
        return null;
    }

    private synchronized void start(DownloadStatusEntry entry) {
        active.add(entry.getId());
        running.put(entry.getId(), executor.submit(() -> download(entry)));
    }

    private void stop(long id) {
        active.remove(id);
        Future<?> future = running.remove(id);
        if (future != null) {
            future.cancel(true);
        }
    }

    private boolean isStopped(DownloadStatusEntry entry) {
        return Thread.currentThread().isInterrupted() || !active.contains(entry.getId());
    }

    private void download(DownloadStatusEntry entry) {
        URLConnection connection = null;
        long downloaded = 0;
        long size = -1;
        try {
            connection = new URL(entry.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // file: URLs (files kept on this device, such as chat uploads) have no status code
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    fail(entry, ERROR_HTTP);
                    return;
                }
            }
            size = connection.getContentLengthLong();
            File file = new File(entry.getFilePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            report(entry, STATUS_DOWNLOADING, 0, 0, size, ERROR_NONE);
            int lastProgress = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (isStopped(entry)) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    int progress = size > 0 ? (int) (downloaded * 100 / size) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        report(entry, STATUS_DOWNLOADING, progress, downloaded, size, ERROR_NONE);
                    }
                }
            }
            if (!isStopped(entry)) {
                finish(entry);
                report(entry, STATUS_DONE, 100, downloaded, downloaded, ERROR_NONE);
            }
        } catch (IOException e) {
            if (!isStopped(entry)) {
                fail(entry, ERROR_IO);
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private void finish(DownloadStatusEntry entry) {
        active.remove(entry.getId());
        running.remove(entry.getId());
    }

    private void fail(DownloadStatusEntry entry, int error) {
        finish(entry);
        report(entry, STATUS_ERROR, 0, 0, -1, error);
    }

    /* Records the new state at once and tells the listeners on the main thread. */
    private void report(DownloadStatusEntry entry, int status, int progress, long downloadedBytes, long fileSize, int error) {
        entry.update(status, progress, downloadedBytes, fileSize, error);
        mainHandler.post(() -> {
            for (DownloadStatusListener listener : listeners) {
                listener.onDownloadUpdate(entry.getId(), status, progress, downloadedBytes, fileSize, error);
            }
        });
    }
}
