/*
 * Static logging helpers whose bodies are all empty, so calling them has no effect.
 */
package unnamed;

public final class Logger {
    private static final boolean ENABLED = false;
    private static final int MAX_TAG_LENGTH = 127;

    private Logger() {
    }

    /**
     * Messages over 127 characters are cut to their first 126. A 200-character message becomes 126
     * characters.
     */
    private static String truncateMessage(String message) {
        return message.length() > 127 ? message.substring(0, 126) : message;
    }

    public static void logDebug(String message) {
    }

    public static void logInfo(String tag, Object msg) {
    }

    public static void logWarning(String tag, Object msg, Object tr) {
    }

    public static void logError(String tag, Object tr, Object msg, Object msg2) {
    }

    public static void logNewLine() {
    }
}
