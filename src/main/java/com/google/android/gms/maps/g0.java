/*
 * When R5 delivers a kp0, wraps it in a new h and hands that to the pi1 stored in e.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import unnamed.ij3;
import unnamed.kp0;
import unnamed.pi1;

final class g0 extends ij3 {
    public final pi1 e;
    
    public g0(final h0 fragmentLifecycleDelegate, final pi1 callback) {
        this.e = callback;
    }
    
    @Override
    public final void R5(final kp0 panorama) throws RemoteException {
        this.e.a(new h(panorama));
    }
}
