package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The fragment a new one is stacked on, handed to the registry's hide handler.
 */
public class FragmentHolder {
    /**
     * Kept as given; the holder does not check it for null.
     */
    private final Fragment fragment;

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
