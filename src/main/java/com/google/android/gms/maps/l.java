/*
 * Relays the jf3 k callback to a.q.i, with the delegate wrapped in a new h61, and returns i's
 * boolean result to the caller.
 */
package com.google.android.gms.maps;

import unnamed.h61;
import unnamed.jf3;

final class l extends jf3 {
    public final a.q e;
    
    public l(final a map, final a.q callback) {
        this.e = callback;
    }
    
    @Override
    public final boolean k(final com.google.android.gms.internal.maps.b delegate) {
        return this.e.i(new h61(delegate));
    }
}
