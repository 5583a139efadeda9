/*
 * Shows the statements of one selected check-in occurrence as RecyclerView rows, using either a
 * smiley or a rating row layout. updateOccurrences replaces the held list, diffs the old contents
 * against the new through StatementDiffCallback, and stores the selected index before dispatching.
 * This order makes the count and view-type queries triggered by the dispatch read the new
 * selection. Every row shares one view type, because the type comes from the occurrence and not
 * from the row.
 */
package com.cymelix.checkin_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.CheckInResult;
import com.cymelix.utility.AppConstants;

import java.util.ArrayList;

import unnamed.StatementDiffCallback;

class CheckInAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned copy of the caller's list; it is refilled in place, never reassigned, so the diff
     * always compares against the contents this adapter last showed.
     */
    private final ArrayList<CheckInResult.ResultCheckInOccurenceModelList> occurrences = new ArrayList<>();
    private final Context context;
    private int selectedPosition;

    public CheckInAnswerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row count is the number of statements in the selected occurrence. The get() throws
        // if selectedPosition is out of range, including on the empty list before the first
        // update.
        return occurrences.get(selectedPosition).getCheckInStatementList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return occurrences.get(selectedPosition).getAnswerTypeId();
    }

    public void updateOccurrences(ArrayList<CheckInResult.ResultCheckInOccurenceModelList> list, int position) {
        // The diff is computed while the field still holds the old data, so it must run before the
        // clear below.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                new StatementDiffCallback(this.occurrences, list)
        );
        selectedPosition = position;
        occurrences.clear();
        occurrences.addAll(list);
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SmileAnswerViewHolder) {
            ((SmileAnswerViewHolder) holder).bind(occurrences.get(selectedPosition));
        } else {
            RateAnswerViewHolder rateAnswerViewHolder = (RateAnswerViewHolder) holder;
            // Rating rows receive the whole list plus the index rather than one occurrence.
            rateAnswerViewHolder.bind(occurrences, selectedPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the smiley id falls through to the rating layout.
        if (viewType == AppConstants.QuestionType.SMILEY.getId()) {
            return new SmileAnswerViewHolder(context, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_layout_smiley_answer, parent, false));
        } else {
            return new RateAnswerViewHolder(context, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rate_answer, parent, false));
        }
    }
}
