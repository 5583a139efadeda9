/*
 * Shows knowledge check answers as circles and tracks which ones the user has picked. setData or
 * updateAnswers supplies the answers. A row tap is forwarded to OnAnswerClickListener while
 * clickable is true, and toggleSelection flips an answer's isSelected flag and moves
 * selectedCount. Each bind first lays the circle out by size and index, then colours it by
 * selection, and finally applies the showIncorrectAnswers and showCorrectAnswers review styles.
 * The holder is an inner class, so it reads the adapter's count, flags and listener directly.
 */
package com.cymelix.blocks.knowledge_check;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import io.github.florent37.shapeofview.ShapeOfView;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class KnowledgeCheckAdapter extends RecyclerView.Adapter<KnowledgeCheckAdapter.KnowledgeCheckViewHolder> {

    private final LayoutInflater inflater;
    private OnAnswerClickListener listener;
    private Context context;
    private List<BlockDetailsModel.KnowledgeCheckAnswerList> answers;
    /**
     * When false, taps still reach HeapInternal but are not forwarded to the listener.
     */
    public boolean clickable = true;
    /**
     * Count of answers toggled on. Inside this class only toggleSelection changes it, so setData
     * and updateAnswers keep the old count. bind uses its parity to pick the selection colour.
     */
    public int selectedCount = 0;
    public boolean showCorrectAnswers;
    public boolean showIncorrectAnswers;

    public KnowledgeCheckAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public void setData(ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> answerList, OnAnswerClickListener listener) {
        // Keeps the caller's list itself, so isSelected changes made by toggleSelection are seen
        // by the caller too. updateAnswers copies the list instead.
        this.answers = answerList;
        this.listener = listener;
        notifyDataSetChanged();
    }

    public List<BlockDetailsModel.KnowledgeCheckAnswerList> getAnswers() {
        return answers;
    }

    /**
     * Builds a new list of the answers whose isSelected is true, in display order. The list is
     * empty if none are selected.
     */
    public ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> getSelectedAnswers() {
        ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> selectedAnswers = new ArrayList<>();
        selectedAnswers.clear();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected) {
                selectedAnswers.add(answers.get(i));
            }
        }
        return selectedAnswers;
    }

    /**
     * Flips one answer and redraws only that row. For example, with two answers selected, toggling
     * an unselected third one sets selectedCount to 3 and marks it selected.
     */
    public void toggleSelection(int position) {
        if (answers.get(position).isSelected) {
            selectedCount--;
            answers.get(position).isSelected = false;
            notifyItemChanged(position);
            Logger.e("unSelect" + answers.get(position).isSelected);

        } else {
            selectedCount++;
            Logger.e("Select" + answers.get(position).isSelected);
            answers.get(position).isSelected = true;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeCheckViewHolder holder, int position) {
        BlockDetailsModel.KnowledgeCheckAnswerList answerList = answers.get(position);
        try {
            // Exceptions from bind are printed and dropped, so one bad answer does not stop the
            // list from drawing.
            holder.bind(answerList, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public KnowledgeCheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_knowledge_check, parent, false);
        return new KnowledgeCheckViewHolder(item, this);
    }

    public void setListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    public static Context getContext(KnowledgeCheckAdapter adapter) {
        return adapter.context;
    }

    public interface OnAnswerClickListener {
        void onAnswerSelected(int position);
    }

    public class KnowledgeCheckViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.sv_knowledge_check)
        public ShapeOfView svKnowledgeCheck;
        @BindView(R.id.ll_circle)
        public LinearLayout ll_circle;
        @BindView(R.id.iv_kc_choice)
        public AppCompatImageView ivKcChoice;
        @BindView(R.id.tv_kc_choice)
        public AppCompatTextView tvChoice;

        public KnowledgeCheckViewHolder(View item, KnowledgeCheckAdapter parent) {
            super(item);
            ButterKnife.bind(this, item);
            item.setOnClickListener(this);
        }

        /**
         * applyLayout runs first and resets the background to the unselected circle. A recycled
         * row therefore loses its old selection look before the colouring below is applied.
         */
        public void bind(BlockDetailsModel.KnowledgeCheckAnswerList answer, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(tvChoice, answer.Answer);
            applyLayout(answer, position);
            Logger.e("Count" + selectedCount);
            // Selection colours apply only while fewer than five answers are selected. The colour
            // comes from the total count, not from the row: with 2 selected, a bound selected row
            // gets the red drawable; with 3 selected, it gets the green one.
            if (selectedCount < 5 && selectedCount != -1) {
                if (answer.isSelected) {
                    tvChoice.setTextColor(getContext(KnowledgeCheckAdapter.this).getResources().getColor(android.R.color.white));
                    if (selectedCount % 2 == 0) {
                        ivKcChoice.setBackgroundResource(R.drawable.knowledge_selection_red);
                    } else {
                        ivKcChoice.setBackgroundResource(R.drawable.knowledge_selection_green);
                    }
                } else {
                    tvChoice.setTextColor(getContext(KnowledgeCheckAdapter.this).getResources().getColor(R.color.dark_grey_text_color));
                    Logger.e("unselect11");
                }
            }

            // The review styles come after the selection colours and override them. When both
            // flags are set, the correct style runs last and its background colour wins.
            if (showIncorrectAnswers && answer.isSelected) {
                svKnowledgeCheck.setEnabled(false);
                ivKcChoice.setBackgroundResource(R.drawable.knowledge_check_circle_fail_state);
                tvChoice.setTextColor(getContext(KnowledgeCheckAdapter.this).getResources().getColor(R.color.dark_grey_text_color));
            }

            if (showCorrectAnswers && answer.isSelected) {
                ivKcChoice.setBackgroundColor(getContext(KnowledgeCheckAdapter.this).getResources().getColor(R.color.green_text_color));

                tvChoice.setTextColor(getContext(KnowledgeCheckAdapter.this).getResources().getColor(android.R.color.white));
                svKnowledgeCheck.setEnabled(false);
                svKnowledgeCheck.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            // Passes the adapter position at click time, which can differ from the position given
            // to bind if rows have moved since.
            if (clickable)
                listener.onAnswerSelected(getAbsoluteAdapterPosition());
        }

        /**
         * Large answers are 170-dimen squares: the first is pushed up by a bottom margin and the
         * rest are pushed down by a top margin. Small answers are 130-dimen squares that zigzag:
         * odd indexes sit at the bottom with a left margin and even ones sit at the top, so index
         * 1 is at the bottom and index 2 at the top.
         */
        private void applyLayout(BlockDetailsModel.KnowledgeCheckAnswerList answer, int index) {
            if (answer.isLargeCircle()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                if (index == 0) {
                    params.setMargins(0, 0, 0, (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_20));
                } else {
                    params.setMargins(0, (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_20), 0, 0);
                }

                svKnowledgeCheck.setLayoutParams(params);
                // Height and width are set after the new params are attached. requiresShapeUpdate
                // then flags the shape to be rebuilt at the new size.
                svKnowledgeCheck.getLayoutParams().height = (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_170);
                svKnowledgeCheck.getLayoutParams().width = (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_170);
                svKnowledgeCheck.requiresShapeUpdate();
                ivKcChoice.setBackgroundResource(R.drawable.kc_large_unselected_circle);
            } else {

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                if (index % 2 != 0) {
                    params.gravity = Gravity.BOTTOM;
                    params.setMargins((int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_20), 0, 0, 0);
                } else {
                    params.gravity = Gravity.TOP;

                }
                svKnowledgeCheck.setLayoutParams(params);
                svKnowledgeCheck.getLayoutParams().height = (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_130);
                svKnowledgeCheck.getLayoutParams().width = (int) getContext(KnowledgeCheckAdapter.this).getResources().getDimension(R.dimen.dim_130);
                svKnowledgeCheck.requiresShapeUpdate();
                ivKcChoice.setBackgroundResource(R.drawable.kc_small_unselected_circle);
            }
        }
    }

    public void updateAnswers(ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> knowledgeCheckAnswerLists) {
        // Copies the list, so later changes to the caller's list do not change the rows, though
        // the answer objects themselves are shared.
        answers = new ArrayList<>(knowledgeCheckAnswerLists);
        notifyDataSetChanged();
    }
}
