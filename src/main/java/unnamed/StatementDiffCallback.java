package unnamed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares an adapter's old rows with its new ones for DiffUtil. The rows are the model objects
 * themselves: a row is the same item when it is equal to the old one (for models without equals,
 * the same object). The models are changed in place (a selection flag, a count), so a kept row is
 * always rebound.
 */
public class StatementDiffCallback extends DiffUtil.Callback {

    private final List<?> oldItems;
    private final List<?> newItems;

    public StatementDiffCallback(List<?> oldItems, List<?> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so diffing from null inserts every new row.
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems == null ? 0 : newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = oldItems.get(oldItemPosition);
        // A null row matches only a null row; otherwise equals is called on the old row.
        return oldItem == null ? newItems.get(newItemPosition) == null : oldItem.equals(newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Returning true would skip the rebind and leave in-place flag or count changes off
        // screen.
        return false;
    }
}
