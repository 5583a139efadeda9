/*
 * Relays the pb3 k callback to a.k, wrapping the incoming delegate in a new h61 and passing it to
 * j.
 */
package com.google.android.gms.maps;

import unnamed.h61;
import unnamed.pb3;

final class k0 extends pb3 {
    public final a.k e;
    
    public k0(final a map, final a.k callback) {
        this.e = callback;
    }
    
    @Override
    public final void k(final com.google.android.gms.internal.maps.b delegate) {
        this.e.j(new h61(delegate));
    }
}
