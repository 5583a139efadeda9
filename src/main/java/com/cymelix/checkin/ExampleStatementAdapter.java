/*
 * Lists example statements in a RecyclerView as read-only numbered rows. The activity pushes a new
 * list through updateStatements, which diffs it against the current rows before replacing them so
 * RecyclerView animates only the changes. Each row is inflated once, its views are bound through
 * ButterKnife in the holder constructor, and bindStatement restyles the row on every bind so
 * recycled rows show index, text, and the example styling.
 */
package com.cymelix.checkin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;

import unnamed.StatementDiffCallback;

public class ExampleStatementAdapter extends RecyclerView.Adapter<ExampleStatementAdapter.ViewHolder> {

    /**
     * Owned by the adapter and changed in place by updateStatements; getItemCount and
     * onBindViewHolder read it directly.
     */
    public ArrayList<MyStatementsModel.ListStatements> statements = new ArrayList<>();
    public Context context;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public ExampleStatementAdapter(Context context) {
        this.context = context;
    }

    // inflates the row layout from xml when needed
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; inflating with the
        // parent still applies the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_own_statement_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(@NonNull ExampleStatementAdapter.ViewHolder holder, int position) {
        MyStatementsModel.ListStatements statement = getStatement(position);
        // Only the Statement text reaches the holder; the row number comes from the holder's own
        // adapter position.
        holder.bindStatement(statement.Statement);
    }

    private MyStatementsModel.ListStatements getStatement(int pos) {
        return statements.get(pos);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return statements.size();
    }

    public void updateStatements(ArrayList<MyStatementsModel.ListStatements> statements) {
        // The diff must run before clear(), because the callback is given this.statements itself
        // and would otherwise compare against an emptied list.
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new StatementDiffCallback(this.statements, statements));
        // Clearing and refilling keeps the same list instance rather than adopting the caller's
        // list, so later changes to the argument do not alter the rows.
        this.statements.clear();
        this.statements.addAll(statements);
        result.dispatchUpdatesTo(this);
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_statement)
        public AppCompatTextView tv_statement;
        @BindView(R.id.tv_statement_index)
        public AppCompatTextView tv_statement_index;
        @BindView(R.id.iv_delete)
        public AppCompatImageView iv_delete;
        @BindView(R.id.iv_edit)
        public AppCompatImageView iv_edit;
        @BindView(R.id.ck_statement)
        public AppCompatCheckBox ck_statement;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binds the @BindView fields to views inside this row's itemView.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindStatement(String statement) {
            // Example rows hide the checkbox, edit and delete controls and always show the index,
            // set on every bind because holders are recycled.
            ck_statement.setVisibility(View.GONE);
            tv_statement_index.setVisibility(View.VISIBLE);
            // The label is the absolute adapter position plus one with a trailing dot, so the row
            // at position 0 shows "1." and position 4 shows "5.".
            HeapInternal.suppress_android_widget_TextView_setText(tv_statement_index, getAbsoluteAdapterPosition() + 1 + ".");
            HeapInternal.suppress_android_widget_TextView_setText(tv_statement, statement);
            iv_edit.setVisibility(View.GONE);
            iv_delete.setVisibility(View.GONE);
            // Italic white text is applied on every bind so a recycled row never keeps styling
            // from an earlier bind.
            tv_statement.setTypeface(null, Typeface.ITALIC);
            tv_statement_index.setTypeface(null, Typeface.ITALIC);
            tv_statement_index.setTextColor(Color.WHITE);
            tv_statement.setTextColor(Color.WHITE);
        }
    }
}
