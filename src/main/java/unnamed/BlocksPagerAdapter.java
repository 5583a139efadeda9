/*
 * Keeps fragments built up front and hands those same instances to the pager, so callers can later
 * reach a page's list fragment by its position.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cymelix.blocks.BlocksListFragment;

import java.util.ArrayList;

/**
 * The pages of a lesson's block pager: one BlocksListFragment per block group, in the order added.
 */
public class BlocksPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<BlocksListFragment> fragments = new ArrayList<>();

    public BlocksPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * No change is notified here, so every fragment should be added before the pager reads the
     * item count.
     */
    public void addFragment(BlocksListFragment fragment) {
        fragments.add(fragment);
    }

    /**
     * A position outside the added range throws IndexOutOfBoundsException.
     */
    public BlocksListFragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
