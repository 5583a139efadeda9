/*
 * Creates an h0 once both an Activity (set through v) and an ai1 listener (set through a) are
 * known, and hands it to the listener's a method. pi1 callbacks that arrive earlier through w are
 * queued in h. x replays them in order after creation, then clears the queue.
 */
package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ai1;
import unnamed.el3;
import unnamed.lp0;
import unnamed.pi1;
import unnamed.w82;
import unnamed.yz2;

@yz2
final class i0 extends com.google.android.gms.dynamic.a
{
    private final Fragment e_3;
    public ai1 f;
    private final List h;
    private Activity g;
    
    @yz2
    public i0(final Fragment fragment) {
        this.h = new ArrayList();
        this.e_3 = fragment;
    }
    
    @Override
    public final void a(final ai1 delegateCreatedListener) {
        this.f = delegateCreatedListener;
        this.x();
    }
    
    /**
     * While b() gives nothing yet, the callback waits in h for x.
     */
    public final void w(final pi1 callback) {
        if (this.b() != null) {
            ((h0)this.b()).c(callback);
        }
        else {
            this.h.add(callback);
        }
    }
    
    public final void x() {
        // The delegate is created only once both the activity and the listener are known.
        if (this.g == null || this.f == null || this.b() != null) {
            return;
        }
        // A RemoteException is rethrown as w82, but GooglePlayServicesNotAvailableException is
        // dropped with h left intact, so a later a or v call can run x again.
        try {
            e.a(this.g);
            final lp0 panoramaFragmentDelegate = el3.a(this.g, null).z5(com.google.android.gms.dynamic.e.j6(this.g));
            this.f.a(new h0(this.e_3, panoramaFragmentDelegate));
            final Iterator<pi1> iterator = this.h.iterator();
            while (iterator.hasNext()) {
                ((h0)this.b()).c(iterator.next());
            }
            this.h.clear();
        }
        catch (RemoteException ex) {
            throw new w82(ex);
        }
        catch (GooglePlayServicesNotAvailableException ex2) {}
    }
    
    public static void v(final i0 target, final Activity activity) {
        target.g = activity;
        target.x();
    }
}
