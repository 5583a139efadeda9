package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.cymelix.drawer.NavigationActivity;
import com.cymelix.utility.AppConstants.NavigationSection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * The fragment stacks of the main screen's tabs. Each section has its root fragment (the page of
 * the bottom-navigation pager) and a stack of screens opened over it. Stacked screens live in the
 * activity's container, which lies over the pager and shows only while some stack holds a screen.
 * Leaving a tab empties its stack, so a tab always opens at its root.
 */
public class TabFragmentHelper {
    /**
     * These fields are static, so they outlive any one activity; init and release tie them to the
     * current host.
     */
    private static FragmentActivity activity;
    private static int containerId;
    /**
     * roots holds one root per section; each stack holds the screens opened over that root, bottom
     * first.
     */
    private static final Map<NavigationSection, Fragment> roots = new EnumMap<>(NavigationSection.class);
    private static final Map<NavigationSection, ArrayList<Fragment>> stacks = new EnumMap<>(NavigationSection.class);

    private TabFragmentHelper() {
    }

    public static void init(FragmentActivity hostActivity, int fragmentContainerId) {
        activity = hostActivity;
        containerId = fragmentContainerId;
        // Clears the stacks but keeps any roots already registered; updateContainer then hides the
        // empty container.
        stacks.clear();
        updateContainer();
    }

    /* Records the root fragment of a tab; containerId is the root's own child container */
    public static void register(Fragment root, NavigationSection section, int rootContainerId) {
        // A null section is ignored; registering the same section again replaces its root.
        if (section != null) roots.put(section, root);
    }

    public static void release(FragmentActivity hostActivity) {
        // Only the host that last called init clears the state, so a late release from an older
        // activity leaves a newer host's state intact.
        if (activity == hostActivity) {
            activity = null;
            roots.clear();
            stacks.clear();
        }
    }

    /**
     * Creates the stack on first use; read-only paths use stacks.get and treat an absent stack as
     * empty.
     */
    private static ArrayList<Fragment> stack(NavigationSection section) {
        ArrayList<Fragment> stack = stacks.get(section);
        if (stack == null) {
            stack = new ArrayList<>();
            stacks.put(section, stack);
        }
        return stack;
    }

    private static FragmentManager manager() {
        // A missing or finishing host yields null, and every caller then skips its transaction.
        return activity == null || activity.isFinishing() ? null : activity.getSupportFragmentManager();
    }

    /** Opens a screen on top of the section's stack, hiding the one it covers */
    public static void addFragment(Fragment fragment, NavigationSection section) {
        FragmentManager fm = manager();
        if (fm == null || fragment == null || section == null) return;
        ArrayList<Fragment> stack = stack(section);
        FragmentTransaction transaction = fm.beginTransaction();
        if (!stack.isEmpty()) {
            Fragment current = stack.get(stack.size() - 1);
            // The registry's hide handler (set by the application) hides the covered screen.
            FragmentRegistry.getInstance().hide(current, transaction);
        }
        // commitAllowingStateLoss permits this after the host has saved its state; the change is
        // then missing from that saved state.
        transaction.add(containerId, fragment).commitAllowingStateLoss();
        // The stack changes at once, but the commit runs later, so the stack can be ahead of the
        // fragment manager for a moment.
        stack.add(fragment);
        updateContainer();
        showToolbarFor(fragment);
    }

    /** Puts the screen in place of the section's top screen; over a bare root it is opened */
    public static void replaceFragment(Fragment fragment, NavigationSection section) {
        FragmentManager fm = manager();
        if (fm == null || fragment == null || section == null) return;
        ArrayList<Fragment> stack = stack(section);
        // Over a bare root there is nothing to remove, so the replace becomes an add.
        if (stack.isEmpty()) {
            addFragment(fragment, section);
            return;
        }
        Fragment current = stack.remove(stack.size() - 1);
        // The old top is removed, not hidden, so going back from the new screen returns to the
        // screen below both.
        fm.beginTransaction().remove(current).add(containerId, fragment).commitAllowingStateLoss();
        stack.add(fragment);
        updateContainer();
        showToolbarFor(fragment);
    }

    /** The section's top screen, or its root when nothing is open over it */
    public static Fragment getCurrentFragment(NavigationSection section) {
        ArrayList<Fragment> stack = stacks.get(section);
        // With no open screens this falls back to the root, which is null if none was registered.
        return stack == null || stack.isEmpty() ? roots.get(section) : stack.get(stack.size() - 1);
    }

    public static boolean isAtRoot(NavigationSection section) {
        ArrayList<Fragment> stack = stacks.get(section);
        return stack == null || stack.isEmpty();
    }

    public static void clearBackStack(NavigationSection section) {
        ArrayList<Fragment> stack = stacks.get(section);
        if (stack == null || stack.isEmpty()) return;
        FragmentManager fm = manager();
        // Without a manager the fragments stay attached, but the stack is still emptied so the tab
        // reads as at root.
        if (fm != null) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : stack) transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
        stack.clear();
        updateContainer();
    }

    /** The tab being left starts at its root next time */
    public static void onTabChanged(NavigationSection leftSection) {
        clearBackStack(leftSection);
    }

    private static NavigationSection sectionOf(ViewPager2 viewPager) {
        if (viewPager != null && viewPager.getAdapter() instanceof CategoryPagerAdapter)
            return ((CategoryPagerAdapter) viewPager.getAdapter()).getSectionAt(viewPager.getCurrentItem());
        return null;
    }

    public static boolean hasBackStack(ViewPager2 viewPager) {
        NavigationSection section = sectionOf(viewPager);
        return section != null && !isAtRoot(section);
    }

    /**
     * Closes the top screen of the shown tab and shows the one beneath. True while screens remain
     * over the root, false when the root is shown again.
     */
    public static boolean popBackStack(ViewPager2 viewPager) {
        NavigationSection section = sectionOf(viewPager);
        FragmentManager fm = manager();
        if (section == null || fm == null || isAtRoot(section)) return false;
        ArrayList<Fragment> stack = stack(section);
        Fragment top = stack.remove(stack.size() - 1);
        FragmentTransaction transaction = fm.beginTransaction().remove(top);
        // addFragment hid this screen when it was covered, so it must be shown again.
        if (!stack.isEmpty()) transaction.show(stack.get(stack.size() - 1));
        transaction.commitAllowingStateLoss();
        updateContainer();
        // Also false after closing the last screen; the toolbar is then left for the caller to
        // restore.
        if (stack.isEmpty()) return false;
        showToolbarFor(stack.get(stack.size() - 1));
        return true;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    private static void showToolbarFor(Fragment fragment) {
        // Only a NavigationActivity host updates its toolbar; other hosts skip this.
        if (activity instanceof NavigationActivity) ((NavigationActivity) activity).showFragmentInContainer(fragment);
    }

    private static void updateContainer() {
        if (activity == null) return;
        // The view is null when the host's layout lacks it, for example before setContentView;
        // visibility is then left unchanged.
        View container = activity.findViewById(containerId);
        if (container == null) return;
        boolean open = false;
        // The container shows while any section, not only the shown one, has a screen open.
        for (ArrayList<Fragment> stack : stacks.values()) open |= !stack.isEmpty();
        container.setVisibility(open ? View.VISIBLE : View.GONE);
    }
}
