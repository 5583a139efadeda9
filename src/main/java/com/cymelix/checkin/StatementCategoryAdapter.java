/*
 * Lists statement categories by name and passes clicks on a category to a listener. The rows are
 * replaced through a DiffUtil diff in setCategories, and the listener gets the clicked row's
 * position. Picking what to show next is left to that listener, which the fragment uses to open
 * the category's statements.
 */
package com.cymelix.checkin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.CheckInStatementCategoryModel;

import java.util.ArrayList;

import unnamed.StatementDiffCallback;

public class StatementCategoryAdapter extends RecyclerView.Adapter<StatementCategoryAdapter.ViewHolder> {

    /**
     * Holds its own copy of the rows, so later changes to the caller's list do not reach the
     * adapter until setCategories runs again.
     */
    private final ArrayList<CheckInStatementCategoryModel.Data> categories = new ArrayList<>();
    private final CategoryClickListener listener;

    public StatementCategoryAdapter(CheckInActivity activity, CategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Diffs the old rows against the new ones first, then swaps the contents and dispatches, so
     * the notified positions refer to the new list.
     */
    public void setCategories(ArrayList<CheckInStatementCategoryModel.Data> newCategories) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(this.categories, newCategories));
        this.categories.clear();
        this.categories.addAll(newCategories);
        diffResult.dispatchUpdatesTo(this);
    }

    private CheckInStatementCategoryModel.Data getCategory(int position) {
        return categories.get(position);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(getCategory(position));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.select_category_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * One category row, bound by ButterKnife and clickable from creation.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_statement)
        public AppCompatTextView tv_statement;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(v -> handleClick(v));
        }

        /**
         * Ignores clicks when there is no listener or the row has no position (-1), for example
         * during removal.
         */
        private void handleClick(View v) {
            if (null != listener && getAbsoluteAdapterPosition() != -1) {
                listener.onItemClick(v, getAbsoluteAdapterPosition());
            }
        }

        /**
         * Shows only the category name; a row keeps no selection state.
         */
        public void bind(CheckInStatementCategoryModel.Data category) {
            tv_statement.setText(category.StatementCategoryName);
        }
    }

    /**
     * Gets the position of the clicked category in the adapter's current list.
     */
    public interface CategoryClickListener {
        void onItemClick(View view, int position);
    }
}
