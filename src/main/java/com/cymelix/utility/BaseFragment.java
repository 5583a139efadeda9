/*
 * Adds a holder for an optional done callback to the FragmentBase base; setListener stores it, and
 * the animation hook passes straight through to the superclass.
 */
package com.cymelix.utility;

import android.view.animation.Animation;

import unnamed.FragmentBase;

abstract class BaseFragment extends FragmentBase {
    public interface Callback {
        void onDone();
    }

    private Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
