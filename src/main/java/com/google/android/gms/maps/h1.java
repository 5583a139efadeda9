/*
 * Relays each LatLng arriving through se3's Z method, unchanged, to the a method of the stored a.p
 * callback.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

import unnamed.se3;

final class h1 extends se3 {
    public final a.p e;
    
    public h1(final a map, final a.p callback) {
        this.e = callback;
    }
    
    @Override
    public final void Z(final LatLng latLng) {
        this.e.a(latLng);
    }
}
