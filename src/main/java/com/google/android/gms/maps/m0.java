/*
 * Relays the dc3 k callback to a.l.a, wrapping the incoming delegate in a new h61 first.
 */
package com.google.android.gms.maps;

import unnamed.dc3;
import unnamed.h61;

final class m0 extends dc3 {
    public final a.l e;
    
    public m0(final a map, final a.l callback) {
        this.e = callback;
    }
    
    @Override
    public final void k(final com.google.android.gms.internal.maps.b delegate) {
        this.e.a(new h61(delegate));
    }
}
