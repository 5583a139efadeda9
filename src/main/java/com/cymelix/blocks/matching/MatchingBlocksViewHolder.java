/*
 * Runs one matching-puzzle card in a RecyclerView. bind copies the block's MatchingBlockList into
 * question models and shuffled answer models, and shows them in two horizontal lists. Taps
 * alternate between the lists through onQuestionClick and onItemClick, which fill
 * selectedQuestions and selectedAnswers in pick order. When both hold two entries,
 * updateCheckButton enables the check button. handleCheckMatch compares the picks index by index;
 * after a delay, animateMatchPair slides items sideways and the two lists toward each other, and
 * updateSuccessFailButton shows success or failure. handleSuccessFail (after a failure) and
 * onUndoClick (after a success) clear this shared state and rebuild through setupMatchingLists.
 */
package com.cymelix.blocks.matching;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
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

/**
 * Implements both adapter listener interfaces because each adapter is created with this holder as
 * its listener: question taps arrive in onQuestionClick and answer taps in onItemClick.
 */
public class MatchingBlocksViewHolder extends RecyclerView.ViewHolder implements QuestionsAdapter.ItemClickListener, AnswerAdapter.AnswerClickListener {

    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;

    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;

    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;

    @BindView(R.id.tv_match)
    public AppCompatTextView tv_match;

    @BindView(R.id.tv_pick_a_word)
    public AppCompatTextView tv_pick_a_word;

    @BindView(R.id.rv_questions)
    public RecyclerView rv_questions;

    @BindView(R.id.rv_answers)
    public RecyclerView rv_answers;

    @BindView(R.id.rv_questions_success)
    public RecyclerView rv_questions_success;

    @BindView(R.id.rv_answers_success)
    public RecyclerView rv_answers_success;

    @BindView(R.id.btn_check_match)
    public AppCompatTextView btn_check_match;

    @BindView(R.id.btn_success_fail)
    public AppCompatTextView btn_success_fail;

    @BindView(R.id.btn_undo)
    public AppCompatImageView btn_undo;

    @BindView(R.id.iv_confetis)
    public AppCompatImageView iv_confetis;

    private Context context;
    public BlockListAdapter callback;
    private QuestionsAdapter questionsAdapter;
    private AnswerAdapter answersAdapter;
    /**
     * Rebuilt on every setupMatchingLists call. answerModels goes through setShuffledAnswers, so
     * the order on screen may differ from this list's order.
     */
    private ArrayList<BlockDetailsModel.QuestionModel> questionModels;
    private ArrayList<BlockDetailsModel.AnswerModel> answerModels;
    /**
     * Kept in pick order; handleCheckMatch pairs index i of selectedQuestions with index i of
     * selectedAnswers.
     */
    private ArrayList<BlockDetailsModel.QuestionModel> selectedQuestions;
    private ArrayList<BlockDetailsModel.AnswerModel> selectedAnswers;
    public Programs program;
    /**
     * Index of this block in blockDetailsList, used for every lookup of the block's data and
     * passed to the progress updates.
     */
    public int position;
    /**
     * Set to true after a correct check or when the bound block is already completed;
     * handleSuccessFail acts only while it is false.
     */
    private boolean isCompleted = false;
    /**
     * Switches onQuestionClick from replacing the selection to adding a second question, and is
     * one of the two conditions for onItemClick adding a second answer.
     */
    private boolean isAtLeastOneAnswerSelected = false;
    private ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsList;
    private ArrayList<BlockDetailsModel.MatchingBlockList> matchingBlockList;
    /**
     * Set when the sideways pair animation ends; each list moves half of this distance vertically.
     */
    private float translationDistance;
    /**
     * Window-coordinate rectangles captured by bind's layout listener; they stay null until the
     * first layout.
     */
    private RectF questionsBounds;
    private RectF answersBounds;

    public MatchingBlocksViewHolder(@NonNull View itemView, BlockListAdapter callback, Context context) {
        super(itemView);

        // Fills the @BindView fields and wires the @OnClick methods, so it must run before any
        // view field is touched.
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.callback = callback;
    }

    /**
     * Stores the block list, index and program before building the lists, because
     * setupMatchingLists reads all three.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blockDetailsList, int i,
                     Programs program) {
        this.program = program;
        this.blockDetailsList = blockDetailsList;
        this.position = i;

        setupMatchingLists();

        itemView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int iLeft, int iTop, int iRight, int iBottom, int
                    iOldLeft, int iOldTop, int iOldRight, int iOldBottom) {
                // Remember the list bounds from the first layout only
                int[] rv = new int[2];
                // Each bind adds another listener; the null checks keep whichever values were
                // computed first. The bottom edge adds the item view's height (the `view`
                // argument), not the list's own height.
                rv_questions.getLocationInWindow(rv);
                if (questionsBounds == null) {
                    questionsBounds = new RectF(rv[0], rv[1],
                            rv[0] + rv_questions.getMeasuredWidth(),
                            rv[1] + view.getMeasuredHeight());
                }
                int[] av = new int[2];
                rv_answers.getLocationInWindow(av);
                if (answersBounds == null) {
                    answersBounds = new RectF(av[0], av[1],
                            av[0] + rv_answers.getMeasuredWidth(),
                            av[1] + view.getMeasuredHeight());
                }
            }
        });
    }

    /**
     * Before any answer is picked, a tap replaces the selection with that single question. After
     * an answer is picked, the tap adds a second question and disables further question taps.
     * Example: the automatic first tap gives [Q0]; the user picks answer A1; tapping Q1 then gives
     * [Q0, Q1].
     */
    @Override
    public void onQuestionClick(int position) {

        /* Questions */
        boolean isSelected = ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position)).IsSelected;
        // Answers stay untappable after setupMatchingLists until some question is tapped here.
        answersAdapter.clickable = true;

        if (isAtLeastOneAnswerSelected) {
            ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position)).IsSelected = true;
            // Locks the question list until handleSuccessFail or onUndoClick re-enables it.
            questionsAdapter.enabled = false;
            if (selectedQuestions.isEmpty()) {
                ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position)).QuestionBackground = R.drawable.ic_green_union_puzzle;
            } else {
                ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position)).QuestionBackground = R.drawable.ic_dark_green_union_puzzle;
            }
            questionsAdapter.notifyDataSetChanged();
            // Tapping the already selected question again leaves one entry, so the check stays
            // disabled and the next answer tap takes onItemClick's replace branch.
            if (!selectedQuestions.contains(questionsAdapter.getQuestions().get(position))) {
                selectedQuestions.add((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position));
            }
        } else {
            // Replace branch: only the tapped question stays selected and every other entry's
            // IsSelected is cleared.
            selectedQuestions.clear();
            for (int i = 0; i < questionsAdapter.getQuestions().size(); i++) {
                if (position == i) {
                    ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position)).IsSelected = true;
                    selectedQuestions.add((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(position));
                } else {
                    ((BlockDetailsModel.QuestionModel) questionsAdapter.getQuestions().get(i)).IsSelected = false;
                }
            }
            questionsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Disables the button first, so a second tap cannot start another check while the animations
     * run.
     */
    @OnClick(R.id.btn_check_match)
    public void handleCheckMatch() {
        btn_check_match.setEnabled(false);
        btn_check_match.setVisibility(View.INVISIBLE);

        isCompleted = true;
        for (int i = 0; i < matchingBlockList.size(); i++) {
            // isCompleted stays true only if every index matches; any mismatch clears it.
            // selectedQuestions and selectedAnswers must hold at least as many entries as
            // matchingBlockList, or get(i) throws; updateCheckButton only enables this button when
            // both hold exactly two.
            if (!selectedQuestions.get(i).MatchValue.equals(selectedAnswers.get(i).MatchValue)) {
                isCompleted = false;
            }
        }

        // setupAnswersList sets the move duration to 0; from here on, item moves in the answer
        // list animate over one second until the next setup.
        rv_answers.getItemAnimator().setMoveDuration(1000);

        tv_pick_a_word.setVisibility(View.GONE);
        tv_match.setVisibility(View.INVISIBLE);

        Handler handler = new Handler(Looper.getMainLooper());
        // The adapter's result only chooses the animation direction; the success or failure button
        // later follows isCompleted.
        boolean success = answersAdapter.matchAnswer(selectedQuestions, selectedAnswers,
                questionModels, true);
        if (success) {
            // Posted to the main looper, so the pair animation starts half a second after the tap.
            handler.postDelayed(() -> animateMatchSuccess(), 500);
        } else {
            handler.postDelayed(() -> animateMatchFailure(), 500);
        }
    }

    /**
     * Acts only in the failure state; tapping the button after a success does nothing here.
     */
    @OnClick(R.id.btn_success_fail)
    public void handleSuccessFail() {
        if (!isCompleted) {
            answersAdapter.clickable = true;
            questionsAdapter.enabled = true;
            selectedQuestions.clear();
            selectedAnswers.clear();
            questionsAdapter.showError = false;
            answersAdapter.showError = false;
            answersAdapter.isGridLayout = false;
            answersAdapter.wasSwapped = false;
            isAtLeastOneAnswerSelected = false;
            tv_pick_a_word.setVisibility(View.VISIBLE);
            tv_match.setVisibility(View.VISIBLE);
            btn_success_fail.setVisibility(View.INVISIBLE);
            btn_check_match.setEnabled(false);
            btn_check_match.setVisibility(View.VISIBLE);

            // Clears the per-entry selection and backgrounds stored on the block itself, not only
            // on the rebuilt display models.
            for (int i = 0; i < blockDetailsList.get(position).MatchingBlockList.size(); i++) {
                blockDetailsList.get(position).MatchingBlockList.get(i).IsSelected = false;
                blockDetailsList.get(position).MatchingBlockList.get(i).QuestionBackground = R.drawable.ic_green_union_puzzle;
                blockDetailsList.get(position).MatchingBlockList.get(i).AnswerBackground = R.drawable.ic_green_subtract_puzzle;
            }

            // resetListPositions snaps both lists back to translationY 0. updateCheckButton sees
            // the emptied lists and greys the button. setupMatchingLists then replaces the models
            // and selection lists, reshuffles the answers and posts its own first-question tap.
            resetListPositions();
            updateCheckButton();
            setupMatchingLists();
            answersAdapter.notifyDataSetChanged();
            questionsAdapter.notifyDataSetChanged();

            // Taps the first question at once if its holder exists. The posted tap from
            // setupQuestionsList repeats it harmlessly, because the replace branch of
            // onQuestionClick clears and reselects the same entry.
            if (rv_questions.getAdapter() != null) {
                RecyclerView.ViewHolder viewHolder = rv_questions.findViewHolderForAdapterPosition(0);
                if (viewHolder != null) {
                    viewHolder.itemView.performClick();
                }
            }
        }
    }

    /**
     * Turns a solved block back into an unsolved one, returning from the static success lists to
     * the interactive lists.
     */
    @OnClick(R.id.btn_undo)
    public void onUndoClick() {

        btn_undo.setVisibility(View.GONE);
        // Clearing this matters because setupMatchingLists reads it: when it is false, the
        // completed branch is skipped and the first-question tap is posted.
        blockDetailsList.get(position).IsCompleted = false;
        isCompleted = false;

        iv_confetis.setVisibility(View.GONE);
        rv_questions_success.setVisibility(View.GONE);
        rv_answers_success.setVisibility(View.GONE);
        rv_questions.setVisibility(View.VISIBLE);
        rv_answers.setVisibility(View.VISIBLE);

        selectedQuestions.clear();
        selectedAnswers.clear();
        questionsAdapter.showError = false;
        answersAdapter.showError = false;
        answersAdapter.isGridLayout = false;
        answersAdapter.wasSwapped = false;

        // Touches entries 0 and 1 only, in line with the two-pair selections used throughout; the
        // lists need at least two entries.
        questionModels.get(0).IsSelected = false;
        questionModels.get(1).IsSelected = false;
        questionsAdapter.enabled = true;
        questionsAdapter.setQuestions(questionModels, false);

        answerModels.get(0).IsSelected = false;
        answerModels.get(1).IsSelected = false;
        answersAdapter.clickable = true;
        answersAdapter.setAnswers(answerModels, false);

        questionsAdapter.notifyDataSetChanged();
        answersAdapter.notifyDataSetChanged();

        isAtLeastOneAnswerSelected = false;
        tv_pick_a_word.setVisibility(View.VISIBLE);
        tv_match.setVisibility(View.VISIBLE);
        btn_success_fail.setVisibility(View.INVISIBLE);
        btn_check_match.setEnabled(false);
        btn_check_match.setVisibility(View.VISIBLE);

        for (int i = 0; i < blockDetailsList.get(position).MatchingBlockList.size(); i++) {
            blockDetailsList.get(position).MatchingBlockList.get(i).IsSelected = false;
            blockDetailsList.get(position).MatchingBlockList.get(i).QuestionBackground = R.drawable.ic_green_union_puzzle;
            blockDetailsList.get(position).MatchingBlockList.get(i).AnswerBackground = R.drawable.ic_green_subtract_puzzle;
        }

        resetListPositions();
        updateCheckButton();
        // Rebuilds the models from blockDetailsList and reshuffles the answers, replacing the
        // lists just reset above.
        setupMatchingLists();
    }

    /**
     * Example, continuing from [Q0]: tap A1 takes the else branch and gives [A1], and the flag
     * becomes true; tap Q1 gives [Q0, Q1]; tap A0 takes the first branch and gives [A1, A0] and
     * enables the check. Q0 is then compared with A1, and Q1 with A0.
     */
    @Override
    public void onItemClick(int position) {
        /* Answers */
        if (selectedQuestions.size() == 2 && isAtLeastOneAnswerSelected) {
            ((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position)).IsSelected = true;
            // Locks the answer list after the second answer is picked.
            answersAdapter.clickable = false;
            if (selectedAnswers.isEmpty()) {
                ((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position)).AnswerBackground = R.drawable.ic_green_subtract_puzzle;
            } else {
                ((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position)).AnswerBackground = R.drawable.ic_dark_green_subtract_puzzle;
            }
            answersAdapter.notifyDataSetChanged();
            if (!selectedAnswers.contains(answersAdapter.getAnswers().get(position))) {
                selectedAnswers.add((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position));
            }
        } else {
            // Taken while fewer than two questions are picked or no answer is picked yet; the
            // tapped answer becomes the only one selected.
            selectedAnswers.clear();
            for (int i = 0; i < answersAdapter.getAnswers().size(); i++) {
                if (position == i) {
                    ((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position)).IsSelected = true;
                    selectedAnswers.add((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(position));
                } else {
                    ((BlockDetailsModel.AnswerModel) answersAdapter.getAnswers().get(i)).IsSelected = false;
                }
            }
            answersAdapter.notifyDataSetChanged();
        }

        // updateCheckButton reads only the list sizes, so it does not matter that the flag is
        // updated after it.
        updateCheckButton();
        isAtLeastOneAnswerSelected = selectedAnswers.size() > 0;
        Logger.e("isAtLeastOneAnsSelected::" + isAtLeastOneAnswerSelected);
        Logger.e("AnswerList::" + answerModels.size());
    }

    /**
     * Question i and answer i are copied from the same entry, so they share a MatchValue; a
     * correct check must reproduce that pairing.
     */
    private void setupMatchingLists() {
        questionModels = new ArrayList<>();
        for (int i = 0; i < blockDetailsList.get(position).MatchingBlockList.size(); i++) {
            BlockDetailsModel.QuestionModel question = new BlockDetailsModel.QuestionModel();
            question.ChoiceValue = blockDetailsList.get(position).MatchingBlockList.get(i).ChoiceValue;
            question.MatchValue = blockDetailsList.get(position).MatchingBlockList.get(i).MatchValue;
            question.IsSelected = false;
            questionModels.add(question);
        }

        answerModels = new ArrayList<>();
        for (int i = 0; i < blockDetailsList.get(position).MatchingBlockList.size(); i++) {
            BlockDetailsModel.AnswerModel answer = new BlockDetailsModel.AnswerModel();
            answer.ChoiceValue = blockDetailsList.get(position).MatchingBlockList.get(i).ChoiceValue;
            answer.MatchValue = blockDetailsList.get(position).MatchingBlockList.get(i).MatchValue;
            answer.IsSelected = false;
            answerModels.add(answer);
        }

        // Header text comes from entry 0, so MatchingBlockList must not be empty.
        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title,
                tv_block_description, program, position, blockDetailsList.size(),
                blockDetailsList.get(position).MatchingBlockList.get(0).BlockTitle,
                blockDetailsList.get(position).MatchingBlockList.get(0).BlockDescription);

        // Fresh lists discard any picks made before this rebuild.
        selectedQuestions = new ArrayList<>();
        selectedAnswers = new ArrayList<>();

        matchingBlockList = blockDetailsList.get(position).MatchingBlockList;

        // onQuestionClick uses answersAdapter, so the first-question tap is posted rather than run
        // here: by the time it runs, setupAnswersList has created the answer adapter.
        setupQuestionsList();
        setupAnswersList();

        // Answers stay locked until a question tap sets clickable to true.
        answersAdapter.clickable = false;

        // Restores a solved block's look without animation. The same adapter instances are
        // attached to the success lists, and the interactive lists are hidden.
        if (blockDetailsList.get(position).IsCompleted) {
            blockDetailsList.get(position).setUserCompleted(true);
            btn_undo.setVisibility(View.VISIBLE);
            Logger.e("Matching - SetUserCompleted: " + blockDetailsList.get(position).getUserCompleted());
            // First pair light green, second pair dark green, the same shades as the live picks.
            questionModels.get(0).QuestionBackground = R.drawable.ic_green_union_puzzle;
            questionModels.get(0).IsSelected = true;
            questionModels.get(1).QuestionBackground = R.drawable.ic_dark_green_union_puzzle;
            questionModels.get(1).IsSelected = true;
            questionsAdapter.enabled = false;
            questionsAdapter.setQuestions(questionModels, true);
            rv_questions.setVisibility(View.GONE);
            rv_questions_success.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_questions_success.setAdapter(questionsAdapter);
            rv_questions_success.setVisibility(View.VISIBLE);

            answerModels.get(0).AnswerBackground = R.drawable.ic_green_subtract_puzzle;
            answerModels.get(0).IsSelected = true;
            answerModels.get(1).AnswerBackground = R.drawable.ic_dark_green_subtract_puzzle;
            answerModels.get(1).IsSelected = true;
            answersAdapter.setAnswers(answerModels, true);
            answersAdapter.clickable = false;
            rv_answers.setVisibility(View.GONE);
            rv_answers_success.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            rv_answers_success.setAdapter(answersAdapter);
            rv_answers_success.setVisibility(View.VISIBLE);

            tv_pick_a_word.setVisibility(View.GONE);
            tv_match.setVisibility(View.GONE);
            this.isCompleted = true;
            btn_success_fail.setBackgroundResource(R.drawable.success_btn_back);
            btn_success_fail.setTextColor(context.getResources().getColor(R.color.blue));
            btn_success_fail.setText(context.getResources().getText(R.string.text_success));
            btn_success_fail.setVisibility(View.VISIBLE);
            btn_check_match.setVisibility(View.GONE);
            // isCompleted was just set to true, so the progress update records this block as done.
            new BlockProgressHelper(context).updateBlockProgress(isCompleted, position, false);

            new BlockProgressHelper(context).showConfetti(iv_confetis);
        }
    }

    /**
     * The adapter is created once per holder and reused on later binds; only its data is replaced.
     */
    private void setupQuestionsList() {

        if (questionsAdapter == null) {
            questionsAdapter = new QuestionsAdapter(context, this);
        }
        questionsAdapter.setQuestions(questionModels, false);
        rv_questions.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv_questions.setAdapter(questionsAdapter);

        if (!blockDetailsList.get(position).IsCompleted) {
            // Posted so the tap runs after layout, when the holder for position 0 can exist.
            rv_questions.post(this::clickFirstQuestion);
        }
    }

    /**
     * Simulates a user tap on the first question item; if no holder is laid out at position 0,
     * nothing happens.
     */
    private void clickFirstQuestion() {
        if (rv_questions.getAdapter() != null) {
            RecyclerView.ViewHolder viewHolder = rv_questions.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                viewHolder.itemView.performClick();
            }
        }
    }

    /**
     * Answers are shown shuffled, without predictive animations and with instant moves.
     */
    private void setupAnswersList() {
        if (answersAdapter == null) {
            answersAdapter = new AnswerAdapter(context, this);
        }

        answersAdapter.setShuffledAnswers(answerModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_answers.setLayoutManager(layoutManager);
        rv_answers.setAdapter(answersAdapter);
        // Zero move duration makes reorders snap; handleCheckMatch raises it to 1000 ms for the
        // check.
        if (rv_answers.getItemAnimator() != null) {
            rv_answers.getItemAnimator().setMoveDuration(0);
        }
    }

    /**
     * Builds a screen-coordinate rectangle from the top-left location plus the measured size.
     * Example: a view at (20, 300) measuring 600x150 gives (20, 300, 620, 450).
     */
    public static RectF getScreenBounds(View target) {
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + target.getMeasuredWidth(), location[1] + target.getMeasuredHeight());
    }

    /**
     * Animates translationY from 0 to 0 for one second, holding the target at its untranslated
     * position.
     */
    private ObjectAnimator createResetTranslationYAnimator(View target, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0, 0);
        animator.setDuration(1000);
        return animator;
    }

    /**
     * Animates translationY from 0 to distance with the default duration.
     */
    private ObjectAnimator createTranslationYAnimator(View target, float distance) {
        return ObjectAnimator.ofFloat(target, "translationY", 0, distance);
    }

    /**
     * Starts from 0, so any existing vertical offset jumps to 0 before the one-second move to
     * distance.
     */
    private ObjectAnimator createTimedTranslationYAnimator(View target, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0, distance);
        animator.setDuration(1000);
        return animator;
    }

    /**
     * Returns both lists to translationY 0, undoing the vertical slide that animateMatchPair
     * applies after a check.
     */
    private void resetListPositions() {
        ObjectAnimator resetListObjectAnimator = createResetTranslationYAnimator(rv_questions, -translationDistance);
        resetListObjectAnimator.start();
        ObjectAnimator resetAnswerObjectAnimator = createResetTranslationYAnimator(rv_answers, translationDistance);
        resetAnswerObjectAnimator.start();
    }

    /**
     * Takes a single value, so it animates from the view's current translationX to distance.
     */
    private ObjectAnimator createTranslationXAnimator(View target, float distance) {
        return ObjectAnimator.ofFloat(target, "translationX", distance);
    }

    /**
     * Both view arguments come from the question list (positions 0 and 1, via animateMatchResult);
     * the answer items at positions 0 and 1 are looked up here.
     */
    private void animateMatchPair(View _questionView, View _answerView, final int duration,
                                  final boolean andThenFade, boolean isMatch) {

        // The int cast drops the fraction, e.g. 10.5 px becomes 10.
        float targetMatchOffset = (int) context.getResources().getDimension(R.dimen.dim_10);

        ArrayList<ObjectAnimator> animatorList = new ArrayList<>();

        // The first view moves right and the second left by the same offset.
        animatorList.add(createTranslationXAnimator(_questionView, targetMatchOffset));
        animatorList.add(createTranslationXAnimator(_answerView, -targetMatchOffset));

        View talkView = rv_answers.findViewHolderForAdapterPosition(0).itemView;
        View elephantView = rv_answers.findViewHolderForAdapterPosition(1).itemView;

        // On a match, answer 0 moves left and answer 1 right; otherwise the directions are
        // reversed.
        if (isMatch) {
            animatorList.add(createTranslationXAnimator(talkView, -targetMatchOffset));
            animatorList.add(createTranslationXAnimator(elephantView, targetMatchOffset));
        } else {
            animatorList.add(createTranslationXAnimator(talkView, targetMatchOffset));
            animatorList.add(createTranslationXAnimator(elephantView, -targetMatchOffset));
        }

        ObjectAnimator[] animators = animatorList.toArray(new ObjectAnimator[animatorList.size()]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        // The set's duration applies to every child animator.
        animatorSet.setDuration(duration);


        // When the sideways move ends, the lists slide vertically toward each other and only then
        // does the result button appear.
        if (andThenFade) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    btn_check_match.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    RectF questionBounds = getScreenBounds(rv_questions);
                    RectF answerBounds = getScreenBounds(rv_answers);
                    // Example: question bottom 400, answer top 520, dim_12 of 12 px gives 132;
                    // questions move down 66 and answers up 66.
                    translationDistance = (Math.abs(questionBounds.bottom - answerBounds.top))
                            + (int) context.getResources().getDimension(R.dimen.dim_12);
                    ObjectAnimator questionAnimator = createTimedTranslationYAnimator(rv_questions,
                            translationDistance / 2);
                    questionAnimator.start();
                    ObjectAnimator answerAnimator = createTimedTranslationYAnimator(rv_answers,
                            -translationDistance / 2);
                    answerAnimator.start();

                    // Added after start(), yet the end callback still fires because the animation
                    // finishes on a later frame.
                    questionAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // Listeners are removed first, then the result button is shown once
                            // the one-second question slide ends.
                            animator.removeAllListeners();
                            updateSuccessFailButton();
                        }
                    });
                }
            });
        }

        animatorSet.start();
    }

    /**
     * Shows the result button in place of the check button, styled by isCompleted.
     */
    private void updateSuccessFailButton() {
        btn_success_fail.setVisibility(View.VISIBLE);
        btn_check_match.setVisibility(View.GONE);
        if (isCompleted) {
            btn_undo.setVisibility(View.VISIBLE);
            btn_success_fail.setBackgroundResource(R.drawable.success_btn_back);
            btn_success_fail.setTextColor(context.getResources().getColor(R.color.blue));
            btn_success_fail.setText(context.getResources().getText(R.string.text_success));
            // Marks the block as user-completed, records progress and shows confetti.
            blockDetailsList.get(position).setUserCompleted(true);
            new BlockProgressHelper(context).updateBlockProgress(isCompleted, position, false);
            new BlockProgressHelper(context).showConfetti(iv_confetis);

        } else {
            // Both adapters switch to their error look; handleSuccessFail clears it on the next
            // tap.
            questionsAdapter.showError = true;
            questionsAdapter.notifyDataSetChanged();
            answersAdapter.showError = true;
            answersAdapter.notifyDataSetChanged();
            btn_success_fail.setBackgroundResource(R.drawable.fail_btn_back);
            btn_success_fail.setText(R.string.text_puzzle_fail_message);
            btn_success_fail.setTextColor(context.getResources().getColor(R.color.light_pink));
        }
    }

    /**
     * Wrappers used by the delayed posts in handleCheckMatch.
     */
    private void animateMatchSuccess() {
        animateMatchResult(true);
    }

    private void animateMatchFailure() {
        animateMatchResult(false);
    }

    /**
     * Passes the question items at positions 0 and 1 as the pair, with a one-second duration and
     * the vertical slide enabled.
     */
    private void animateMatchResult(boolean success) {
        animateMatchPair(rv_questions.findViewHolderForAdapterPosition(0).itemView,
                rv_questions.findViewHolderForAdapterPosition(1).itemView, 1000,
                true, success);
    }

    /**
     * Same rectangle as getScreenBounds, but in window coordinates.
     */
    public RectF getWindowBounds(View target) {
        int[] location = new int[2];
        target.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + target.getMeasuredWidth(), location[1] + target.getMeasuredHeight());
    }

    /**
     * Enabled only when exactly two questions and two answers are picked; for example, two
     * questions and one answer give the grey, disabled button.
     */
    public void updateCheckButton() {
        if (selectedQuestions.size() == 2 && selectedAnswers.size() == 2) {
            btn_check_match.setEnabled(true);
            btn_check_match.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_light_green_background, null));
        } else {
            btn_check_match.setEnabled(false);
            btn_check_match.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.corner_radious_20_grey_5_background, null));
        }
    }
}
