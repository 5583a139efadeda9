package unnamed;

public interface DrmSessionFactory {
    /**
     * Returns a DRM session for the given format.
     */
    com.google.android.exoplayer2.drm.l createDrmSession(com.google.android.exoplayer2.u0 format);
}
