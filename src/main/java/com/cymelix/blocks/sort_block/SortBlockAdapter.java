/*
 * Lists sort-block questions one row each, with a two-column grid of answer choices nested in
 * every row. Each row's ViewHolder builds its own SortBlockChoiceAdapter and registers itself as
 * that adapter's choice listener. A tap therefore travels from the choice holder to the row
 * ViewHolder and then to this adapter's OnAnswerSelectedListener. The inner ViewHolder is
 * non-static and reads this adapter's context, callback, questions and answered flag directly.
 */
package com.cymelix.blocks.sort_block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.model.BlockDetailsModel.SortingBlockQuestionList;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class SortBlockAdapter extends RecyclerView.Adapter<SortBlockAdapter.ViewHolder> {

  /**
   * This flag is copied into each choice adapter when a row binds, so changing it later affects a
   * row only after that row is bound again.
   */
  public boolean answered = false;
  private Context context;
  public BlockListAdapter blockCallback;
  private List<SortingBlockQuestionList> questions;
  /**
   * Holds the adapter position of the row bound most recently, not that of a tapped answer.
   */
  private int selectedPosition;
  private final OnAnswerSelectedListener listener;

  public SortBlockAdapter(Context context, BlockListAdapter callback, OnAnswerSelectedListener listener) {
    this.context = context;
    this.blockCallback = callback;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // questions starts null, so setQuestions must run before the list is laid out.
    return this.questions.size();
  }

  public void setQuestions(ArrayList<SortingBlockQuestionList> questions) {
    this.questions = questions;
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return this.selectedPosition;
  }

  @Override
  public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    final SortingBlockQuestionList question = this.questions.get(position);

    // A failure in one row is printed and swallowed, leaving that row unfilled instead of crashing
    // the whole list.
    try {
      holder.bindQuestion(question);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_block, parent, false);
    return new ViewHolder(itemView, this);
  }

  public interface OnAnswerSelectedListener {
    void onAnswerSelected(int position, boolean isCorrect);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
      SortBlockChoiceAdapter.OnChoiceSelectedListener {

    @BindView(R.id.rv_sort_block)
    public RecyclerView rvSortChoice;

    public ViewHolder(View itemView, SortBlockAdapter adapter) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onChoiceSelected(int position, boolean isCorrect) {
      // Forwards only when a listener was given. The position is the index inside the choice grid,
      // not this list's row.
      if (listener != null) {
        listener.onAnswerSelected(position, isCorrect);
      }
    }

    public void bindQuestion(SortingBlockQuestionList question) throws Exception {
      selectedPosition = this.getAbsoluteAdapterPosition();

      // A new choice adapter is built on every bind, so a recycled row drops the previous
      // question's choice state.
      SortBlockChoiceAdapter adapter = new SortBlockChoiceAdapter(context, blockCallback, this);
      adapter.setAnswers(question.SortingBlockAnswerList, questions);
      adapter.answered = answered;

      // Uses two columns: for example, five answers fill three grid rows with the last one half
      // empty.
      rvSortChoice.setLayoutManager(new GridLayoutManager(context, 2));
      rvSortChoice.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
      HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
    }
  }
}
