package unnamed;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

/**
 * Fragment transactions that screens run on their own child fragments.
 */
public class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Puts child into the parent's container, in place of whatever child was there.
     */
    public static void replaceChildFragment(Fragment parent, @IdRes int containerId, Fragment child) {
        // The child manager ties the child to the parent's lifecycle; commit runs later and throws
        // once state is saved.
        parent.getChildFragmentManager().beginTransaction()
                .replace(containerId, child)
                .commit();
    }
}
