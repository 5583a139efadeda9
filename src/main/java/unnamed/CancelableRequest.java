/*
 * A Volley request with method 0 and no URL or error listener that reports itself canceled on
 * every check and asks for IMMEDIATE priority. Each call to isCanceled clears the given cache and,
 * if a cancel action was given, posts that action to the front of the main thread's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class CancelableRequest extends com.android.volley.Request<Object> {

    private final com.android.volley.Cache cache;
    private final Runnable cancelAction;

    public CancelableRequest(com.android.volley.Cache cache, Runnable cancelAction) {
        super(0, null, null);
        this.cache = cache;
        this.cancelAction = cancelAction;
    }

    @Override
    public com.android.volley.Request.Priority getPriority() {
        return com.android.volley.Request.Priority.IMMEDIATE;
    }

    @Override
    public com.android.volley.Response<Object> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        return null; // No response to return
    }

    @Override
    public boolean isCanceled() {
        cache.clear();
        if (cancelAction != null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            // Posting the action, rather than running it, keeps it on the main thread whichever
            // thread makes the check.
            mainHandler.postAtFrontOfQueue(cancelAction);
        }
        return true; // Regardless, cancel this request
    }

    @Override
    public void deliverResponse(Object obj) {
        // Not used
    }
}
