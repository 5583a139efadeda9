package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The pages of a header pager, refilled on every bind: each added fragment gets an id of its own,
 * so after clearFragments and notifyDataSetChanged the pager shows the new pages instead of keeping
 * the old fragments at their positions. ViewPager2 tags the fragments itself, so the tag given with
 * a page is not kept.
 */
public class FriendsPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Parallel to fragments: ids.get(i) belongs to fragments.get(i), and both lists change
     * together.
     */
    private final ArrayList<Long> ids = new ArrayList<>();
    /**
     * Never reset by clearFragments, so ids stay unique: after pages 0 and 1 are cleared, the next
     * two get 2 and 3.
     */
    private long nextId;

    public FriendsPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void addFragment(Fragment fragment, String tag) {
        fragments.add(fragment);
        ids.add(nextId++);
    }

    public void clearFragments() {
        fragments.clear();
        ids.clear();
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

    @Override
    public long getItemId(int position) {
        return ids.get(position);
    }

    @Override
    public boolean containsItem(long itemId) {
        // Lets ViewPager2 drop the fragments whose ids are gone after a refill.
        return ids.contains(itemId);
    }
}
