/*
 * Relays three sf3 callbacks to one a.r listener: R, R0 and k each wrap the incoming delegate in a
 * new h61 and pass it to b, f and e in turn.
 */
package com.google.android.gms.maps;

import unnamed.h61;
import unnamed.sf3;

final class j0 extends sf3 {
    public final a.r e;
    
    public j0(final a map, final a.r callback) {
        this.e = callback;
    }
    
    @Override
    public final void R(final com.google.android.gms.internal.maps.b delegate) {
        this.e.b(new h61(delegate));
    }
    
    @Override
    public final void R0(final com.google.android.gms.internal.maps.b delegate) {
        this.e.f(new h61(delegate));
    }
    
    @Override
    public final void k(final com.google.android.gms.internal.maps.b delegate) {
        this.e.e(new h61(delegate));
    }
}
