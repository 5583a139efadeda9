package unnamed;

import android.view.View;

/**
 * An interface for getting the view of an item position.
 */
public interface ViewProvider {

    /**
     * Get a {@link View} for specified position.
     *
     * @param position the item position we need the view for
     *
     * @return the view instance
     */
    View getChildView(int position);
}
