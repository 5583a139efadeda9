/*
 * Shows the user's statements as a RecyclerView list with a checkbox, edit icon and delete icon on
 * each row. Tapping a row toggles its selection, which is tracked in three places: each
 * statement's isSelected flag, the caller's selectedIds list (changed in place), and
 * selectedCount, which is capped at IntentKeys.MAX_SELECTED_STATEMENTS. updateStatements swaps in
 * new data through DiffUtil and resets the count. bind then re-marks rows whose ids appear in
 * selectedIds. Edit, delete and row taps are passed on to the OnStatementActionListener.
 */
package com.cymelix.checkin;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.MyStatementsModel;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.IntentKeys;
import unnamed.StatementDiffCallback;

public class OwnStatementAdapter extends RecyclerView.Adapter<OwnStatementAdapter.ViewHolder> {
    public OnStatementActionListener listener;
    public ArrayList<MyStatementsModel.ListStatements> statements = new ArrayList<>();
    public ArrayList<Integer> selectedIds;
    public boolean selectionEnabled;
    public Context context;
    /**
     * Number of selected statements. It is reset from selectedIds.size() in updateStatements and
     * moved by one on each toggle.
     */
    public int selectedCount = 0;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnStatementActionListener {
        void onStatementDelete(MyStatementsModel.ListStatements statement);

        void onStatementEdit(MyStatementsModel.ListStatements statement);

        void onItemClick(View view , int position);
    }

    public OwnStatementAdapter(OnStatementActionListener listener,ArrayList<Integer> selectedIds,boolean selectionEnabled,Context context) {
        this.listener = listener;
        this.selectedIds=selectedIds;
        this.selectionEnabled=selectionEnabled;
        this.context=context;
    }

    private MyStatementsModel.ListStatements getStatement(int index) {
        return statements.get(index);
    }

    @Override
    public int getItemCount() {
        return statements.size();
    }

    public void updateStatements(ArrayList<MyStatementsModel.ListStatements> statements,ArrayList<Integer> selectedIds) {
        // The diff is computed while this.statements still holds the old rows. Clearing first
        // would diff against an empty list and report every row as inserted.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new StatementDiffCallback(this.statements, statements));
        this.statements.clear();
        this.statements.addAll(statements);
        this.selectedIds=selectedIds;
        diffResult.dispatchUpdatesTo(this);
        // The cap counts the ids passed in. If the caller's list already holds two ids, the count
        // starts at two before any tap.
        selectedCount=selectedIds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(getStatement(i));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.select_own_statement_item, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_statement)
        public AppCompatTextView tv_statement;
        @BindView(R.id.iv_delete)
        public AppCompatImageView iv_delete;
        @BindView(R.id.iv_edit)
        public AppCompatImageView iv_edit;
        @BindView(R.id.ck_statement)
        public AppCompatCheckBox ck_statement;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A disabled row does not deliver taps to onItemClicked, so selection can't change
            // when selectionEnabled is false.
            itemView.setEnabled(selectionEnabled);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            // The position is NO_POSITION while the holder is being removed or the layout is
            // pending. Such taps are ignored.
            if(getAbsoluteAdapterPosition()!=RecyclerView.NO_POSITION) {
                if (statements.get(getAbsoluteAdapterPosition()).isSelected) {
                    statements.get(getAbsoluteAdapterPosition()).isSelected = false;
                    // Each entry equal to this statement's id is taken out of the shared list.
                    // remove is given the element itself, so it removes by value, not by index.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        if(selectedIds.get(i)==statements.get(getAbsoluteAdapterPosition()).StatementId){
                            selectedIds.remove(selectedIds.get(i));
                        }
                    }
                    selectedCount--;

                } else {
                    // Refuse to select more statements than the allowed maximum
                    if(selectedCount>=IntentKeys.MAX_SELECTED_STATEMENTS){
                        // The cap is checked before adding. When selectedCount already equals the
                        // maximum, the tap only shows the toast, and the row and the ids stay
                        // unchanged.
                        Globals.showNormalToast(context, context.getString(R.string.err_select_statement));
                        return;
                    }
                    statements.get(getAbsoluteAdapterPosition()).isSelected = true;
                    selectedIds.add(statements.get(getAbsoluteAdapterPosition()).StatementId);
                    selectedCount++;

                }
                if (listener != null) {
                    // The listener is called after the flag, ids and count are updated, so it sees
                    // the new selection.
                    listener.onItemClick(view,getAbsoluteAdapterPosition());

                }
                // Every row is rebound so checkboxes and fonts reflect the changed flags.
                notifyDataSetChanged();
            }
        }

        private void onEditClicked(MyStatementsModel.ListStatements statement, View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            listener.onStatementEdit(statement);
        }

        private void onDeleteClicked(MyStatementsModel.ListStatements statement, View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            listener.onStatementDelete(statement);
        }

        public void bind(MyStatementsModel.ListStatements statement) {
            // A matching id only ever sets isSelected to true; clearing is left to onItemClicked.
            // For example, with selectedIds [3, 7], statement 7 is marked selected, and statement
            // 5 keeps whatever flag it already had.
            for(int i=0;i<selectedIds.size();i++)
            {
                int s =selectedIds.get(i);
                if(statement.StatementId==s)
                {
                    statement.isSelected=true;
                    break;
                }
            }
            HeapInternal.suppress_android_widget_TextView_setText(tv_statement, statement.Statement);
            // Listeners are set again on each bind because recycled holders must point at the
            // statement now shown.
            iv_edit.setOnClickListener(view -> onEditClicked(statement, view));
            iv_delete.setOnClickListener(view -> onDeleteClicked(statement, view));

            // The box is unchecked only for an unselected row while selection is enabled. When
            // selection is disabled, every row shows checked.
            if(!statement.isSelected && selectionEnabled)
            {
                ck_statement.setChecked(false);

            }
            else
            {
                ck_statement.setChecked(true);

            }
            ck_statement.setVisibility(View.VISIBLE);

            // Selected rows use the semibold font and others the regular one. The typeface is
            // loaded from assets on every bind.
            Typeface tvTypeface=null;
            if(statement.isSelected) {
                tvTypeface=Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
            }
            else
            {
                tvTypeface=Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            }

            if(tvTypeface!=null) {
                tv_statement.setTypeface(tvTypeface);
            }

        }
    }
}
