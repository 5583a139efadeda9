package unnamed;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Named fragment stacks: create sets up a BackStackNavigator over a container with its root
 * fragment, and get hands the stack of that name to whoever pushes onto it. Creating a name again
 * replaces the stack kept under it.
 */
public class FragmentNavigator {
    /**
     * Static, so stacks are found by tag across screens; creating a tag again only replaces the
     * map entry.
     */
    private static final Map<String, BackStackNavigator> navigators = new HashMap<>();

    private FragmentNavigator() {
    }

    public static BackStackNavigator create(String tag, FragmentManager fragmentManager, @IdRes int containerId, Fragment rootFragment) {
        BackStackNavigator navigator = new BackStackNavigator(fragmentManager, containerId, rootFragment);
        BackStackNavigator.Builder builder = navigator.builder();
        // The root fragment serves both as the navigator's root and as the builder's primary
        // fragment before setup.
        builder.primaryFragment = rootFragment;
        navigator.setup(builder);
        navigators.put(tag, navigator);
        return navigator;
    }

    /**
     * The stack last created under tag, or null when there is none.
     */
    public static BackStackNavigator get(String tag) {
        return navigators.get(tag);
    }
}
