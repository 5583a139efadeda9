package unnamed;

/**
 * Ids of the app's ongoing notifications, kept apart so that one never replaces another. The
 * meditation timer's foreground notification uses 1 and 2.
 */
public final class NotificationIds {
    /**
     * Must differ from 1 and 2, or one notification would replace the other.
     */
    private static final int PLAYBACK = 3;

    private NotificationIds() {
    }

    /** The audio player's playback notification, which also holds its service in the foreground. */
    public static int playback() {
        return PLAYBACK;
    }
}
