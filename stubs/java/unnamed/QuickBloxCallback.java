package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the QuickBlox SDK's entity callback: the result of a request, or its error. The
 * stand-in runs both on the main thread.
 */
public interface QuickBloxCallback<T> {

    void onSuccess(T result, Bundle params);

    void onError(QuickBloxException e);
}
