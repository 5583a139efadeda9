/*
 * Holds the tab entries the pager shows. Its range-checked getters let callers look up a tab's
 * fragment or navigation section without checking the index themselves.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cymelix.model.TabFragments;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

/**
 * Pager adapter over a list of tab entries: each page is the fragment its entry already holds.
 */
public class CategoryPagerAdapter extends FragmentStateAdapter {
    private ArrayList<TabFragments> tabFragments = new ArrayList<>();

    public CategoryPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public void setTabFragments(ArrayList<TabFragments> tabFragments) {
        // A null list is replaced by an empty one, so the count and getters never meet null.
        this.tabFragments = tabFragments == null ? new ArrayList<>() : tabFragments;
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions such as -1 or the list size give null instead of throwing.
     */
    public Fragment getFragmentAt(int position) {
        return position >= 0 && position < tabFragments.size() ? tabFragments.get(position).getFragment() : null;
    }

    public AppConstants.NavigationSection getSectionAt(int position) {
        return position >= 0 && position < tabFragments.size() ? tabFragments.get(position).getDashboardTabType() : null;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // This lookup has no range check; ViewPager2 asks only for positions below getItemCount.
        return tabFragments.get(position).getFragment();
    }

    @Override
    public int getItemCount() {
        return tabFragments.size();
    }
}
