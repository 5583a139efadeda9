/*
 * Shows the answers of a single-choice knowledge check as a RecyclerView list of radio rows, one
 * row per QuizBlockAnswerList. setItems must run before the list is drawn, since getItemCount and
 * bind read answers directly; it also resets locked and showingResults. A tap on a row only passes
 * its position to the OnItemClickListener. Nothing in the adapter changes isSelected or rebinds
 * rows, so the listener has to update the model and notify the adapter. bind draws each row from
 * isSelected and the shared flags, in the same layers as the checkbox list.
 */
package com.cymelix.blocks.knowledge_check_radio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.model.BlockDetailsModel;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class KnowledgeCheckRadioAdapter extends RecyclerView.Adapter<KnowledgeCheckRadioAdapter.KnowledgeCheckRadioViewHolder> {

    // showingResults draws answers in the result (fail) style; locked blocks further changes.
    public boolean showingResults, reviewMode;
    public boolean locked;
    /**
     * Null until setItems runs; getItemCount throws if it is called earlier.
     */
    private List<BlockDetailsModel.QuizBlockAnswerList> answers;
    private OnItemClickListener listener;
    private Context context;

    public KnowledgeCheckRadioAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public void setItems(ArrayList<BlockDetailsModel.QuizBlockAnswerList> items, OnItemClickListener listener) {
        // The caller's list is kept as is, not copied, so later changes to it show up here once
        // the adapter is notified.
        this.answers = items;
        this.listener = listener;

        locked = false;
        showingResults = false;
    }

    /**
     * Returns the same list the caller passed to setItems.
     */
    public List<BlockDetailsModel.QuizBlockAnswerList> getItems() {
        return answers;
    }

    @Override
    public void onBindViewHolder(@NonNull final KnowledgeCheckRadioViewHolder holder, final int position) {
        BlockDetailsModel.QuizBlockAnswerList quizBlockAnswerList = answers.get(position);
        // Exceptions from bind are printed and swallowed, leaving that row with whatever bind had
        // already applied.
        try {
            holder.bind(quizBlockAnswerList, position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @NonNull
    @Override
    public KnowledgeCheckRadioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_check_radio, parent, false);
        return new KnowledgeCheckRadioViewHolder(itemView, this);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner class, so it reads the adapter's listener, context, locked and showingResults
     * directly.
     */
    public class KnowledgeCheckRadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_options)
        public AppCompatTextView tvOptions;

        @BindView(R.id.rb_knowledge_check)
        public RadioButton rbKnowledgeCheck;

        @BindView(R.id.rl_knowledge_check)
        public
        RelativeLayout rlKnowledgeCheck;

        @BindView(R.id.view_border)
        public View view_border;

        public KnowledgeCheckRadioAdapter adapter;

        public KnowledgeCheckRadioViewHolder(View itemView, KnowledgeCheckRadioAdapter adapter) {

            super(itemView);
            ButterKnife.bind(this, itemView);

            // The row layout takes the taps, and the radio button never forwards its own checked
            // changes.
            rlKnowledgeCheck.setOnClickListener(this);
            rbKnowledgeCheck.setOnCheckedChangeListener(null);
            // The whole row handles taps; the radio button only shows the state.
            rbKnowledgeCheck.setClickable(false);

            this.adapter = adapter;

        }
        @Override
        public void onClick(View v) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
            if (v.getId() == R.id.rl_knowledge_check) {
                // Reports the holder's current adapter position. Unlike the checkbox list, the
                // radio button is not flipped here, so what is shown changes only when the row is
                // rebound from isSelected.
                listener.onItemClick(getAbsoluteAdapterPosition());
            }
        }

        /**
         * Same order as the checkbox row: the base style first, then locked and showingResults
         * override it. The row is enabled again at the start of each bind, so a recycled row does
         * not keep a previous question's disabled state.
         */
        public void bind(BlockDetailsModel.QuizBlockAnswerList answers, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(tvOptions, answers.Answer);
            rbKnowledgeCheck.setVisibility(View.VISIBLE);
            rlKnowledgeCheck.setEnabled(true);

            view_border.setBackgroundResource(R.drawable.rectangle_divider_green);
            // No divider below the last answer.
            if((adapter.answers.size() - 1) == position){
                view_border.setVisibility(View.GONE);
            }else {
                view_border.setVisibility(View.VISIBLE);
            }

            if (answers.isSelected) {
                rbKnowledgeCheck.setChecked(true);
                tvOptions.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // The shape follows whether the row is first, last or in between, and the shade
                // follows the parity of the position. For example, position 1 of 4 is an odd
                // middle row and gets the dark green back. This branch uses the holder's adapter
                // position, not the position argument.
                if (getAbsoluteAdapterPosition() == 0) {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_left_right_corner_8_light_green_back);
                    } else {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_left_right_corner_8_dark_green_back);
                    }
                } else if (getAbsoluteAdapterPosition() == getItemCount() - 1) {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_bottom_let_right_corner_8_light_green_back);
                    } else {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_bottom_let_right_corner_8_dark_green_back);
                    }
                } else {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_left_right_light_green_back);
                    } else {
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_left_right_dark_green_back);
                    }
                }
            } else {
                rbKnowledgeCheck.setChecked(false);

                setDefaultBackground(position);
            }

            // INVISIBLE keeps the radio button's space, so the text stays in place once the row is
            // locked.
            if (locked) {
                rlKnowledgeCheck.setEnabled(false);
                rbKnowledgeCheck.setVisibility(View.INVISIBLE);
            }

            if (showingResults) {
                Logger.e("false in fail");
                rlKnowledgeCheck.setEnabled(false);
                rbKnowledgeCheck.setVisibility(View.INVISIBLE);
                // Dark grey text for every row, overriding the primary colour that a selected row
                // received above.
                tvOptions.setTextColor(context.getResources().getColor(R.color.dark_grey_text_color));

                // The chosen answer gets the filled fail drawable and a red divider. The others
                // get the fail drawable from setFailBackground, which also makes their divider
                // red.
                if (answers.isSelected) {

                    if (position == 0) {
                        rlKnowledgeCheck.setBackgroundResource(0);
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_top_left_right_corner_fail_back);
                    } else if (position == getItemCount() - 1) {
                        rlKnowledgeCheck.setBackgroundResource(0);
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_bottom_left_right_corner_fail_back);
                    } else {
                        rlKnowledgeCheck.setBackgroundResource(0);
                        rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_fail_back);
                    }
                    view_border.setBackgroundResource(R.drawable.rectangle_divider_red);
                } else {
                    setFailBackground(position);
                }

            }
        }

        /**
         * Unselected style: dark grey text with a green border chosen by row position. A single
         * answer at position 0 takes the first-row drawable, because that test is checked first.
         */
        private void setDefaultBackground(int position) {
            tvOptions.setTextColor(context.getResources().getColor(R.color.dark_grey_text_color));
            if (position == 0) {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_left_right_corner_8_light_green_border);
            } else if (position == (getItemCount() - 1)) {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_bottom_left_right_corner_8_light_green_border);
            } else {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_light_green_border);
            }
        }

        /**
         * Same first/last/middle choice as setDefaultBackground but with fail drawables, and it
         * replaces the green divider that bind applied earlier.
         */
        private void setFailBackground(int position) {

            if (position == 0) {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_fail_right_corner);
            } else if (position == getItemCount() - 1) {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_fail_state);
            } else {
                rlKnowledgeCheck.setBackgroundResource(R.drawable.kc_fail_bottom);
            }

            view_border.setBackgroundResource(R.drawable.rectangle_divider_red);
        }
    }
}
