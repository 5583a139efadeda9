/*
 * A range within a cached resource, identified by key, start position and length. Having a file
 * means the span is cached; having none means it is a hole.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.File;

public class CacheSpan implements Comparable<CacheSpan> {
    public final boolean isCached;
    @Nullable
    public final File file;
    public final long lastTouchTimestamp;
    public final String key;
    public final long length;
    public final long position;

    /**
     * Passes a fixed timestamp constant and no file, so the span built here is always a hole.
     */
    public CacheSpan(String key, long position, long length) {
        this(key, position, length, -9223372036854775807L, null);
    }

    /**
     * Orders by key first and then by position. Two spans with the same key at positions 100 and
     * 50 compare as 1.
     */
    @Override
    public int compareTo(CacheSpan cacheSpan) {
        if (!this.key.equals(cacheSpan.key)) {
            return this.key.compareTo(cacheSpan.key);
        }
        long j = this.position - cacheSpan.position;
        if (j == 0) {
            return 0;
        }
        return j < 0 ? -1 : 1;
    }

    public boolean isHole() {
        return !this.isCached;
    }

    /**
     * A length of -1 marks a span with no known end.
     */
    public boolean isOpenEnded() {
        return this.length == -1;
    }

    public String toString() {
        long j = this.position;
        long j2 = this.length;
        StringBuilder sb = new StringBuilder(44);
        sb.append("[");
        sb.append(j);
        sb.append(", ");
        sb.append(j2);
        sb.append("]");
        return sb.toString();
    }

    public CacheSpan(String key, long position, long length, long lastTouchTimestamp, @Nullable File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        // Whether the span is cached depends only on whether a file was given.
        this.isCached = file != null;
        this.file = file;
        this.lastTouchTimestamp = lastTouchTimestamp;
    }
}
