package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. It tells a fragment when its screen went to the background and when
 * it came back from there: onBackground on every stop, onForeground on the start that follows a
 * stop, not on the first start.
 */
public abstract class FragmentBase extends Fragment {
    private boolean wasStopped;

    @Override
    public void onStart() {
        super.onStart();
        // The first start is skipped: wasStopped stays false until onStop has run once.
        if (wasStopped) {
            wasStopped = false;
            onForeground();
        }
    }

    @Override
    public void onStop() {
        // The flag is set on every stop, and the next start clears it, so onForeground fires once
        // per return.
        super.onStop();
        wasStopped = true;
        onBackground();
    }

    public void onForeground() {
    }

    public void onBackground() {
    }

    /* Redraws the screen from its data; a hook that fragments override, like the two above */
    public void refreshView() {
    }
}
