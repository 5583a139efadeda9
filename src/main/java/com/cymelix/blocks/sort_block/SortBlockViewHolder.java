/*
 * Drives one sorting block inside a list of blocks. bind takes the block's question list from the
 * shared block list, hands it to a SortBlockAdapter shown in a ViewPager2 that the user cannot
 * swipe, and fills the header and question text. The adapter reports answers back through
 * onAnswerSelected: a correct answer marks the current question visited and moves the pager on
 * after a one-second delay, and a wrong one shows a try-again button. When every question is
 * visited, checkAllVisited marks the block complete, shows the success state, undo button and
 * confetti, and records progress through BlockProgressHelper; undo clears all of that. The
 * questions, blockList, position and adapter fields set in bind are used by every later call, so
 * bind must run first.
 */
package com.cymelix.blocks.sort_block;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.greendao.db.Programs;
import com.cymelix.model.BlockDetailsModel;
import com.orhanobut.logger.Logger;
import com.rd.PageIndicatorView2;

import java.util.ArrayList;

import unnamed.BlockProgressHelper;

public class SortBlockViewHolder extends RecyclerView.ViewHolder implements SortBlockAdapter.OnAnswerSelectedListener {

    @BindView(R.id.nested)
    public NestedScrollView nested;
    @BindView(R.id.pager_sort_block)
    public ViewPager2 pagerSortBlock;
    @BindView(R.id.indicator)
    public PageIndicatorView2 indicator;
    @BindView(R.id.btn_success_fail)
    public AppCompatTextView btn_success_fail;
    @BindView(R.id.tv_block_title)
    public AppCompatTextView tv_block_title;
    @BindView(R.id.tv_block_description)
    public AppCompatTextView tv_block_description;
    @BindView(R.id.tv_program_title)
    public AppCompatTextView tv_program_title;
    @BindView(R.id.iv_confetis)
    public AppCompatImageView iv_confetis;
    @BindView(R.id.btn_undo)
    public AppCompatImageView btn_undo;
    @BindView(R.id.tvSortQuestion)
    public AppCompatTextView tvQue;
    @BindView(R.id.tv_description)
    public AppCompatTextView tv_description;

    /**
     * Same list object as the bound block's sortingBlockQuestionLists, so visited flags set here
     * change the block model itself.
     */
    public ArrayList<BlockDetailsModel.SortingBlockQuestionList> questions = new ArrayList<>();

    /**
     * Index of this block within blockList, used to set its completion flag and to record its
     * progress.
     */
    public int position;

    /**
     * Becomes true only when checkAllVisited finds every question visited; undo sets it back to
     * false.
     */
    public boolean allCompleted = false;
    public ArrayList<BlockDetailsModel.BlockDetailsList> blockList;

    /**
     * Created once in updateAdapter and reused across rebinds; the other methods assume it is
     * non-null.
     */
    public SortBlockAdapter adapter;

    public BlockListAdapter listener;

    private Context context;

    public Programs program;

    public View rootView;


    /**
     * Binds the annotated views and click handlers to itemView before any field is used; listener
     * is later passed to the adapter this holder creates.
     */
    public SortBlockViewHolder(@NonNull View itemView, BlockListAdapter listener, Context context) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        this.context = context;
        this.listener = listener;

    }

    /**
     * Gives the indicator one dot per question, and on each page change moves the dot and pushes
     * the current question list back into the adapter so every page redraws with up-to-date
     * visited flags.
     */
    private void setupPager() {
        indicator.setViewPager(pagerSortBlock);
        indicator.setCount(adapter.getItemCount());

        pagerSortBlock.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                pagerSortBlock.invalidate();
                indicator.setSelection(position);
                adapter.setQuestions(questions);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * A null or empty list leaves the adapter untouched, and null if it was never created.
     * Otherwise the existing adapter is reused and attached to the pager only the first time, so a
     * rebind swaps data without replacing the pager's adapter.
     */
    private void updateAdapter() {
        //Check if list > 0
        if (questions != null && questions.size() > 0) {
            if (adapter == null) {
                adapter = new SortBlockAdapter(context, listener, this);
            }
            adapter.setQuestions(questions);
            if (pagerSortBlock.getAdapter() == null) {
                pagerSortBlock.setAdapter(adapter);
            }
        }

    }

    /**
     * Leaves the button enabled, so tapping it reaches handleSuccessFail and lets the user retry.
     */
    private void showFailState() {
        btn_success_fail.setVisibility(View.VISIBLE);
        btn_success_fail.setText(context.getText(R.string.text_try_again));
        btn_success_fail.setBackgroundResource(R.drawable.fail_btn_back);
        btn_success_fail.setTextColor(ContextCompat.getColor(context, R.color.light_pink));

    }

    private void advanceQuestion() {

        // After a short delay, mark the current question done and move to the next one
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                questions.get(pagerSortBlock.getCurrentItem()).setVisited(true);
                checkAllVisited();
                pagerSortBlock.setCurrentItem(pagerSortBlock.getCurrentItem() + 1, true);
                tv_description.setText(questions.get(pagerSortBlock.getCurrentItem()).Description);
                tvQue.setText(questions.get(pagerSortBlock.getCurrentItem()).Question);

            }
        }, 1000);

    }

    @Override
    public void onAnswerSelected(int position, boolean isCorrect) {
        if (isCorrect) {
            questions.get(pagerSortBlock.getCurrentItem()).setVisited(true);
            advanceQuestion();
        } else {
            showFailState();
        }
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btn_success_fail)
    public void handleSuccessFail() {
        btn_success_fail.setVisibility(View.GONE);
        refreshItem(adapter.getSelectedPosition());
    }

    public int getCurrentPosition() {
        return adapter.getSelectedPosition();
    }

    /**
     * allCompleted ends true only if no question is unvisited. With flags [true, true, false] it
     * becomes true, true, then false and the loop stops. A null or empty list leaves allCompleted
     * unchanged and shows nothing.
     */
    public void checkAllVisited() {
        //Check if list > 0
        if (questions != null && questions.size() > 0) {
            allCompleted = false;
            for (int i = 0; i < questions.size(); i++) {
                if (!questions.get(i).isVisited()) {
                    allCompleted = false;
                    break;
                } else {
                    allCompleted = true;
                }
            }
            if (allCompleted) {
                showSuccessState();
                btn_undo.setVisibility(View.VISIBLE);
                blockList.get(position).setUserCompleted(true);
                new BlockProgressHelper(context).updateBlockProgress(allCompleted, position, false);
                new BlockProgressHelper(context).showConfetti(iv_confetis);
            }
        }
    }

    /**
     * Disabling the button keeps a finished block from entering the retry path.
     */
    public void showSuccessState() {
        btn_success_fail.setVisibility(View.VISIBLE);
        btn_success_fail.setBackgroundResource(R.drawable.success_btn_back);
        btn_success_fail.setTextColor(context.getResources().getColor(R.color.blue));
        btn_success_fail.setText(context.getResources().getText(R.string.text_success));
        btn_success_fail.setEnabled(false);
    }

    /**
     * Precondition: the block at position has at least one question, because question 0 is read
     * directly and adapter is used right after updateAdapter.
     */
    public void bind(ArrayList<BlockDetailsModel.BlockDetailsList> blockListDirect, int position, Programs program) {
        this.program = program;
        questions = blockListDirect.get(position).sortingBlockQuestionLists;
        blockList = blockListDirect;
        // Swiping is off, so pages change only through advanceQuestion, bind and undo.
        pagerSortBlock.setUserInputEnabled(false);
        this.position = position;
        updateAdapter();
        tv_description.setText(questions.get(0).Description);
        tvQue.setText(questions.get(0).Question);
        new BlockProgressHelper(context).setBlockHeader(tv_program_title, tv_block_title, tv_block_description,program,position,blockListDirect.size(),questions.get(0).BlockTitle,questions.get(0).BlockDescription);
        setupPager();
        // With several blocks the hidden button takes no space; with a single block it keeps its
        // space while hidden.
        if (blockListDirect.size() > 1) {
            btn_success_fail.setVisibility(View.GONE);
        } else {
            btn_success_fail.setVisibility(View.INVISIBLE);
        }

        // A block already stored as completed opens on its last question in the success state with
        // undo shown; otherwise it starts on the first question with no animation.
        if (blockList.get(position).IsCompleted) {
            blockList.get(position).setUserCompleted(true);
            btn_undo.setVisibility(View.VISIBLE);
            Logger.e("Sorting - SetUserCompleted: " + blockList.get(position).getUserCompleted());
            adapter.answered = true;
            pagerSortBlock.setCurrentItem(questions.size() - 1, true);
            tv_description.setText(questions.get(questions.size() - 1).Description);
            tvQue.setText(questions.get(questions.size() - 1).Question);
            pagerSortBlock.setUserInputEnabled(false);
            iv_confetis.setVisibility(View.VISIBLE);

            showSuccessState();

        } else {
            adapter.answered = false;
            btn_undo.setVisibility(View.GONE);
            iv_confetis.setVisibility(View.GONE);
            btn_success_fail.setEnabled(true);
            pagerSortBlock.setCurrentItem(0, false);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reverses completion. It clears both completion flags on the block model and every question's
     * visited flag, then returns to question 0 and hides the result button.
     */
    @OnClick(R.id.btn_undo)
    public void onUndoClick() {
        blockList.get(position).setUserCompleted(false);
        blockList.get(position).IsCompleted = false;
        btn_undo.setVisibility(View.GONE);
        iv_confetis.setVisibility(View.GONE);
        btn_success_fail.setEnabled(true);
        pagerSortBlock.setUserInputEnabled(false);
        adapter.answered = false;
        adapter.notifyDataSetChanged();
        allCompleted = false;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).isVisited()) {
                questions.get(i).setVisited(false);
                adapter.notifyItemChanged(i);
                adapter.notifyDataSetChanged();
            }
        }
        updateAdapter();
        pagerSortBlock.setCurrentItem(0, true);
        tv_description.setText(questions.get(0).Description);
        tvQue.setText(questions.get(0).Question);
        btn_success_fail.setVisibility(View.GONE);
        setupPager();

        // Setting the height back to WRAP_CONTENT makes the scroll container measure again for the
        // first question's content.
        ViewGroup.LayoutParams para = nested.getLayoutParams();
        para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nested.setLayoutParams(para);

    }
}
