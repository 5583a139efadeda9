// Stand-in for the QuickBlox Android SDK (not served by the registry): the base of its requests.
// A request here is a call into the in-process LocalServer.
package com.quickblox.core.server;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallbackUtils;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

public abstract class Query<T> implements Performer<T> {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static Handler mainHandler;
    private volatile boolean canceled;

    /**
     * Does the work; paging figures such as total_entries go into the bundle.
     */
    protected abstract T run(Bundle bundle) throws QuickBloxException;

    public T performSync(Bundle bundle) throws QuickBloxException {
        return run(bundle != null ? bundle : new Bundle());
    }

    @Override
    public T perform() throws QuickBloxException {
        return performSync(null);
    }

    @Override
    public void performAsync(final QuickBloxCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bundle bundle = new Bundle();
                T result = null;
                QuickBloxException error = null;
                try {
                    result = Query.this.run(bundle);
                } catch (QuickBloxException e) {
                    error = e;
                }
                final T finalResult = result;
                final QuickBloxException finalError = error;
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled) {
                            return;
                        }
                        if (finalError != null) {
                            CallbackUtils.error(finalError, callback);
                        } else {
                            CallbackUtils.success(finalResult, bundle, callback);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
