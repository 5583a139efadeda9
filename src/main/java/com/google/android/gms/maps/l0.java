/*
 * Relays the sc3 k callback to a.m.g, wrapping the incoming delegate in a new h61 first.
 */
package com.google.android.gms.maps;

import unnamed.h61;
import unnamed.sc3;

final class l0 extends sc3 {
    public final a.m e;
    
    public l0(final a map, final a.m callback) {
        this.e = callback;
    }
    
    @Override
    public final void k(final com.google.android.gms.internal.maps.b delegate) {
        this.e.g(new h61(delegate));
    }
}
