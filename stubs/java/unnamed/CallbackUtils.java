package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the QuickBlox SDK's callback helper: hands a result or an error to a callback that
 * may be null.
 */
public class CallbackUtils {

    private CallbackUtils() {
    }

    public static <T> void success(T result, Bundle params, QuickBloxCallback<T> callback) {
        if (callback != null) {
            callback.onSuccess(result, params);
        }
    }

    public static void error(QuickBloxException e, QuickBloxCallback<?> callback) {
        if (callback != null) {
            callback.onError(e);
        }
    }
}
