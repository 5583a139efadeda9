// Stand-in for the QuickBlox Android SDK (not served by the registry): Performer, a request that
// runs now or in the background.
package com.quickblox.core.server;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

public interface Performer<T> {

    /**
     * Runs the request in the background and hands the result to the callback on the main thread.
     */
    void performAsync(QuickBloxCallback<T> callback);

    /**
     * Runs the request on the calling thread.
     */
    T perform() throws QuickBloxException;

    void cancel();
}
