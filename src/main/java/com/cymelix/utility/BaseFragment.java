package com.cymelix.utility;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

/**
 * Adds an optional completion callback to Fragment.
 */
abstract class BaseFragment extends Fragment {
    public interface Callback {
        void onDone();
    }

    private Callback listener;

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Passes through unchanged, leaving Fragment's animation in effect.
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}
