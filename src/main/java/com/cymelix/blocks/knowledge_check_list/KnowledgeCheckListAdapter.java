/*
 * Shows the answers of a multiple-choice knowledge check as a RecyclerView list of checkbox rows,
 * one row per KnowledgeCheckAnswerList. setItems must run before the list is drawn, because
 * getItemCount and bind read answers directly; it also resets locked and showingResults. A tap on
 * a row flips its checkbox and passes the row's position to the OnItemClickListener. The model's
 * isSelected changes only through toggleSelection, which then rebinds that row. bind draws each
 * row from isSelected and the shared locked and showingResults flags, and getSelectedItems
 * collects the selected answers in list order.
 */
package com.cymelix.blocks.knowledge_check_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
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

public class KnowledgeCheckListAdapter extends RecyclerView.Adapter<KnowledgeCheckListAdapter.KnowledgeCheckListViewHolder> {

    // When set, answers can no longer be changed.
    public boolean locked;
    // When set, answers are drawn in the result (fail) style.
    public boolean showingResults = false;
    /**
     * Null until setItems runs, so getItemCount throws if it is called earlier.
     */
    private List<BlockDetailsModel.KnowledgeCheckAnswerList> answers;
    private OnItemClickListener listener;
    private Context context;

    public KnowledgeCheckListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public void setItems(ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> items, OnItemClickListener listener) {

        // The list is copied, so adding or removing items in the caller's list does not change the
        // rows. The answer objects themselves are shared, so isSelected changes are seen on both
        // sides.
        this.answers = new ArrayList<>(items);
        this.listener = listener;

        locked = false;
        showingResults = false;
    }

    /**
     * Returns the internal list, not a copy, so changes to it bypass notifyItemChanged.
     */
    public List<BlockDetailsModel.KnowledgeCheckAnswerList> getItems() {
        return answers;
    }

    /**
     * Walks the answers in order and keeps those with isSelected set. The result is empty when
     * nothing is selected. Example: with answers A, B, C where only A and C are selected, it
     * returns [A, C].
     */
    public ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> getSelectedItems() {
        ArrayList<BlockDetailsModel.KnowledgeCheckAnswerList> selectedItems = new ArrayList<>();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected) {
                selectedItems.add(answers.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Flips isSelected and then calls notifyItemChanged, so onBindViewHolder redraws only that row
     * from the new value. An index outside 0..size-1 throws IndexOutOfBoundsException before
     * anything is notified.
     */
    public void toggleSelection(int index) {
        answers.get(index).isSelected = !answers.get(index).isSelected;
        notifyItemChanged(index);
        Logger.e("Notify: " + answers.get(index).isSelected);
    }


    @Override
    public void onBindViewHolder(@NonNull final KnowledgeCheckListViewHolder holder, int position) {
        BlockDetailsModel.KnowledgeCheckAnswerList quizBlockAnswerList = answers.get(position);
        // Any exception from bind is printed and swallowed, so one bad answer does not stop the
        // list from drawing. That row keeps whatever bind had set before it failed.
        try {
            holder.bind(quizBlockAnswerList, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public KnowledgeCheckListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; parent is
        // still passed so the layout params of the row's root are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_knowledge_check_list, parent, false);
        return new KnowledgeCheckListViewHolder(itemView, this);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Inner, non-static class, so it reads the adapter's listener, context, locked and
     * showingResults directly; the adapter reference is used for answers.size().
     */
    public class KnowledgeCheckListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.tv_options)
        public AppCompatTextView tvOptions;

        @BindView(R.id.cb_knowledge_check)
        public
        AppCompatCheckBox cbKnowledgeCheck;

        @BindView(R.id.rl_knowledge_check)
        public
        RelativeLayout rl_knowledge_check;

        @BindView(R.id.view_border)
        public View view_border;

        private final KnowledgeCheckListAdapter adapter;

        public KnowledgeCheckListViewHolder(View itemView, KnowledgeCheckListAdapter adapter) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adapter = adapter;

            // The click listener on itemView is replaced in bind by one on rl_knowledge_check.
            // onClick reacts only to that id, so taps that do not come from rl_knowledge_check are
            // ignored.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            HeapInternal.capture_android_view_View_OnClickListener_onClick(view);
            if (view.getId() == R.id.rl_knowledge_check) {
                // The checkbox flips right away to show the tap, but isSelected is not touched
                // here. Unless the listener updates the model, for example through
                // toggleSelection, the next bind sets the checkbox back from isSelected.
                cbKnowledgeCheck.setChecked(!cbKnowledgeCheck.isChecked());
                notifyListener();
            }

        }

        private void notifyListener() {
            // Reports the holder's current position in the adapter, not the position it was bound
            // with, so the index stays right after rows move.
            listener.onItemClick(getAbsoluteAdapterPosition());
        }

        /**
         * Order matters: the selected or unselected style is applied first, then locked and
         * showingResults override it. The row is enabled again at the start of each bind, so a
         * recycled row does not keep a previous question's disabled state.
         */
        public void bind(BlockDetailsModel.KnowledgeCheckAnswerList answers, int position) throws Exception {
            HeapInternal.suppress_android_widget_TextView_setText(tvOptions, answers.Answer);
            cbKnowledgeCheck.setVisibility(View.VISIBLE);
            rl_knowledge_check.setOnClickListener(this);
            rl_knowledge_check.setEnabled(true);
            // Clearing the listener first keeps the setChecked calls below from reaching
            // onCheckedChanged and firing the item listener during a bind.
            cbKnowledgeCheck.setOnCheckedChangeListener(null);

            view_border.setBackgroundResource(R.drawable.rectangle_divider_green);
            // No divider below the last answer.
            if((adapter.answers.size() - 1) == position){
                view_border.setVisibility(View.GONE);
            }else {
                view_border.setVisibility(View.VISIBLE);
            }

            if (answers.isSelected) {
                cbKnowledgeCheck.setChecked(true);
                tvOptions.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                // The shape follows where the row sits (first, last or middle) and the shade
                // follows the parity of the position. For example, position 3 of 6 is an odd
                // middle row and gets the dark green back. This branch reads the holder's adapter
                // position instead of the position argument.
                if (getAbsoluteAdapterPosition() == 0) {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_left_right_corner_8_light_green_back);
                    } else {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_left_right_corner_8_dark_green_back);
                    }
                } else if (getAbsoluteAdapterPosition() == getItemCount() - 1) {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_bottom_let_right_corner_8_light_green_back);
                    } else {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_bottom_let_right_corner_8_dark_green_back);
                    }
                } else {
                    if (getAbsoluteAdapterPosition() % 2 == 0) {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_left_right_light_green_back);
                    } else {
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_left_right_dark_green_back);
                    }
                }
            } else {
                cbKnowledgeCheck.setChecked(false);

                setDefaultBackground(position);
            }

            // INVISIBLE keeps the checkbox's space in the layout, so the answer text does not
            // shift when the row is locked.
            if (locked) {
                rl_knowledge_check.setEnabled(false);
                cbKnowledgeCheck.setVisibility(View.INVISIBLE);
            }

            if (showingResults) {
                rl_knowledge_check.setEnabled(false);
                cbKnowledgeCheck.setVisibility(View.INVISIBLE);

                // Overrides the primary text colour set for selected rows, so every row uses the
                // same text colour in the result view.
                tvOptions.setTextColor(context.getResources().getColor(R.color.dark_grey_text_color));

                // A selected answer gets the filled fail drawable and a red divider. An unselected
                // one gets the fail drawable chosen by setFailBackground, which also turns its
                // divider red.
                if (answers.isSelected) {

                    if (position == 0) {
                        rl_knowledge_check.setBackgroundResource(0);
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_top_left_right_corner_fail_back);
                    } else if (position == getItemCount() - 1) {
                        rl_knowledge_check.setBackgroundResource(0);
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_bottom_left_right_corner_fail_back);
                    } else {
                        rl_knowledge_check.setBackgroundResource(0);
                        rl_knowledge_check.setBackgroundResource(R.drawable.kc_fail_back);
                    }

                    view_border.setBackgroundResource(R.drawable.rectangle_divider_red);

                } else {
                    setFailBackground(position);
                }

            }
        }

        /**
         * Unselected style: dark grey text and a green border shaped by row position. With a
         * single answer, position 0 is matched first, so that row gets the first-row drawable
         * rather than the last-row one.
         */
        private void setDefaultBackground(int position) {
            tvOptions.setTextColor(context.getResources().getColor(R.color.dark_grey_text_color));
            if (position == 0) {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_left_right_corner_8_light_green_border);
            } else if (position == (getItemCount() - 1)) {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_bottom_left_right_corner_8_light_green_border);
            } else {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_light_green_border);
            }
        }

        /**
         * Picks the fail drawable by row position in the same first/last/middle order as
         * setDefaultBackground, then overrides the green divider that bind set earlier.
         */
        private void setFailBackground(int position) {

            if (position == 0) {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_fail_right_corner);
            } else if (position == getItemCount() - 1) {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_fail_state);
            } else {
                rl_knowledge_check.setBackgroundResource(R.drawable.kc_fail_bottom);
            }

            view_border.setBackgroundResource(R.drawable.rectangle_divider_red);

        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Forwards the change to the item listener with this row's position; bind clears this
            // listener on the checkbox before setting its state.
            HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(compoundButton, isChecked);
            notifyListener();
        }
    }
}
