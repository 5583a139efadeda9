package unnamed;

import android.os.Looper;

/**
 * Reports whether the caller runs on the main thread.
 */
public final class ThreadUtils {
    /**
     * A thread without a Looper gets null from myLooper, so this returns false for it.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
