/*
 * Adapts an lp0 delegate to the oh2 lifecycle for an androidx Fragment, with each oh2 method
 * making one lp0 call and rethrowing RemoteException as w82. Methods that carry a Bundle never
 * give the caller's Bundle to the delegate. Instead, a fresh Bundle is filled with dl3.b and
 * passed on, and then dl3.b runs with its arguments reversed. c links the panorama callback chain:
 * the pi1 goes into a g0, and when the delegate calls g0.R5 with a kp0, the pi1 receives that kp0
 * wrapped in an h.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import unnamed.dl3;
import unnamed.lp0;
import unnamed.oh2;
import unnamed.pi1;
import unnamed.w82;
import unnamed.yz2;

@yz2
final class h0 implements oh2
{
    /**
     * a is read only by l, for its arguments; b receives every forwarded call.
     */
    private final Fragment a;
    private final lp0 b;
    
    public h0(final Fragment fragment, final lp0 delegate) {
        this.b = com.google.android.gms.common.internal.m.l(delegate);
        this.a = com.google.android.gms.common.internal.m.l(fragment);
    }
    
    @Override
    public final View e(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        try {
            final Bundle bundle2 = new Bundle();
            dl3.b(bundle, bundle2);
            final com.google.android.gms.dynamic.d wrappedView = this.b.s0(com.google.android.gms.dynamic.e.j6(layoutInflater), com.google.android.gms.dynamic.e.j6(viewGroup), bundle2);
            dl3.b(bundle2, bundle);
            return (View)com.google.android.gms.dynamic.e.H0(wrappedView);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void c(final pi1 callback) {
        try {
            this.b.g0(new g0(this, callback));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Before the delegate sees the state, a StreetViewPanoramaOptions parcelable from the
     * fragment's arguments, if present, is added to the fresh Bundle under the same key via dl3.c.
     * With no arguments or no such key, only what dl3.b put there is passed.
     */
    @Override
    public final void l(@Nullable final Bundle bundle) {
        try {
            final Bundle bundle2 = new Bundle();
            dl3.b(bundle, bundle2);
            final Bundle arguments = this.a.getArguments();
            if (arguments != null && arguments.containsKey("StreetViewPanoramaOptions")) {
                dl3.c(bundle2, "StreetViewPanoramaOptions", arguments.getParcelable("StreetViewPanoramaOptions"));
            }
            this.b.l(bundle2);
            dl3.b(bundle2, bundle);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * g6 receives the wrapped activity, null in the middle position, and the fresh Bundle; the
     * second parameter, bundle, is not read.
     */
    @Override
    public final void d(final Activity activity, final Bundle bundle, @Nullable final Bundle bundle2) {
        try {
            final Bundle bundle3 = new Bundle();
            dl3.b(bundle2, bundle3);
            this.b.g6(com.google.android.gms.dynamic.e.j6(activity), null, bundle3);
            dl3.b(bundle3, bundle2);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void onLowMemory() {
        try {
            this.b.onLowMemory();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void onStart() {
        try {
            this.b.onStart();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void D() {
        try {
            this.b.D();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void i() {
        try {
            this.b.i();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void onResume() {
        try {
            this.b.onResume();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void o(final Bundle bundle) {
        try {
            final Bundle bundle2 = new Bundle();
            dl3.b(bundle, bundle2);
            this.b.o(bundle2);
            dl3.b(bundle2, bundle);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void n() {
        try {
            this.b.n();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @Override
    public final void b() {
        try {
            this.b.b();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
}
