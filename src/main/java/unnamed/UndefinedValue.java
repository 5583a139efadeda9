/*
 * Undefined value for the measurement h interface: calling a function on it throws, and it
 * converts to false, NaN and the text "undefined".
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements com.google.android.gms.internal.measurement.h {
    @Override
    public final com.google.android.gms.internal.measurement.h a(String str, EvaluationScope scope, List list) {
        throw new IllegalStateException(String.format("Undefined has no function %s", new Object[]{str}));
    }

    @Override
    public final Boolean c() {
        return Boolean.FALSE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Any two UndefinedValue instances are equal, whatever their identity.
        return obj == this || (obj instanceof UndefinedValue);
    }

    @Override
    public final int hashCode() {
        // Hashing on the class keeps equal instances with equal hashes.
        return UndefinedValue.class.hashCode();
    }

    @Override
    public final Double zzh() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final String d() {
        return "undefined";
    }

    @Override
    public final Iterator e() {
        // Callers of e must handle a null result, not an empty iterator.
        return null;
    }

    @Override
    public final com.google.android.gms.internal.measurement.h zzd() {
        // Returns the shared constant h.g0 rather than this instance.
        return com.google.android.gms.internal.measurement.h.g0;
    }
}
