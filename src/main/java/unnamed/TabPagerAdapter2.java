/*
 * Keeps fragments and their titles in two parallel lists and serves ViewPager2 the stored fragment
 * instances by position.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of a tabbed ViewPager2: each fragment with the title of its tab, in the order added.
 */
public class TabPagerAdapter2 extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<String> titles = new ArrayList<>();

    public TabPagerAdapter2(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Appends to both lists at the same index but sends no change notification, so pages added
     * after the pager is shown need a notify call.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance rather than building a new one, so each position yields the
        // fragment passed to addFragment.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
