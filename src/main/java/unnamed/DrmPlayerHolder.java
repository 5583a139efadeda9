package unnamed;

import androidx.annotation.Nullable;

/** Holds the current DRM session and format. */
public final class DrmPlayerHolder {

    /** The current DRM session, or null. */
    @Nullable
    public com.google.android.exoplayer2.drm.DrmSession drmSession;
    /** The current format, or null. */
    @Nullable
    public com.google.android.exoplayer2.Format format;

    /** Clears all state. */
    public void clear() {
        // Both references are cleared together so neither outlives the other.
        drmSession = null;
        format = null;
    }
}
