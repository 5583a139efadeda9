/*
 * Shows one knowledge-check question inside a block list and grades the user's answers. bind takes
 * the first question of the block at the given position and uses its DisplayType id to choose a
 * two-column circle grid or a vertical checkbox list, both backed by the same answers list. Taps
 * come back through onAnswerSelected or onItemClick, which toggle the selection and enable submit;
 * handleSubmit compares the selection with the answers flagged correct. On success it marks the
 * block completed and updates progress; on failure it shows a retry button handled by
 * handleSuccessFail, and onUndoClick clears completion and rebuilds the question. Both adapters
 * are created lazily once per holder and reused by later binds.
 */
package com.cymelix.blocks.knowledge_check;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.blocks.knowledge_check_list.KnowledgeCheckListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel.BlockDetailsList;
import com.cymelix.model.BlockDetailsModel.KnowledgeCheckAnswerList;
import com.cymelix.model.BlockDetailsModel.KnowledgeCheckQuestionList;
import com.heapanalytics.android.internal.HeapInternal;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

/**
 * Serves as the listener for both adapters: the circle adapter reports taps through
 * onAnswerSelected and the list adapter through onItemClick.
 */
public class KnowledgeCheckViewHolder extends RecyclerView.ViewHolder implements KnowledgeCheckAdapter.OnAnswerClickListener, KnowledgeCheckListAdapter.OnItemClickListener {

    @BindView(R.id.rv_knowledge_check_list)
    public RecyclerView rv_knowledge_check_list;

    @BindView(R.id.iv_leaf_cb_end_bottom)
    public AppCompatImageView iv_leaf_cb_end_bottom;

    @BindView(R.id.rv_knowledge_check)
    public RecyclerView rv_knowledge_check;

    @BindView(R.id.btn_submit)
    public AppCompatTextView btnSubmit;

    @BindView(R.id.btn_success_fail)
    public AppCompatTextView btn_success_fail;

    @BindView(R.id.iv_leaf_bottom_right)
    public AppCompatImageView iv_leaf_bottom_right;

    @BindView(R.id.iv_leaf_top_left)
    public AppCompatImageView iv_leaf_top_left;

    @BindView(R.id.iv_leaf_top_right)
    public AppCompatImageView iv_leaf_top_right;

    @BindView(R.id.iv_leaf_bottom_left)
    public AppCompatImageView iv_leaf_bottom_left;

    @BindView(R.id.iv_confetis)
    public AppCompatImageView iv_confettis;

    @BindView(R.id.tv_description)
    public AppCompatTextView tv_description;

    @BindView(R.id.tv_title)
    public AppCompatTextView tv_title;

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;

    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;

    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;

    @BindView(R.id.btn_undo)
    public AppCompatImageView btn_undo;

    /**
     * First entry of the bound block's KnowledgeCheckQuestionList; no other entry is read.
     */
    public KnowledgeCheckQuestionList questionList;
    private KnowledgeCheckListAdapter checkBoxAdapter;
    private KnowledgeCheckAdapter circleAdapter;
    public Programs programs;
    /**
     * Index into blockDetailsList for the bound block, also passed to BlockProgressHelper when
     * progress changes.
     */
    public int position;
    public ArrayList<BlockDetailsList> blockDetailsList;
    /**
     * Result of the last submit in each mode; handleSuccessFail resets only when the matching flag
     * is false.
     */
    public boolean circleCorrect;
    public boolean checkBoxCorrect;
    /**
     * Either flag being true makes updateSubmitButton enable submit.
     */
    public boolean circleHasSelection = false;
    public boolean checkBoxHasSelection = false;
    /**
     * After bind, answers and allAnswers refer to the same question list, so the later "answers =
     * allAnswers" resets keep that list, and selection lives on each item's isSelected.
     */
    private ArrayList<KnowledgeCheckAnswerList> answers = new ArrayList<>();
    private ArrayList<KnowledgeCheckAnswerList> allAnswers = new ArrayList<>();
    private DisplayType displayType;
    private Context context;
    /**
     * Rebuilt from answers by collectCorrectAnswers at the start of each submit.
     */
    private final ArrayList<KnowledgeCheckAnswerList> correctAnswers = new ArrayList<>();
    /**
     * Scratch list that onItemClick fills and clears within a single call.
     */
    private final ArrayList<KnowledgeCheckAnswerList> selectedAnswers = new ArrayList<>();

    /**
     * The annotated view fields must be bound here before bind or any click handler reads them;
     * context is kept for resources and BlockProgressHelper.
     */
    public KnowledgeCheckViewHolder(@NonNull View itemView, BlockListAdapter parent, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    /**
     * Swaps submit for a try-again button; a tap on it reaches handleSuccessFail, which restores
     * submit.
     */
    private void showFailure() {
        btnSubmit.setVisibility(View.GONE);
        btn_success_fail.setVisibility(View.VISIBLE);
        btn_success_fail.setBackgroundResource(R.drawable.fail_btn_back);
        HeapInternal.suppress_android_widget_TextView_setText(btn_success_fail, R.string.text_try_again);
        btn_success_fail.setTextColor(context.getResources().getColor(R.color.light_pink));
    }

    /**
     * Unlike showFailure, this leaves submit visibility to the caller.
     */
    private void showSuccess() {
        btn_success_fail.setVisibility(View.VISIBLE);
        HeapInternal.suppress_android_widget_TextView_setText(btn_success_fail, R.string.text_success);
        btn_success_fail.setBackgroundResource(R.drawable.success_btn_back);
        btn_success_fail.setTextColor(context.getResources().getColor(R.color.blue));
    }

    /**
     * For example, after the last checked box is unchecked both flags are false, so submit is
     * disabled and drawn with the grey background.
     */
    private void updateSubmitButton() {
        if (circleHasSelection || checkBoxHasSelection) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_light_green_background, null));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_grey_5_background, null));
        }
    }

    /**
     * Filters answers by IsCorrectAnswer; it runs on every submit because bind can replace answers
     * with another question's list.
     */
    private void collectCorrectAnswers() {
        correctAnswers.clear();
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).IsCorrectAnswer)
                correctAnswers.add(answers.get(i));
        }
    }

    @OnClick(R.id.btn_submit)
    public void handleSubmit() {
        if (displayType == DisplayType.CIRCLE) {
            collectCorrectAnswers();

            ArrayList<KnowledgeCheckAnswerList> selectedItems = circleAdapter.getSelectedAnswers();
            // A selection counts as correct only when its size equals the number of correct
            // answers and every selected item is correct. With A and B correct, picking A and C
            // passes the size check (2 == 2) but counts 1, so it fails; picking only A fails the
            // size check.
            if (correctAnswers.size() == selectedItems.size()) {
                int correctSelection = 0;
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).IsCorrectAnswer)
                        correctSelection++;
                }
                circleCorrect = correctSelection == correctAnswers.size();
            } else
                circleCorrect = false;

            // Taps are blocked after any submit; handleSuccessFail, onUndoClick and bind set
            // clickable back to true.
            circleAdapter.clickable = false;

            if (circleCorrect) {
                btn_undo.setVisibility(View.VISIBLE);
                circleAdapter.showCorrectAnswers = true;
                circleAdapter.updateAnswers(selectedItems);
                btnSubmit.setVisibility(View.INVISIBLE);
                iv_leaf_top_left.setVisibility(View.INVISIBLE);
                iv_leaf_bottom_right.setVisibility(View.INVISIBLE);
                iv_leaf_top_right.setVisibility(View.INVISIBLE);
                iv_leaf_bottom_left.setVisibility(View.INVISIBLE);
                // The title gets wrap_content params with a dim_15 top margin, since the
                // description below it is hidden on success.
                LinearLayout.LayoutParams tv_title_params = new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tv_title_params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dim_15), 0, 0);
                tv_title.setLayoutParams(tv_title_params);
                tv_description.setVisibility(View.GONE);
                showSuccess();
                // Completion is recorded on the block before progress is sent; showCorrectAnswers
                // is true at this point, so the progress update receives true.
                blockDetailsList.get(position).setUserCompleted(true);
                new BlockProgressHelper(context).updateBlockProgress(circleAdapter.showCorrectAnswers, position, false);
                new BlockProgressHelper(context).showConfetti(iv_confettis);
            } else {
                iv_confettis.setVisibility(View.INVISIBLE);
                iv_leaf_top_left.setVisibility(View.INVISIBLE);
                iv_leaf_bottom_right.setVisibility(View.INVISIBLE);
                iv_leaf_top_right.setVisibility(View.VISIBLE);
                iv_leaf_bottom_left.setVisibility(View.VISIBLE);
                circleAdapter.showIncorrectAnswers = true;
                // selectedCount is set to -1 while the wrong result is shown; the reset paths set
                // it back to 0.
                circleAdapter.selectedCount = -1;
                circleAdapter.notifyDataSetChanged();
                showFailure();
            }

        } else if (displayType == DisplayType.CHECK_BOX) {

            collectCorrectAnswers();

            ArrayList<KnowledgeCheckAnswerList> selectedItems = checkBoxAdapter.getSelectedItems();
            if (correctAnswers.size() == selectedItems.size()) {
                int correctSelection = 0;
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).IsCorrectAnswer)
                        correctSelection++;
                }
                checkBoxCorrect = correctSelection == correctAnswers.size();
            } else
                checkBoxCorrect = false;

            // locked is set before it is passed to updateBlockProgress, so progress receives true
            // on success.
            if (checkBoxCorrect) {
                iv_leaf_bottom_left.setVisibility(View.GONE);
                checkBoxAdapter.locked = true;
                btnSubmit.setVisibility(View.GONE);
                showSuccess();
                btn_undo.setVisibility(View.VISIBLE);
                blockDetailsList.get(position).setUserCompleted(true);
                new BlockProgressHelper(context).showConfetti(iv_confettis);
                new BlockProgressHelper(context).updateBlockProgress(checkBoxAdapter.locked, position, false);
            } else {
                // On failure the answers stay on screen in results mode and the list gets a red
                // border; setupCheckBoxAdapter sets the green border again after a reset.
                checkBoxAdapter.showingResults = true;
                rv_knowledge_check_list.setBackgroundResource(R.drawable.kc_corner_8_light_red_border);
                showFailure();
            }

            // Runs after either branch so the list redraws with the new locked or showingResults
            // state.
            checkBoxAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The circle branch is tested first; each branch acts only while its adapter shows a failed
     * result and the matching correct flag is false.
     */
    @OnClick(R.id.btn_success_fail)
    public void handleSuccessFail() {
        if ((circleAdapter != null && circleAdapter.showIncorrectAnswers)) {
            if (!circleCorrect) {
                // Selections are cleared on the items themselves, because both adapters and
                // onItemClick read isSelected.
                for (int i = 0; i < answers.size(); i++) {
                    answers.get(i).isSelected = false;
                }

                btnSubmit.setVisibility(View.VISIBLE);
                btn_success_fail.setVisibility(View.GONE);
                circleHasSelection = false;
                updateSubmitButton();
                answers = allAnswers;
                circleAdapter.showIncorrectAnswers = false;
                circleAdapter.clickable = true;
                circleAdapter.selectedCount = 0;
                // Detaching the adapter makes setupCircleAdapter attach it again with a new layout
                // manager, and showCircleMode recomputes circle sizes first.
                rv_knowledge_check.setAdapter(null);
                showCircleMode();
            }
        } else if ((checkBoxAdapter != null && checkBoxAdapter.showingResults)) {
            if (!checkBoxCorrect) {
                answers = allAnswers;
                for (int i = 0; i < answers.size(); i++) {
                    answers.get(i).isSelected = false;
                }

                btnSubmit.setVisibility(View.VISIBLE);
                btn_success_fail.setVisibility(View.INVISIBLE);
                checkBoxHasSelection = false;
                updateSubmitButton();
                checkBoxAdapter.showingResults = false;
                rv_knowledge_check_list.setAdapter(null);
                showCheckBoxMode();
            }
        }
    }

    /**
     * Both the user flag and IsCompleted are cleared, so a later bind does not replay the
     * completed state; progress is then reported as false.
     */
    @OnClick(R.id.btn_undo)
    public void onUndoClick() {
        blockDetailsList.get(position).setUserCompleted(false);
        blockDetailsList.get(position).IsCompleted = false;
        new BlockProgressHelper(context).updateBlockProgress(false, position, false);
        // Branches on the question's raw DisplayType id, which is also what bind tests.
        if (questionList.DisplayType == DisplayType.idOf(DisplayType.CHECK_BOX)) {
            btn_undo.setVisibility(View.GONE);
            iv_leaf_bottom_left.setVisibility(View.VISIBLE);
            checkBoxCorrect = false;
            answers = allAnswers;
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).isSelected = false;
            }
            btnSubmit.setVisibility(View.VISIBLE);
            btn_success_fail.setVisibility(View.INVISIBLE);
            checkBoxHasSelection = false;
            updateSubmitButton();
            checkBoxAdapter.showingResults = false;
            checkBoxAdapter.locked = false;
            // Same detach-and-rebuild as in handleSuccessFail; showCheckBoxMode sets the green
            // border again.
            rv_knowledge_check_list.setAdapter(null);
            showCheckBoxMode();
        } else if (questionList.DisplayType == DisplayType.idOf(DisplayType.CIRCLE)) {
            btn_undo.setVisibility(View.GONE);
            iv_confettis.setVisibility(View.GONE);
            iv_leaf_top_right.setVisibility(View.VISIBLE);
            iv_leaf_bottom_left.setVisibility(View.VISIBLE);
            tv_description.setVisibility(View.VISIBLE);
            circleCorrect = false;
            answers = allAnswers;
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).isSelected = false;
            }

            btnSubmit.setVisibility(View.VISIBLE);
            btn_success_fail.setVisibility(View.GONE);
            circleHasSelection = false;
            updateSubmitButton();
            answers = allAnswers;
            circleAdapter.showIncorrectAnswers = false;
            circleAdapter.showCorrectAnswers = false;
            circleAdapter.clickable = true;
            // The adapter is refreshed before selectedCount returns to 0, and then the detach and
            // showCircleMode rebuild it.
            circleAdapter.notifyDataSetChanged();
            circleAdapter.selectedCount = 0;
            rv_knowledge_check.setAdapter(null);
            showCircleMode();
        }
    }

    @Override
    public void onAnswerSelected(int position) {
        circleAdapter.toggleSelection(position);
        circleHasSelection = circleAdapter.getSelectedAnswers().size() > 0;
        updateSubmitButton();
    }

    /**
     * Hides the grid, the top-right leaf and the confetti, then fills the list.
     */
    private void showCheckBoxMode() {
        rv_knowledge_check_list.setVisibility(View.VISIBLE);
        rv_knowledge_check.setVisibility(View.GONE);
        iv_leaf_top_right.setVisibility(View.GONE);
        iv_confettis.setVisibility(View.GONE);

        setupCheckBoxAdapter();
    }

    private void showCircleMode() {
        rv_knowledge_check_list.setVisibility(View.GONE);
        rv_knowledge_check.setVisibility(View.VISIBLE);
        // One large circle first, then small and large circles alternate in pairs
        boolean evenRow = false;
        // Every selection is cleared here too, so bind preselects answers only after this runs.
        // With five answers the sizes come out large, small, small, large, large.
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).isSelected = false;
            if (i == 0) {
                answers.get(i).setLargeCircle(true);
            } else if (i % 2 != 0) {
                answers.get(i).setLargeCircle(evenRow);
            } else {
                answers.get(i).setLargeCircle(evenRow);
                evenRow = !evenRow;
            }
        }
        setupCircleAdapter();
    }

    /**
     * Does nothing when answers is null or empty, which leaves checkBoxAdapter null on a first
     * bind. The layout manager and border are set only when no adapter is attached; callers set
     * the adapter to null first to force this.
     */
    private void setupCheckBoxAdapter() {
        if (answers != null && answers.size() > 0) {
            if (checkBoxAdapter == null) {
                checkBoxAdapter = new KnowledgeCheckListAdapter(context);
            }
            checkBoxAdapter.setItems(answers, this);

            if (rv_knowledge_check_list.getAdapter() == null) {
                rv_knowledge_check_list.setHasFixedSize(false);
                rv_knowledge_check_list.setLayoutManager(new LinearLayoutManager(context));
                rv_knowledge_check_list.setAdapter(checkBoxAdapter);
                rv_knowledge_check_list.setNestedScrollingEnabled(false);
                rv_knowledge_check_list.setFocusable(false);
                rv_knowledge_check_list.setBackgroundResource(R.drawable.kc_corner_8_light_green_border);
            }
        }
    }

    /**
     * Same guard as setupCheckBoxAdapter, but with a two-column GridLayoutManager for the circles.
     */
    private void setupCircleAdapter() {
        if (answers != null && answers.size() > 0) {
            if (circleAdapter == null) {
                circleAdapter = new KnowledgeCheckAdapter(context);
            }
            circleAdapter.setData(answers, this);

            if (rv_knowledge_check.getAdapter() == null) {
                rv_knowledge_check.setHasFixedSize(false);
                rv_knowledge_check.setLayoutManager(new GridLayoutManager(context, 2));
                rv_knowledge_check.setAdapter(circleAdapter);
                rv_knowledge_check.setNestedScrollingEnabled(false);
                rv_knowledge_check.setFocusable(false);
            }
        }
    }

    public void bind(ArrayList<BlockDetailsList> blockDetailsList, int position, Programs programs) {
        this.programs = programs;
        this.position = position;
        this.blockDetailsList = blockDetailsList;

        // The fields are stored before these early returns, so undo and submit still see the new
        // position.
        if (blockDetailsList == null)
            return;

        if (blockDetailsList.get(position).KnowledgeCheckQuestionList.isEmpty())
            return;

        questionList = blockDetailsList.get(position).KnowledgeCheckQuestionList.get(0);
        // Clears state left by an earlier bind, because the holder and its adapters are reused
        // across positions.
        btnSubmit.setEnabled(false);
        btn_undo.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.VISIBLE);
        circleHasSelection = false;
        checkBoxHasSelection = false;
        updateSubmitButton();
        if (circleAdapter != null) {
            circleAdapter.clickable = true;
            circleAdapter.showCorrectAnswers = false;
            circleAdapter.showIncorrectAnswers = false;
            circleAdapter.selectedCount = 0;
        }
        if (checkBoxAdapter != null) {
            checkBoxAdapter.locked = false;
            checkBoxAdapter.showingResults = false;
        }

        // Both branches hide the result button.
        if (blockDetailsList.size() > 1)
            btn_success_fail.setVisibility(View.INVISIBLE);
        else
            btn_success_fail.setVisibility(View.INVISIBLE);

        // Both fields point at the same list from the question model.
        allAnswers = answers = questionList.KnowledgeCheckAnswerList;
        // Unknown ids give NONE; neither mode block below runs then, because both compare the raw
        // id.
        displayType = DisplayType.getById(questionList.DisplayType);

        HeapInternal.suppress_android_widget_TextView_setText(tv_title, questionList.Question);
        HeapInternal.suppress_android_widget_TextView_setText(tv_description, blockDetailsList.get(position).KnowledgeCheckQuestionList.get(0).Description);

        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description,
                programs, position, blockDetailsList.size(), questionList.BlockTitle,
                questionList.BlockDescription);

        if (questionList.DisplayType == DisplayType.idOf(DisplayType.CIRCLE)) {
            iv_leaf_cb_end_bottom.setVisibility(View.GONE);
            iv_leaf_bottom_left.setVisibility(View.VISIBLE);
            showCircleMode();

            // A block already completed is replayed: each correct answer is selected, then
            // handleSubmit draws the success state and sends progress again.
            if (this.blockDetailsList.get(position).IsCompleted) {
                btn_undo.setVisibility(View.VISIBLE);

                this.blockDetailsList.get(position).setUserCompleted(true);
                Logger.e("Circles - SetUserCompleted: " + this.blockDetailsList.get(position).getUserCompleted());

                circleAdapter.showCorrectAnswers = true;

                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).IsCorrectAnswer)
                        onAnswerSelected(i);
                }

                handleSubmit();
            }

        }

        if (questionList.DisplayType == DisplayType.idOf(DisplayType.CHECK_BOX)) {
            iv_leaf_cb_end_bottom.setVisibility(View.GONE);
            iv_leaf_bottom_left.setVisibility(View.VISIBLE);
            showCheckBoxMode();

            if (this.blockDetailsList.get(position).IsCompleted) {
                btn_undo.setVisibility(View.VISIBLE);

                this.blockDetailsList.get(position).setUserCompleted(true);
                Logger.e("CheckBox - SetUserCompleted: " + this.blockDetailsList.get(position).getUserCompleted());

                // locked is set before the correct answers are toggled and submitted.
                checkBoxAdapter.locked = true;

                for (int i = 0; i < answers.size(); i++) {
                    if (answers.get(i).IsCorrectAnswer)
                        onItemClick(i);
                }

                handleSubmit();
            }

        }

    }

    @Override
    public void onItemClick(int position) {
        checkBoxAdapter.toggleSelection(position);

        Logger.e("selected" + answers.get(position).isSelected);

        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected) {
                selectedAnswers.add(answers.get(i));
            }
        }
        Logger.e("size" + answers.size());
        Logger.e("allSelectSize" + selectedAnswers.size());

        if (selectedAnswers.size() > 0) {
            checkBoxHasSelection = true;
            updateSubmitButton();
            selectedAnswers.clear();
        } else {
            checkBoxHasSelection = false;
            updateSubmitButton();
            selectedAnswers.clear();
        }
    }


    /**
     * Maps the integer DisplayType stored on a question to a layout mode.
     */
    public enum DisplayType {
        NONE(0),
        CIRCLE(1),
        CHECK_BOX(2);

        private final int id;

        DisplayType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * Linear search over the constants; an unmatched id such as 5 returns NONE.
         */
        public static DisplayType getById(int id) {
            for (DisplayType display : values())
                if (display.getId() == id)
                    return display;

            return NONE;
        }

        /**
         * Gives the same value as getId, in static form, for comparison with a question's raw id.
         */
        public static int idOf(DisplayType displayType) {
            return displayType.id;
        }
    }

}
