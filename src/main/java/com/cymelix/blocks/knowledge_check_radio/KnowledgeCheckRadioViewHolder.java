/*
 * Shows a single-choice knowledge-check question inside a block list. bindBlock loads the block's
 * first question and answers, resets the widgets, then calls restoreState, which replays a correct
 * submit for blocks already marked completed. A tap on an answer reaches onItemClick through the
 * answer adapter, which keeps one item selected and enables submit. handleSubmit then switches to
 * a success state (locked list, confetti, undo, progress update) or a try-again state.
 * handleSuccessFail and onUndoClick return to the unanswered state by detaching the list adapter
 * and calling setupAnswers again; views are assigned by ButterKnife.bind in the constructor, and
 * bindBlock must run before any click handler.
 */
package com.cymelix.blocks.knowledge_check_radio;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class KnowledgeCheckRadioViewHolder extends RecyclerView.ViewHolder implements KnowledgeCheckRadioAdapter.OnItemClickListener {

    @BindView(R.id.btn_submit)
    public AppCompatTextView btnSubmit;
    @BindView(R.id.btn_success_fail)
    public AppCompatTextView btnSuccessFail;
    @BindView(R.id.rv_knowledge_check_radio)
    public RecyclerView rvKnowledgeCheckRadio;
    @BindView(R.id.iv_confetis)
    public AppCompatImageView iv_confetis;
    @BindView(R.id.iv_leaf_bottom_right)
    public AppCompatImageView iv_leaf_bottom_right;
    @BindView(R.id.tv_question)
    public AppCompatTextView tv_question;

    @BindView(R.id.tv_description)
    public AppCompatTextView tv_description;

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;

    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;

    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;

    @BindView(R.id.btn_undo)
    public AppCompatImageView btn_undo;




    /**
     * Gates the submit button through updateSubmitButton; onItemClick sets it, and bind, try-again
     * and undo clear it.
     */
    public boolean answerSelected = false;
    /**
     * Result of the last submit, kept so handleSuccessFail can tell a try-again click from a
     * success click; handleSubmit only overwrites it when some answer is selected.
     */
    public boolean isCorrect;
    public KnowledgeCheckRadioAdapter adapter;
    public ArrayList<BlockDetailsModel.QuizBlockQuestionList> questions;
    /**
     * After bindBlock this is the block model's own answer list, so the isSelected flags written
     * here land on the shared model objects.
     */
    public ArrayList<BlockDetailsModel.QuizBlockAnswerList> answers = new ArrayList<>();
    /**
     * A new list made at bind time that holds the same answer objects, so clearing isSelected
     * through answers clears it here too.
     */
    public ArrayList<BlockDetailsModel.QuizBlockAnswerList> originalAnswers;
    public ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails;
    private Context context;
    public Programs program;
    /**
     * Position of this block in blockDetails, used to read and write its completion flags.
     */
    public int blockIndex;


    public KnowledgeCheckRadioViewHolder(@NonNull View itemView, BlockListAdapter blockListAdapter, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);
            this.context = context;
        }

        /**
         * Green and enabled only while an answer is picked, grey and disabled otherwise.
         */
        private void updateSubmitButton() {
        if (answerSelected) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_light_green_background, null));
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_grey_5_background, null));
        }
    }

    /**
     * Must run after bindBlock has set answers, questions and blockIndex, and questions needs at
     * least one entry; confetti from any earlier success is hidden before the list is rebuilt.
     */
    private void restoreState() {
        iv_confetis.setVisibility(View.GONE);
        setupAnswers();
        tv_description.setText(questions.get(0).Description);
        // A completed block shows its correct answer already submitted
        if (blockDetails.get(blockIndex).IsCompleted) {
            Logger.e("Radio - SetUserCompleted: " + blockDetails.get(blockIndex).getUserCompleted());
            // Stops at the first answer flagged correct, so onItemClick leaves exactly that one
            // selected.
            for (int i = 0; i < answers.size(); i++) {
                if (answers.get(i).IsCorrectAnswer) {
                    onItemClick(i);
                    break;
                }
            }
            // Runs the same path as a tap on submit, so during binding the success view appears,
            // setUserCompleted(true) is called and block progress is updated again.
            handleSubmit();
        }
    }

    private void setupAnswers() {
        // Does nothing when there are no answers, leaving any existing adapter as it was;
        // otherwise the adapter is created once, reused, and given this holder as its click
        // listener.
        if (answers != null && answers.size() > 0) {
            if (adapter == null) {
                adapter = new KnowledgeCheckRadioAdapter(context);
            }
            adapter.setItems(answers, this);
            adapter.notifyDataSetChanged();
            // The list is configured only while it has no adapter, which is why the try-again and
            // undo paths set it to null first: that reattaches the adapter and restores the green
            // border.
            if (rvKnowledgeCheckRadio.getAdapter() == null) {
                rvKnowledgeCheckRadio.setHasFixedSize(false);
                rvKnowledgeCheckRadio.setLayoutManager(new LinearLayoutManager(context));
                rvKnowledgeCheckRadio.setAdapter(adapter);
                rvKnowledgeCheckRadio.setNestedScrollingEnabled(false);
                rvKnowledgeCheckRadio.setFocusable(false);
                    rvKnowledgeCheckRadio.setBackgroundResource(R.drawable.kc_corner_8_light_green_border);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        answerSelected = true;
        updateSubmitButton();
        // Keeps exactly one answer selected: with four items and position 2, items 0, 1 and 3 are
        // cleared and item 2 is set.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (position == i) {
                adapter.getItems().get(position).isSelected = true;
            } else {
                adapter.getItems().get(i).isSelected = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_submit)
    public void handleSubmit() {
        // If several answers were flagged, the last one decides; onItemClick normally leaves only
        // one.
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isSelected) {
                isCorrect = answers.get(i).IsCorrectAnswer;
            }
        }
        // Correct: locks the adapter, swaps submit for a success label, shows undo, and records
        // completion on the model and through BlockProgressHelper.
        if (isCorrect) {
            iv_leaf_bottom_right.setVisibility(View.GONE);
            new BlockProgressHelper(context).showConfetti(iv_confetis);
            iv_confetis.setVisibility(View.VISIBLE);
            adapter.locked = true;
            btnSubmit.setVisibility(View.GONE);
            btnSuccessFail.setVisibility(View.VISIBLE);
            btnSuccessFail.setText(R.string.text_success);
            btnSuccessFail.setBackgroundResource(R.drawable.success_btn_back);
            btnSuccessFail.setTextColor(context.getResources().getColor(R.color.blue));
            btn_undo.setVisibility(View.VISIBLE);
            blockDetails.get(blockIndex).setUserCompleted(true);
            new BlockProgressHelper(context).updateBlockProgress(adapter.locked, blockIndex, false);
        } else {
            iv_leaf_bottom_right.setVisibility(View.VISIBLE);
            iv_confetis.setVisibility(View.GONE);
            adapter.showingResults = true;
            btnSubmit.setVisibility(View.GONE);
            btnSuccessFail.setVisibility(View.VISIBLE);
            btnSuccessFail.setBackgroundResource(R.drawable.fail_btn_back);
            btnSuccessFail.setText(R.string.text_try_again);
            btnSuccessFail.setTextColor(context.getResources().getColor(R.color.light_pink));
            rvKnowledgeCheckRadio.setBackgroundResource(R.drawable.kc_corner_8_light_red_border);
        }
        // Redraws every row so the adapter's new locked or showingResults flag takes effect.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_success_fail)
    public void handleSuccessFail() {
        // Acts only in the try-again state; a click on the success label does nothing.
        if (!isCorrect) {
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setSelected(false);
            }

            btnSuccessFail.setVisibility(View.INVISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            answerSelected = false;
            updateSubmitButton();
            // Detaching makes setupAnswers reconfigure the list and reset its border to green.
            rvKnowledgeCheckRadio.setAdapter(null);
            answers = originalAnswers;
            setupAnswers();
        }
    }

    /**
     * Clears whatever a previous block left on this holder before loading the block at position;
     * restoreState runs last because it reads answers, questions and blockIndex.
     */
    public void bindBlock(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetails, int position, Programs program) {
        this.blockDetails = blockDetails;
        this.program = program;
        blockIndex = position;
        this.questions = blockDetails.get(position).QuizBlockQuestionList;
        btnSubmit.setEnabled(false);
        btnSubmit.setVisibility(View.VISIBLE);
        answerSelected = false;
        updateSubmitButton();
        btn_undo.setVisibility(View.GONE);
        iv_leaf_bottom_right.setVisibility(View.VISIBLE);
        rvKnowledgeCheckRadio.setBackgroundResource(R.drawable.kc_corner_8_light_green_border);
        // The adapter outlives each bind, so its lock and result flags are reset here rather than
        // recreated.
        if (adapter != null) {
            adapter.locked = false;
            adapter.showingResults = false;
        }
        if (this.blockDetails.size()>1){
            btnSuccessFail.setVisibility(View.INVISIBLE);
        }else{
            btnSuccessFail.setVisibility(View.INVISIBLE);
        }

        new BlockProgressHelper(context).setBlockHeader(tv_program_title,
                tv_block_title, tv_block_description,program,position,blockDetails.size(),questions.get(0).BlockTitle,questions.get(0).BlockDescription);


        answers = blockDetails.get(position).QuizBlockQuestionList.get(0).QuizBlockAnswerList;
        originalAnswers = new ArrayList<>(blockDetails.get(position).QuizBlockQuestionList.get(0).QuizBlockAnswerList);
        tv_question.setText(blockDetails.get(position).QuizBlockQuestionList.get(0).Question);
        restoreState();
    }

    /**
     * Clears the completed look and the block's completion, so a rebind does not replay it.
     */
    @OnClick(R.id.btn_undo)
    public void onUndoClick() {
        blockDetails.get(blockIndex).setUserCompleted(false);
        blockDetails.get(blockIndex).IsCompleted = false;
        iv_leaf_bottom_right.setVisibility(View.VISIBLE);
        btn_undo.setVisibility(View.GONE);
        iv_confetis.setVisibility(View.GONE);
        for (int i = 0; i < answers.size(); i++) {
            answers.get(i).setSelected(false);
        }

        btnSuccessFail.setVisibility(View.INVISIBLE);
        btnSubmit.setVisibility(View.VISIBLE);
        answerSelected = false;
        updateSubmitButton();
        rvKnowledgeCheckRadio.setAdapter(null);

        // The flags are reset before the redraw so the rows become selectable again; the list is
        // still detached at this point, and setupAnswers reattaches the adapter.
        adapter.locked = false;
        adapter.showingResults = false;
        adapter.notifyDataSetChanged();
        answers = originalAnswers;
        setupAnswers();
    }


}
