package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.cymelix.model.BackgroundSound;

import java.util.ArrayList;

/**
 * The pages of the ambient sound picker: one sound type a page, each with the category fragment
 * that BackgroundSound.initBackgroundSound built for it, under the type's name as tab title.
 */
public class BackgroundSoundPagerAdapter extends FragmentStateAdapter {
    private ArrayList<BackgroundSound> backgroundSounds = new ArrayList<>();

    public BackgroundSoundPagerAdapter(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every page.
     */
    public void setBackgroundSounds(ArrayList<BackgroundSound> backgroundSounds) {
        this.backgroundSounds = backgroundSounds;
        notifyDataSetChanged();
    }

    /**
     * Position must lie within the list, else get throws IndexOutOfBoundsException.
     */
    public String getTitle(int position) {
        return backgroundSounds.get(position).getTag();
    }

    public Fragment getFragment(int position) {
        return backgroundSounds.get(position).getFragment();
    }

    @Override
    public Fragment createFragment(int position) {
        // Returns the fragment the sound already holds, the same one getFragment gives.
        return getFragment(position);
    }

    @Override
    public int getItemCount() {
        return backgroundSounds.size();
    }
}
