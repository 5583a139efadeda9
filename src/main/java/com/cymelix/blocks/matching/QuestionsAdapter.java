/*
 * Shows a list of matching-block questions as puzzle-piece items in a RecyclerView, and reports
 * which item is tapped. setQuestions replaces the list and redraws the items. Each bind picks the
 * colours from the question's IsSelected flag and the adapter's showError flag, and sets margins
 * from the item's position and the compact flag. The public flags are read again on every bind, so
 * a change to them only shows up after the items are rebound.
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

import io.github.florent37.shapeofview.ShapeOfView;

import java.util.ArrayList;

public class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.ViewHolder> {

    private Context context;
    /**
     * This is null until setQuestions runs, so getItemCount fails if the adapter is used before a
     * list is set.
     */
    private ArrayList<BlockDetailsModel.QuestionModel> questions;
    private final ItemClickListener listener;
    /**
     * When true, every item takes the error look, whether or not it is selected.
     */
    public boolean showError = false;
    public boolean enabled = true;
    public boolean compact = false;

    public QuestionsAdapter(Context ctx, ItemClickListener listener) {
        this.context = ctx;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void setQuestions(ArrayList<BlockDetailsModel.QuestionModel> questions, boolean compact){
        // The list itself is copied, so later adds or removes on the caller's list do not reach
        // the adapter. The question objects inside it are still shared.
        this.questions = new ArrayList<>(questions);
        this.compact = compact;
        notifyDataSetChanged();
    }

    public ArrayList<BlockDetailsModel.QuestionModel> getQuestions(){
        return this.questions;
    }

    public BlockDetailsModel.QuestionModel getQuestion(int position){
        // Returns a new, empty QuestionModel when no list has been set yet, instead of failing.
        return (this.questions != null) ? questions.get(position) : new BlockDetailsModel.QuestionModel();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any failure while binding is printed and then swallowed, so a bad item is left showing
        // whatever it showed before.
        try {
            holder.bind(questions.get(position));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.fl_main.getLayoutParams();
            // Item 0 gets only a right margin and every other item gets only a left margin. With
            // two items, that puts one dimension's gap between them: dim_10 when compact, dim_20
            // otherwise.
            if (compact) {
                if (position == 0) params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_10), 0);
                else params.setMargins((int) context.getResources().getDimension(R.dimen.dim_10), 0, 0, 0);
            }
            else {
                if (position == 0) params.setMargins(0, 0, (int) context.getResources().getDimension(R.dimen.dim_20), 0);
                else params.setMargins((int) context.getResources().getDimension(R.dimen.dim_20), 0, 0, 0);
            }
            holder.fl_main.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_match_block_question, parent, false);
        return new ViewHolder(rootView,this);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.fl_main)
        public FrameLayout fl_main;

        @BindView(R.id.sv_question)
        public ShapeOfView sv_question;

        @BindView(R.id.img_question)
        public AppCompatImageView img_question;

        @BindView(R.id.tv_que)
        public AppCompatTextView tv_que;

        // Member Variables.
        private final QuestionsAdapter adapter;
        private BlockDetailsModel.QuestionModel question;
        public View rootView;

        public ViewHolder(@NonNull View rootView, QuestionsAdapter adapter) {
            super(rootView);
            ButterKnife.bind(this, rootView);
            this.adapter = adapter;
            this.rootView = rootView;
            // The whole item's root view receives taps, not just the image or the text.
            rootView.setOnClickListener(this);
        }

        public void bind(BlockDetailsModel.QuestionModel question) {
            this.question = question;
            tv_que.setText(question.ChoiceValue);

            // A selected question uses its own QuestionBackground drawable with white text. An
            // unselected one uses the grey piece with black text.
            if (question.IsSelected){
                img_question.setBackgroundResource(question.QuestionBackground);
                tv_que.setTextColor(adapter.context.getResources().getColor(android.R.color.white));
            }else{
                img_question.setBackgroundResource(R.drawable.ic_grey_union_puzzle);
                tv_que.setTextColor(adapter.context.getResources().getColor(android.R.color.black));
            }

            // Checked last, so the error drawable and grey text replace whichever look was applied
            // above.
            if(adapter.showError){
                img_question.setBackgroundResource(R.drawable.puzzle_union_error);
                tv_que.setTextColor(adapter.context.getResources().getColor(R.color.dark_grey_text_color));
            }
        }

        @Override
        public void onClick(View v) {
            // When no listener was given, taps do nothing.
            if (adapter.listener != null) {
                // A holder no longer bound to an adapter item (RecyclerView.NO_POSITION) is ignored.
                if (getAbsoluteAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The position reported is the holder's adapter position at the moment of the tap,
                // so it can be used with getQuestion.
                adapter.listener.onQuestionClick(getAbsoluteAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onQuestionClick(int position);
    }
}
