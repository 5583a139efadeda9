/*
 * Static wrappers around android.util.Log that write every message under one tag: log at verbose,
 * d at debug, warn at warning, and both error and e at error with a throwable.
 */
package unnamed;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class Logger2 {
    private static final String TAG = "Cymelix";

    public static void log(String message) {
        Log.v(TAG, message);
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
