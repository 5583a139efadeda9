/*
 * When T6 delivers a zo0, wraps it in a new a and hands that to the a method of the stored ki1
 * callback.
 */
package com.google.android.gms.maps;

import android.os.RemoteException;

import unnamed.bf3;
import unnamed.ki1;
import unnamed.zo0;

final class n extends bf3 {
    public final ki1 e;
    
    public n(final o owner, final ki1 callback) {
        this.e = callback;
    }
    
    @Override
    public final void T6(final zo0 delegate) throws RemoteException {
        this.e.a(new a(delegate));
    }
}
