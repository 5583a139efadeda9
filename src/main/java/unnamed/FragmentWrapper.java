/*
 * Wraps either a platform Fragment or an AndroidX Fragment so callers can reach the host activity
 * and start activities for a result without knowing which kind they hold. Each constructor rejects
 * null through Validate.notNull and sets one field, leaving the other null. Every method checks
 * the support field first and falls back to the native one.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

public class FragmentWrapper {
    private Fragment nativeFragment;
    private androidx.fragment.app.Fragment supportFragment;

    public FragmentWrapper(Fragment fragment) {
        com.facebook.internal.Validate.notNull(fragment, "fragment");
        this.nativeFragment = fragment;
    }

    public FragmentWrapper(androidx.fragment.app.Fragment fragment) {
        com.facebook.internal.Validate.notNull(fragment, "fragment");
        this.supportFragment = fragment;
    }

    public final Activity getActivity() {
        // Only one field is non-null, so the support check alone picks the branch.
        return this.supportFragment != null ? this.supportFragment.getActivity() : this.nativeFragment.getActivity();
    }

    public Fragment getNativeFragment() {
        return this.nativeFragment;
    }

    public androidx.fragment.app.Fragment getSupportFragment() {
        return this.supportFragment;
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        if (this.supportFragment != null) {
            this.supportFragment.startActivityForResult(intent, requestCode);
        } else {
            this.nativeFragment.startActivityForResult(intent, requestCode);
        }

    }
}
