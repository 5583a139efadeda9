package unnamed;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives one Bundle through the K5 callback and lets other threads wait for it with a timeout.
 * bundleRef serves as both the stored value and the monitor. The received flag lets a waiter that
 * arrives after delivery skip waiting.
 */
public final class TimedBundleReceiver extends com.google.android.gms.internal.measurement.e0 {

    private final AtomicReference bundleRef = new AtomicReference();
    private boolean received;

    /**
     * Reads the value under key "r" and casts it to cls. A null bundle or missing value gives
     * null. A failed cast is logged with both type names and then rethrown.
     */
    public static final Object extractValue(Bundle bundle, Class cls) {
        Object obj = null;
        if (bundle != null) {
            Object value = bundle.get("r");
            if (value != null) {
                try {
                    obj = cls.cast(value);
                } catch (ClassCastException e) {
                    Log.w("AM", String.format("Unexpected object type. Expected, Received: %s, %s", cls.getCanonicalName(), value.getClass().getCanonicalName()), e);
                    throw e;
                }
            }
            return obj;
        }
        return null;
    }

    /**
     * Waits up to j milliseconds unless the bundle has already arrived, then returns the stored
     * bundle, which can still be null after a timeout. A timeout of 0 waits with no limit. An
     * interrupt gives null.
     */
    public final Bundle awaitBundle(long j) {
        Bundle bundle;
        synchronized (this.bundleRef) {
            if (!this.received) {
                try {
                    this.bundleRef.wait(j);
                } catch (InterruptedException unused) {
                    return null;
                }
            }
            bundle = (Bundle) this.bundleRef.get();
        }
        return bundle;
    }

    public final Long awaitLong(long j) {
        return (Long) extractValue(awaitBundle(j), Long.class);
    }

    /**
     * Stores the bundle and sets the flag under the lock, so a waiter checking received cannot
     * miss the notify.
     */
    @Override
    public final void K5(Bundle bundle) {
        synchronized (this.bundleRef) {
            try {
                this.bundleRef.set(bundle);
                this.received = true;
            } finally {
                this.bundleRef.notify();
            }
        }
    }

    public final String awaitString(long j) {
        return (String) extractValue(awaitBundle(j), String.class);
    }
}
