/*
 * Declares one factory method that returns a DRM session manager for a media item.
 */
package unnamed;

public interface DrmSessionFactory {
    com.google.android.exoplayer2.drm.DrmSessionManager createDrmSession(com.google.android.exoplayer2.MediaItem format);
}
