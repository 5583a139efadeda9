/*
 * Manages a stack of fragments in one container view, giving each added fragment a FragmentManager
 * back-stack entry whose name and tag are both the fragment's class name, so an entry name finds
 * its fragment again. Add, replace, push, reset and pop methods change that stack. Add and replace
 * first tell the current top fragment it is covered when it implements BackStackHost, and several
 * pop methods tell the newly exposed top it is revealed. Add, replace and reset transactions go to
 * the global listener before commit, and add and replace also go to the callback from setup and to
 * a per-call listener. With an empty back stack, the primary fragment counts as current.
 */
package unnamed;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class BackStackNavigator {

    private final FragmentManager fragmentManager;
    /**
     * Returned by getCurrentFragment when the back stack is empty; set by the constructor and
     * overwritten by setup.
     */
    private Fragment primaryFragment;
    private final int containerId;

    /**
     * Set from the Builder in setup; sees each addFragment and replaceFragment transaction after
     * the global listener and before the per-call listener.
     */
    private TransactionListener callback;

    public BackStackNavigator(FragmentManager fragmentManager, @IdRes int containerId, Fragment primaryFragment) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.primaryFragment = primaryFragment;
    }

    /**
     * Returns early for an already added fragment, so then no host is notified and no entry is
     * pushed. The covered notification goes to whichever fragment is on top before this add.
     * Listeners run in the order global, instance callback, per-call, and each may change the
     * transaction before it is committed.
     */
    private void addFragment(Fragment fragment, TransactionListener listener) {
        if (fragment.isAdded())
            return;

        BackStackHost host = getHost();
        if (host != null) host.onCovered();

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // Using the class name as both tag and entry name is what lets getCurrentFragment,
        // clearBackStack and resetTo map an entry back to its fragment.
        fragmentTransaction.add(containerId, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName());

        TransactionListener globalListener = GlobalConfig.getTransactionListener();
        if (globalListener != null)
            globalListener.onTransaction(this, fragmentTransaction);

        if (callback != null)
            callback.onTransaction(this, fragmentTransaction);

        if (listener != null)
            listener.onTransaction(this, fragmentTransaction);

        fragmentTransaction.commit();
    }

    /**
     * inclusive is passed straight through as the pop flags: 0 keeps the matching entry,
     * FragmentManager.POP_BACK_STACK_INCLUSIVE removes it too. Returns false only for an empty
     * stack; otherwise true, whether or not a name matched.
     */
    private boolean popToName(String name, int inclusive) {
        if (!hasBackStack()) return false;
        fragmentManager.popBackStackImmediate(name, inclusive);

        BackStackHost host = getHost();
        if (host != null) host.onRevealed();

        return true;
    }

    /**
     * Null when there is no current fragment or it does not implement BackStackHost.
     */
    private BackStackHost getHost() {
        Fragment currentFragment = getCurrentFragment();
        return (currentFragment instanceof BackStackHost) ? (BackStackHost) currentFragment : null;
    }

    /**
     * Removes the current top fragment in its own transaction and schedules a pop of its entry,
     * then adds replaceTo with a new entry, so the depth stays the same. On an empty stack the
     * current fragment is the primary fragment, so that is what gets removed.
     */
    private void replaceFragment(Fragment replaceTo, TransactionListener listener) {
        BackStackHost host = getHost();
        if (host != null) host.onCovered();

        if (getCurrentFragment() != null) {
            fragmentManager.beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .remove(getCurrentFragment())
                    .commit();
            fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.add(containerId, replaceTo, replaceTo.getClass().getName())
                .addToBackStack(replaceTo.getClass().getName());

        TransactionListener globalListener = GlobalConfig.getTransactionListener();
        if (globalListener != null)
            globalListener.onTransaction(this, fragmentTransaction);

        if (callback != null)
            callback.onTransaction(this, fragmentTransaction);

        if (listener != null)
            listener.onTransaction(this, fragmentTransaction);

        fragmentTransaction.commit();
    }

    public void add(Fragment addTo) {
        addFragment(addTo, null);
    }

    /**
     * Schedules a pop of the current top entry before adding, so the new fragment takes its place.
     * No host or listener is told.
     */
    public void pushFragment(Fragment toFragment) {
        if (toFragment.isAdded()) return;

        if (getCurrentFragment() != null) {
            fragmentManager.popBackStack();
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction
                .add(containerId, toFragment, toFragment.getClass().getName())
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .addToBackStack(toFragment.getClass().getName());
        fragmentTransaction.commit();
    }

    /**
     * The pop runs synchronously so that getHost afterwards sees the fragment now on top and can
     * tell it that it is revealed.
     */
    public boolean popBackStack() {
        if (!hasBackStack()) return false;

        try {
            fragmentManager.popBackStackImmediate();
        } catch (Exception e) {
        }

        BackStackHost host = getHost();
        if (host != null) host.onRevealed();
        return true;
    }

    /**
     * The entry at index pop is kept and everything above it is removed. Example: 5 entries and
     * count 2 give top index 4 and pop 2, so entries 3 and 4 go and 3 entries remain. When count
     * is at least the top index, pop clamps to 0 and only the bottom entry stays.
     */
    public boolean popBackStackCount(int count) {
        if (!hasBackStack()) return false;

        int popTopIndex = fragmentManager.getBackStackEntryCount() - 1;
        int pop = popTopIndex - count;
        if (pop < 0) pop = 0;

        int id = fragmentManager.getBackStackEntryAt(pop).getId();
        fragmentManager.popBackStackImmediate(id, 0);

        BackStackHost host = getHost();
        if (host != null) host.onRevealed();
        return true;
    }

    public boolean popToFragment(Fragment to, int inclusive) {
        return popToName(to.getClass().getName(), inclusive);
    }

    public boolean popToClass(Class to, int inclusive) {
        return popToName(to.getName(), inclusive);
    }

    /**
     * Popping the bottom entry inclusively empties the back stack, so getHost then resolves to the
     * primary fragment.
     */
    public boolean popToRoot() {
        if (!hasBackStack()) return false;

        int id = fragmentManager.getBackStackEntryAt(0).getId();
        fragmentManager.popBackStackImmediate(id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);

        BackStackHost host = getHost();
        if (host != null) host.onRevealed();
        return true;
    }

    /**
     * Walks from the top entry down. For each entry whose fragment is found by tag, it commits a
     * removal of that fragment and pops one entry immediately. Entries with no matching fragment
     * are left in place. Always returns true.
     */
    public boolean clearBackStack() {
        try {
            for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
                String name = fragmentManager.getBackStackEntryAt(i).getName();
                Fragment fragment = fragmentManager.findFragmentByTag(name);
                if (fragment != null) {
                    fragmentManager.beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_NONE)
                            .remove(fragment).commit();
                    fragmentManager.popBackStackImmediate();
                }
            }
        } catch (Exception e) {
        }
        return true;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * Returns the fragment tagged with the top entry's name, or null if none has that tag. On an
     * empty stack it returns primaryFragment, which may itself be null.
     */
    public Fragment getCurrentFragment() {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        int pop = backStackCount - 1;
        if (pop == -1) return primaryFragment;
        String name = fragmentManager.getBackStackEntryAt(pop).getName();
        return fragmentManager.findFragmentByTag(name);
    }

    public boolean hasBackStack(){
        return fragmentManager.getBackStackEntryCount() != 0;
    }

    public boolean isAtRoot() {
        int backStackCount = fragmentManager.getBackStackEntryCount();
        int pop = backStackCount - 1;
        return pop == -1;
    }

    /**
     * Removes just the top entry, synchronously, and tells no host it is revealed.
     */
    public boolean popTop() {
        if (!hasBackStack())
            return false;

        int index = fragmentManager.getBackStackEntryCount() - 1;
        int id = fragmentManager.getBackStackEntryAt(index).getId();
        fragmentManager.popBackStackImmediate(id,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return true;
    }

    /**
     * The primary fragment is added without a back-stack entry, so back-stack pops do not remove
     * it. A null primary fragment in the builder still overwrites the one given to the
     * constructor.
     */
    public BackStackNavigator setup(Builder builder) {
        callback = builder.callback;

        if ((primaryFragment = builder.primaryFragment) != null) {
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.add(containerId, primaryFragment, primaryFragment.getClass().getName()).commit();
        }
        return this;
    }

    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Searches from the bottom, so the oldest entry with this name is popped together with
     * everything above it. The pop is asynchronous, no host is notified, and nothing happens when
     * no name matches.
     */
    public void popBackStackByName(String tag) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i ++) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(i);
            if (entry.getName() != null && entry.getName().equals(tag)) {
                fragmentManager.popBackStack(entry.getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            }
        }
    }

    public void replace(Fragment replaceTo) {
        replaceFragment(replaceTo, null);
    }

    /**
     * Removes the fragment of each entry from the top down and schedules one pop for each fragment
     * found, then adds resetTo as a fresh entry. Only the global listener sees this transaction,
     * not the instance callback.
     */
    public void resetTo(Fragment resetTo) {
        for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i --) {
            String name = fragmentManager.getBackStackEntryAt(i).getName();
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_NONE)
                        .remove(fragment).commit();
                fragmentManager.popBackStack();
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(containerId, resetTo, resetTo.getClass().getName())
                .addToBackStack(resetTo.getClass().getName());

        TransactionListener globalListener = GlobalConfig.getTransactionListener();
        if (globalListener != null)
            globalListener.onTransaction(this, fragmentTransaction);

        fragmentTransaction.commit();
    }

    /**
     * Implemented by fragments that need to know when another fragment is added over them and when
     * they become the top again after a pop.
     */
    public interface BackStackHost {
        void onCovered();

        void onRevealed();
    }

    /**
     * Receives the transaction before commit, so an implementation can add animations or other
     * operations to it.
     */
    public interface TransactionListener {
        void onTransaction(BackStackNavigator navigator, FragmentTransaction transaction);
    }

    /**
     * Listener shared by every navigator instance for add, replace and reset; null means none.
     */
    public static final class GlobalConfig {
        private static TransactionListener transactionListener;

        public static TransactionListener getTransactionListener() {
            return transactionListener;
        }
    }

    /**
     * Holds the options that setup reads; its fields are package-private, so setup reads them
     * directly.
     */
    public static final class Builder {
        private final BackStackNavigator navigator;
        TransactionListener callback;
        Fragment primaryFragment;

        Builder(BackStackNavigator navigator) {
            this.navigator = navigator;
        }
    }
}
