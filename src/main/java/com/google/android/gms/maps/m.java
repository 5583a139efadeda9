/*
 * Maps the two qk3 notifications onto a.a_2: zzb calls onCancel and zzc calls onFinish, and
 * nothing else is done.
 */
package com.google.android.gms.maps;

import unnamed.qk3;

final class m extends qk3 {
    private final a.a_2 e;
    
    public m(final a.a_2 callback) {
        this.e = callback;
    }
    
    @Override
    public final void zzb() {
        this.e.onCancel();
    }
    
    @Override
    public final void zzc() {
        this.e.onFinish();
    }
}
