/*
 * Shows answer tiles for a matching block in a RecyclerView and tells a listener which unselected
 * tile was tapped. Answers come in through setShuffledAnswers or setAnswers, and each stores a
 * copy of the list. matchAnswer may then swap the first two tiles when the chosen question and
 * answer sit at different indexes. onBindViewHolder reads the shared flags isReversed,
 * isGridLayout and wasSwapped to decide which side of each tile gets a margin. ViewHolder reads
 * showError and clickable straight from the adapter. A list must be set before the adapter is
 * attached, because getItemCount reads it directly.
 */
package com.cymelix.blocks.matching;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.BlockDetailsModel;
import com.orhanobut.logger.Logger;

import io.github.florent37.shapeofview.ShapeOfView;

import java.util.ArrayList;
import java.util.Collections;

public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BlockDetailsModel.AnswerModel> answers;
    /**
     * When true, every bound tile gets the error puzzle background and grey text, and this
     * overrides the selected or unselected look.
     */
    public boolean showError = false;
    public boolean isGridLayout = false;
    /**
     * Set by matchAnswer. In grid layout it swaps which side of each tile gets its margin.
     */
    public boolean wasSwapped = false;
    public boolean isReversed = false;
    private final  AnswerClickListener clickListener;
    /**
     * Taps are ignored while this is false.
     */
    public boolean clickable = false;

    public AnswerAdapter(Context context, AnswerClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_block_answer, parent, false);
        return new ViewHolder(view, this);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    /**
     * Shuffles a copy, so the caller's list keeps its order. isReversed keeps its current value.
     */
    public void setShuffledAnswers(ArrayList<BlockDetailsModel.AnswerModel> answers) {
        this.answers = new ArrayList<>(answers);
        Collections.shuffle(this.answers);
        notifyDataSetChanged();

    }

    /**
     * Stores a copy in the given order and also switches the reversed margin mode.
     */
    public void setAnswers(ArrayList<BlockDetailsModel.AnswerModel> answers, boolean isReversed) {
        this.answers = new ArrayList<>(answers);
        this.isReversed = isReversed;
        notifyDataSetChanged();

    }

    /**
     * Returns the adapter's own list, so changes made through it alter what is shown without any
     * notify call.
     */
    public ArrayList<BlockDetailsModel.AnswerModel> getAnswers() {
        return answers;
    }


    /**
     * With no list set, this returns a new empty model instead of failing. With a list set, a
     * position out of range still throws.
     */
    public BlockDetailsModel.AnswerModel getAnswer(int position) {
        if (answers != null) {
            return answers.get(position);
        } else {
            return new BlockDetailsModel.AnswerModel();
        }
    }

    /**
     * Case-insensitive linear search on ChoiceValue that returns the first match or -1. Every
     * entry it scans needs a non-null ChoiceValue.
     */
    private int indexOfAnswer(ArrayList<BlockDetailsModel.AnswerModel> answers, String selectedAnswer) {
        for (int x = 0; x < answers.size(); x++) {
            if (answers.get(x).ChoiceValue.equalsIgnoreCase(selectedAnswer)) {
                return x;
            }
        }
        return -1;
    }

    private int indexOfQuestion(ArrayList<BlockDetailsModel.QuestionModel> questions, String selectedAnswer) {
        for (int x = 0; x < questions.size(); x++) {
            if (questions.get(x).ChoiceValue.equalsIgnoreCase(selectedAnswer)) {
                return x;
            }
        }
        return -1;
    }

    /**
     * Compares only the first selected question with the first selected answer. For example, a
     * question at index 1 and an answer at index 0 differ, so the first two answers are swapped,
     * wasSwapped becomes true and the method returns true. If both are at 0, or neither is found
     * (-1 on both sides), nothing moves and it returns false. Empty selections return false and
     * leave both flags unchanged.
     */
    public boolean matchAnswer(ArrayList<BlockDetailsModel.QuestionModel> selectedQuestions, ArrayList<BlockDetailsModel.AnswerModel> selectedAnswers, ArrayList<BlockDetailsModel.QuestionModel> questions, boolean isGridLayout) {
        if (!selectedQuestions.isEmpty() && !selectedAnswers.isEmpty()) {
            this.isGridLayout = isGridLayout;
            if (indexOfQuestion(questions, selectedQuestions.get(0).ChoiceValue) == indexOfAnswer(answers, selectedAnswers.get(0).ChoiceValue)) {
                Logger.e("Positions are same");
                wasSwapped = false;
                return false;
            }
            wasSwapped = true;
            // The swap is done on a copy and then written back into the same list object, so a
            // list obtained from getAnswers still refers to what is shown.
            ArrayList<BlockDetailsModel.AnswerModel> localArray= new ArrayList<>(answers);
            // Runs once and exchanges positions 0 and 1, so the list needs at least two answers.
            for (int i = 0; i < 1; i++) {
                Collections.swap(localArray,i,i+1);
            }

            answers.clear();
            answers.addAll(localArray);
            notifyItemMoved(0,1);
            return true;
        }
        return false;
    }

    /**
     * Returns true when the list is empty.
     */
    public boolean areAllSelected() {
        for (int i = 0; i < answers.size(); i++) {
            if (!answers.get(i).IsSelected) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            holder.bindAnswer(answers.get(position));
            // The cast assumes the parent gives the row margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                    holder.fl_main.getLayoutParams();

            // In reversed mode, row 0 gets a dim_10 right margin and every other row gets a dim_10
            // left margin. isGridLayout and wasSwapped are ignored here.
            if (isReversed) {
                if (position == 0) {
                    layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_10), 0);
                } else {
                    layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_10), 0, 0, 0);

                }
            } else {

                // Outside reversed mode the margin is dim_20: on the right of row 0 and on the
                // left of other rows. In grid layout after a swap, the sides are exchanged.
                if (isGridLayout) {
                    if (wasSwapped) {
                        if (position == 0) {
                            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_20), 0, 0, 0);
                        } else {
                            layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_20), 0);

                        }

                    } else {
                        if (position == 0) {
                            layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_20), 0);
                        } else {
                            layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_20), 0, 0, 0);

                        }
                    }


                } else {
                    if (position == 0) {
                        layoutParams.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_20), 0);
                    } else {
                        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.dim_20), 0, 0, 0);

                    }
                }
            }
            holder.fl_main.setLayoutParams(layoutParams);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sv_answer)
        public ShapeOfView sv_answer;
        @BindView(R.id.img_answer)
        public AppCompatImageView img_answer;
        @BindView(R.id.tv_ans)
        public AppCompatTextView tv_ans;
        @BindView(R.id.fl_main)
        public FrameLayout fl_main;
        private final AnswerAdapter adapter;

        public ViewHolder(@NonNull View itemView, AnswerAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        /**
         * A selected answer uses its own AnswerBackground with white text; an unselected one uses
         * a grey puzzle with black text. showError is checked last, so it overrides both.
         */
        public void bindAnswer(BlockDetailsModel.AnswerModel answer) {
            tv_ans.setText(answer.MatchValue);
            if (answer.IsSelected) {
                img_answer.setBackgroundResource(answer.AnswerBackground);
                tv_ans.setTextColor(AnswerAdapter.getContext(adapter).getResources().getColor(android.R.color.white));
            } else {
                img_answer.setBackgroundResource(R.drawable.ic_grey_subtract_puzzle);
                tv_ans.setTextColor(AnswerAdapter.getContext(adapter).getResources().getColor(android.R.color.black));
            }

            if (adapter.showError) {
                img_answer.setBackgroundResource(R.drawable.puzzle_sub_error);
                tv_ans.setTextColor(AnswerAdapter.getContext(adapter).getResources().getColor(R.color.dark_grey_text_color));
            }

        }


        @Override
        public void onClick(View v) {

            // The listener hears the position only when the adapter is clickable, the holder has
            // an adapter position and the tapped answer is not already selected.
            if (adapter.clickable) {

                if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                if (((BlockDetailsModel.AnswerModel) AnswerAdapter.getAnswerList(adapter).get(getAbsoluteAdapterPosition())).IsSelected) {
                    return;
                }
                if (AnswerAdapter.getClickListener(adapter) != null) {
                    AnswerAdapter.getClickListener(adapter).onItemClick(getAbsoluteAdapterPosition());
                }
            }

        }
    }

    public interface AnswerClickListener {
        void onItemClick(int position);
    }
    /**
     * Static accessors that let ViewHolder read the adapter's private fields. getAnswerList
     * returns the live list itself, not a copy.
     */
    public static AnswerClickListener getClickListener(AnswerAdapter answerAdapter) {
        return answerAdapter.clickListener;
    }
    public static ArrayList getAnswerList(AnswerAdapter answerAdapter) {
        return answerAdapter.answers;
    }
    public static Context getContext(AnswerAdapter answerAdapter){return answerAdapter.context;}
}
