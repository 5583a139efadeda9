/*
 * Android Handler bound either to the calling thread's Looper or to a given one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {
    public MainThreadHandler() {
    }

    public MainThreadHandler(Looper looper) {
        super(looper);
    }
}
