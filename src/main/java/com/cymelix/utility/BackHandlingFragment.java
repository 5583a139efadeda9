/*
 * Lets nested fragments consume a back press from the deepest visible level upward. Each
 * BackHandlingFragment first offers the press to its visible BackHandlingFragment children,
 * recursively, and only then pops its own child back stack.
 */
package com.cymelix.utility;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

abstract class BackHandlingFragment extends Fragment {
    /**
     * Stops at the first visible handler that consumes the press; null entries and other fragment
     * types are skipped.
     */
    private static boolean handleBackInChildren(FragmentManager fragmentManager) {
        fragmentManager.getFragments();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.isVisible() && fragment instanceof BackHandlingFragment) {
                BackHandlingFragment handlingFragment = (BackHandlingFragment) fragment;
                if (handlingFragment.handleBackPress()) return true;
            }
        }
        return false;
    }

    private boolean handleBackPress() {
        FragmentManager fragmentManager = getChildFragmentManager();
        if (handleBackInChildren(fragmentManager)) return true;
        if (getUserVisibleHint() && fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }
}
