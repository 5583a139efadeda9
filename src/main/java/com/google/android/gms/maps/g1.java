/*
 * Relays each LatLng arriving through be3's Z method, unchanged, to the a method of the stored a.n
 * callback.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import unnamed.be3;

final class g1 extends be3 {
    public final a.n e;
    
    public g1(final a map, final a.n callback) {
        this.e = callback;
    }
    
    @Override
    public final void Z(final LatLng latLng) {
        this.e.a(latLng);
    }
}
