package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * App-wide settings for stacking fragments. The application sets the hide handler once at start;
 * whoever stacks a fragment calls hide with the fragment it covers, inside the transaction that
 * adds the new one.
 */
public class FragmentRegistry {
    public interface HideHandler {
        void onHide(FragmentHolder fragmentHolder, FragmentTransaction fragmentTransaction);
    }

    private static FragmentRegistry instance;
    /**
     * setHideHandler only stages a handler; hide keeps using the current one until apply copies it
     * over.
     */
    private HideHandler pendingHideHandler;
    private HideHandler hideHandler;

    /**
     * Synchronized, so two threads on first use can't each make an instance.
     */
    public static synchronized FragmentRegistry getInstance() {
        if (instance == null) {
            instance = new FragmentRegistry();
        }
        return instance;
    }

    public FragmentRegistry setHideHandler(HideHandler hideHandler) {
        this.pendingHideHandler = hideHandler;
        return this;
    }

    /* Takes the settings made since the last apply into use */
    public void apply() {
        hideHandler = pendingHideHandler;
    }

    public void hide(Fragment current, FragmentTransaction fragmentTransaction) {
        // With no handler applied, hide does nothing and the transaction is left as it was.
        if (hideHandler != null) {
            hideHandler.onHide(new FragmentHolder(current), fragmentTransaction);
        }
    }
}
