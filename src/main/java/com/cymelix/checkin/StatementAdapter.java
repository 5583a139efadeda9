/*
 * Shows the statements of one category as a list of rows with a check box, and records the user's
 * picks in the hosting check-in activity's list of statement ids. A row counts as picked when its
 * model's isSelected flag is set or its id is in that shared list, and bind copies the list into
 * the flag. Clicking a row flips the flag and adds or removes the id, staying within the selection
 * limit. It then tells the listener and rebinds every row. updateStatements replaces the rows
 * through a DiffUtil diff and reloads the selection count from the shared list.
 */
package com.cymelix.checkin;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInStatementCategoryModel;
import com.cymelix.utility.Globals;

import java.util.ArrayList;

import unnamed.IntentKeys;
import unnamed.StatementDiffCallback;

/*****Used for displaying the statements that a user can choose from under the corresponding data category screen******/
public class StatementAdapter extends RecyclerView.Adapter<StatementAdapter.ViewHolder> {

    private final CheckInActivity activity;
    private final ArrayList<CheckInStatementCategoryModel.ListStatements> statements = new ArrayList<>();
    private final ItemClickListener listener;
    /**
     * When false the list is read only: new rows are created disabled and every check box is drawn
     * checked.
     */
    private boolean selectable;
    /**
     * Count of selected ids, used to enforce IntentKeys.MAX_SELECTED_STATEMENTS; it is reloaded
     * from the activity's id list on every updateStatements call.
     */
    private int selectedCount = 0;

    /**
     * The activity owns the shared id list read and changed by bind and handleClick; listener may
     * be null.
     */
    public StatementAdapter(CheckInActivity activity, ItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }


    /**
     * Only holders created after this call pick up the new value, because each holder reads it
     * once in its constructor.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }


    /**
     * The diff is computed against the old rows before they are cleared, and dispatched only after
     * the new rows are in place, so notifications match the new positions.
     */
    public void updateStatements(ArrayList<CheckInStatementCategoryModel.ListStatements> newStatements) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(this.statements, newStatements));
        this.statements.clear();
        this.statements.addAll(newStatements);
        diffResult.dispatchUpdatesTo(this);
        selectedCount = activity.getStatementIds().size();
    }

    private CheckInStatementCategoryModel.ListStatements getStatementAt(int position) {
        return statements.get(position);
    }

    private ArrayList<CheckInStatementCategoryModel.ListStatements> getStatementList() {
        return statements;
    }

    /**
     * Filters the current rows by their isSelected flag, keeping list order; an empty adapter
     * gives an empty list.
     */
    public ArrayList<CheckInStatementCategoryModel.ListStatements> getSelectedStatements() {
        ArrayList<CheckInStatementCategoryModel.ListStatements> selectedStatements = new ArrayList<>();
        for (int i = 0; i < getStatementList().size(); i++) {
            if (getStatementList().get(i).isSelected) {
                selectedStatements.add(getStatementList().get(i));
            }
        }
        return selectedStatements;
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getStatementAt(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.select_statement_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds one row; its enabled state and click handler are fixed when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_statement)
        public AppCompatTextView tv_statement;
        @BindView(R.id.ck_statement)
        public AppCompatCheckBox ck_statement;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Disabled rows take no clicks, so read-only lists cannot change the selection.
            itemView.setEnabled(StatementAdapter.this.selectable);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        /**
         * Runs for one click: it checks that the row still has a position, toggles the pick,
         * notifies the listener and rebinds every row.
         */
        private void handleClick(View v) {
            // RecyclerView returns -1 (no position) while the row is being removed or rebound, so
            // the click is dropped.
            if (getAbsoluteAdapterPosition() == -1) return;


            // Deselect path: clear the flag, drop the matching id from the activity's list and
            // lower the count.
            if (statements.get(getAbsoluteAdapterPosition()).isSelected) {
                statements.get(getAbsoluteAdapterPosition()).isSelected = false;
                for (int i = 0; i < activity.getStatementIds().size(); i++) {
                    if (activity.getStatementIds().get(i) == statements.get(getAbsoluteAdapterPosition()).StatementId) {
                        activity.getStatementIds().remove(activity.getStatementIds().get(i));
                    }
                }
                selectedCount--;
            } else {
                // With a limit of N, once N ids are held a further pick only shows the error toast
                // and returns, so the listener is not called and nothing is redrawn.
                if (selectedCount >= IntentKeys.MAX_SELECTED_STATEMENTS) {
                    Globals.showNormalToast(activity,activity.getString(R.string.err_select_statement));
                    return;
                }
                statements.get(getAbsoluteAdapterPosition()).isSelected = true;
                activity.getStatementIds().add(statements.get(getAbsoluteAdapterPosition()).StatementId);
                selectedCount++;
            }

            if (null != listener) {
                listener.onItemClick(v, getAbsoluteAdapterPosition());
            }

            // A full rebind is used rather than one row, since the listener may have swapped the
            // rows.
            notifyDataSetChanged();
        }

        /**
         * Sets the flag when the statement's id is found in the activity's list but never clears
         * it; deselection relies on handleClick clearing it first.
         */
        public void bind(CheckInStatementCategoryModel.ListStatements statement) {
            for (int j = 0; j < activity.getStatementIds().size(); j++) {
                int id = activity.getStatementIds().get(j);
                if (statement.StatementId == id) {
                    statement.isSelected = true;
                    break;
                }

            }


            tv_statement.setText(statement.Statement);
            // In read-only mode every box shows checked, whatever the flag says.
            ck_statement.setChecked(statement.isSelected || !selectable);
            ck_statement.setVisibility(View.VISIBLE);
            Typeface tf = null;
            // Picked rows use the semibold font and others the regular one, loaded from the app's
            // assets on every bind.
            if (statement.isSelected) {
                tf = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Semibold.ttf");
            } else {
                tf = Typeface.createFromAsset(activity.getAssets(), "fonts/OpenSans-Regular.ttf");
            }
            if (tf != null) {
                tv_statement.setTypeface(tf);
            }

        }
    }

    /**
     * Called after a row's selection has changed, with the clicked row's adapter position.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
