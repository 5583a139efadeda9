package unnamed;

import android.util.Log;

/**
 * Stand-in for the QuickBlox SDK's chat logger.
 */
public class ChatLogger {
    private static final String TAG = "QBChat";

    private ChatLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
