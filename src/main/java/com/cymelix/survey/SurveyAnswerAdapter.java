/*
 * Binds each answer's Text to a checkbox row and uses its IsDefault flag as the checked state. A
 * tap goes through choose, which rewrites the flags on the answer objects and rebinds every row,
 * then reports the position to the listener. setAnswers keeps the caller's list, so the changed
 * flags show up in that list too.
 */
package com.cymelix.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.model.GetSurveyQuestionsModel;

import java.util.ArrayList;

/**
 * The choices of a single or multiple choice survey question. The ticked ones are those marked
 * IsDefault: a tap on a single choice ticks it alone, on a multiple choice it turns it on or off;
 * either way the listener is told which one was tapped.
 */
class SurveyAnswerAdapter extends RecyclerView.Adapter<SurveyAnswerAdapter.ViewHolder> {

    private final boolean multipleAllowed;
    /**
     * Starts empty so getItemCount works before setAnswers is called.
     */
    private ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> answers = new ArrayList<>();
    private AdapterView.OnItemClickListener listener;

    /**
     * The context is not kept.
     */
    public SurveyAnswerAdapter(Context context, boolean multipleAllowed) {
        this.multipleAllowed = multipleAllowed;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setAnswers(ArrayList<GetSurveyQuestionsModel.SurveyQuestionAnswerList> answers) {
        this.answers = answers;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkable_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.check.setText(answers.get(position).Text);
        holder.check.setChecked(answers.get(position).IsDefault);
    }

    private void choose(int position) {
        if (multipleAllowed) {
            // Multiple choice flips only the tapped answer. Single choice ticks the tapped one and
            // clears all others, so tapping an already ticked choice leaves it ticked.
            answers.get(position).IsDefault = !answers.get(position).IsDefault;
        } else {
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).IsDefault = i == position;
            }
        }
        // Rebinds every row, since a single-choice tap can untick any other row.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            check = (CheckBox) itemView;
            check.setOnClickListener(v -> {
                int position = getAbsoluteAdapterPosition();
                // NO_POSITION while the adapter is being updated; the tap is ignored then.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                choose(position);
                if (listener != null) {
                    // There is no AdapterView here, so parent is null, and without stable ids the
                    // id is RecyclerView.NO_ID.
                    listener.onItemClick(null, v, position, getItemId());
                }
            });
        }
    }
}
