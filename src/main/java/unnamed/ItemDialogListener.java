/*
 * Callbacks for a dialog: one receives the selected item's id, the other reports cancellation.
 */
package unnamed;

public interface ItemDialogListener {
    void onItemSelected(long id);
    void onDialogCancelled();
}
