/*
 * Wraps a kp0 delegate behind plain method calls. Each public method forwards its arguments to one
 * kp0 method and returns that method's result. Any RemoteException is rethrown as w82, which must
 * be unchecked because these methods declare no throws, so callers need not catch it. The four
 * listener setters wrap a nested interface in an adapter built with this wrapper, or pass null
 * through when given null. Point values cross the boundary through
 * com.google.android.gms.dynamic.e in both directions.
 */
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;
import com.google.android.gms.maps.model.StreetViewSource;

import unnamed.kp0;
import unnamed.w82;

public class h
{
    /**
     * The only state. It is final and set once, so every call made through this wrapper reaches
     * the same kp0.
     */
    private final kp0 a;
    
    public h(@NonNull final kp0 delegate) {
        this.a = com.google.android.gms.common.internal.m.m(delegate, "delegate");
    }
    
    /**
     * Runs the camera through m.l, then passes it and the duration unchanged to B6; this method
     * applies no range to the duration.
     */
    public void a(@NonNull final StreetViewPanoramaCamera streetViewPanoramaCamera, final long duration) {
        com.google.android.gms.common.internal.m.l(streetViewPanoramaCamera);
        try {
            this.a.B6(streetViewPanoramaCamera, duration);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @NonNull
    public StreetViewPanoramaLocation b() {
        try {
            return this.a.P1();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    @NonNull
    public StreetViewPanoramaCamera c() {
        try {
            return this.a.H3();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Each of d, e, f and g returns a boolean read fresh from its own delegate method (v4, r1, F4
     * and q0 in turn), with nothing cached in this wrapper.
     */
    public boolean d() {
        try {
            return this.a.v4();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public boolean e() {
        try {
            return this.a.r1();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public boolean f() {
        try {
            return this.a.F4();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public boolean g() {
        try {
            return this.a.q0();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Returns null when Z3 gives no wrapped object; otherwise the wrapped value is unwrapped with
     * e.H0 and cast to Point.
     */
    @Nullable
    public Point h(@NonNull final StreetViewPanoramaOrientation streetViewPanoramaOrientation) {
        try {
            final com.google.android.gms.dynamic.d wrappedPoint = this.a.Z3(streetViewPanoramaOrientation);
            if (wrappedPoint == null) {
                return null;
            }
            return (Point)com.google.android.gms.dynamic.e.H0(wrappedPoint);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Goes the other way from h: the Point is wrapped with e.j6 before Y6 sees it, and Y6's
     * orientation is returned as is.
     */
    @NonNull
    public StreetViewPanoramaOrientation i(@NonNull final Point point) {
        try {
            return this.a.Y6(com.google.android.gms.dynamic.e.j6(point));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Passing null sends null to s2; any other listener is wrapped in a new u that also holds this
     * wrapper. k, l and m follow the same pattern with m5 and t, A6 and v, and c2 and w.
     */
    public final void j(@Nullable final a onStreetViewPanoramaCameraChangeListener) {
        try {
            if (onStreetViewPanoramaCameraChangeListener == null) {
                this.a.s2(null);
                return;
            }
            this.a.s2(new u(this, onStreetViewPanoramaCameraChangeListener));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public final void k(@Nullable final b onStreetViewPanoramaLocationChangeListener) {
        try {
            if (onStreetViewPanoramaLocationChangeListener == null) {
                this.a.m5(null);
                return;
            }
            this.a.m5(new t(this, onStreetViewPanoramaLocationChangeListener));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public final void l(@Nullable final c onStreetViewPanoramaOrientationChangeListener) {
        try {
            if (onStreetViewPanoramaOrientationChangeListener == null) {
                this.a.A6(null);
                return;
            }
            this.a.A6(new v(this, onStreetViewPanoramaOrientationChangeListener));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public final void m(@Nullable final d onStreetViewPanoramaClickListener) {
        try {
            if (onStreetViewPanoramaClickListener == null) {
                this.a.c2(null);
                return;
            }
            this.a.c2(new w(this, onStreetViewPanoramaClickListener));
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * n, t, u and v each pass one boolean straight to V4, P6, o3 and H5 respectively.
     */
    public void n(final boolean enabled) {
        try {
            this.a.V4(enabled);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * o, p, q and r all take a LatLng but reach four different delegate methods (t1, i3, m2, y1),
     * chosen by whether a radius, a StreetViewSource or both are given; radius and source,
     * including a null source, pass through untouched.
     */
    public void o(@NonNull final LatLng latLng) {
        try {
            this.a.t1(latLng);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void p(@NonNull final LatLng latLng, final int radius) {
        try {
            this.a.i3(latLng, radius);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void q(@NonNull final LatLng latLng, final int radius, @Nullable final StreetViewSource streetViewSource) {
        try {
            this.a.m2(latLng, radius, streetViewSource);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void r(@NonNull final LatLng latLng, @Nullable final StreetViewSource streetViewSource) {
        try {
            this.a.y1(latLng, streetViewSource);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * The id string is passed unchanged to u1.
     */
    public void s(@NonNull final String panoramaId) {
        try {
            this.a.u1(panoramaId);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void t(final boolean enabled) {
        try {
            this.a.P6(enabled);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void u(final boolean enabled) {
        try {
            this.a.o3(enabled);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    public void v(final boolean enabled) {
        try {
            this.a.H5(enabled);
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
    }
    
    /**
     * Each nested interface has one method a: d and c take an orientation, b a location and a a
     * camera; m, l, k and j wrap them in w, v, t and u.
     */
    public interface d
    {
        void a(@NonNull final StreetViewPanoramaOrientation orientation);
    }
    
    public interface c
    {
        void a(@NonNull final StreetViewPanoramaOrientation orientation);
    }
    
    public interface b
    {
        void a(@NonNull final StreetViewPanoramaLocation location);
    }
    
    public interface a
    {
        void a(@NonNull final StreetViewPanoramaCamera camera);
    }
}
