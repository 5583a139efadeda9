/*
 * Shows one sort question's answers as tiles with text and a grayscale image, and turns a single
 * tap into a right or wrong result. A correct pick restores color and gets the success background,
 * while a wrong pick gets the fail background. Either way, the result goes to the
 * OnChoiceSelectedListener. If answered is set before binding, the correct tiles show at once and
 * taps are blocked.
 */
package com.cymelix.blocks.sort_block;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.blocks.BlockListAdapter;
import com.cymelix.model.BlockDetailsModel.SortingBlockQuestionList;
import com.cymelix.model.BlockDetailsModel.SortingBlockQuestionList.SortingBlockAnswerList;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.heapanalytics.android.internal.HeapInternal;

import java.util.List;

import androidx.annotation.NonNull;
import com.bumptech.glide.Glide;

public class SortBlockChoiceAdapter extends RecyclerView.Adapter<SortBlockChoiceAdapter.MyViewHolder> {

  public boolean answered = false;
  private Context context;
  public BlockListAdapter blockCallback;
  private List<SortingBlockAnswerList> answers;
  /**
   * All holders of this adapter share this flag, so the first tap on any choice, or a bind with
   * answered set, disables every choice in the grid.
   */
  private boolean choiceEnabled = true;
  private final OnChoiceSelectedListener listener;

  public SortBlockChoiceAdapter(Context context, BlockListAdapter callback, OnChoiceSelectedListener listener) {
    this.context = context;
    this.blockCallback = callback;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // answers starts null, so setAnswers must be called before the grid is laid out.
    return this.answers.size();
  }

  public void setAnswers(List<SortingBlockAnswerList> answers, List<SortingBlockQuestionList> list) {
    this.answers = answers;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
    final SortingBlockAnswerList answer = this.answers.get(position);

    try {
      // Errors while binding a tile are printed and swallowed, so one bad answer does not stop the
      // rest of the grid.
      holder.bindAnswer(answer, position);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_block_choice, parent, false);
    return new MyViewHolder(itemView, this);
  }

  public interface OnChoiceSelectedListener {
    void onChoiceSelected(int position, boolean isCorrect);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The answer currently shown by this holder; onClick reads its IsCorrectAnswer.
     */
    private SortingBlockAnswerList answer;

    @BindView(R.id.tv_choice)
    public AppCompatTextView tvChoice;
    @BindView(R.id.rl_choice)
    public RelativeLayout rlChoice;
    @BindView(R.id.iv_sort_answer)
    public AppCompatImageView iv_sort_answer;

    public MyViewHolder(View itemView, SortBlockChoiceAdapter adapter) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindAnswer(SortingBlockAnswerList answer, int position) throws Exception {
      this.answer = answer;
      HeapInternal.suppress_android_widget_TextView_setText(tvChoice, answer.Answer);
      rlChoice.setOnClickListener(this);

      // The image is loaded at immediate priority with disk caching turned off.
      Glide.with(context)
          .asBitmap().load(answer.ImagePath)
          .priority(Priority.IMMEDIATE)
          .diskCacheStrategy(DiskCacheStrategy.NONE)
          .into(iv_sort_answer);
      // The filter is set right after the load request, so the tile stays grayscale until it is
      // marked correct.
      applySaturation(iv_sort_answer, 0);

      // The answered state shows the result without a tap: choices are locked, and only correct
      // answers get color and the success background.
      if (answered) {
        choiceEnabled = false;
        if (this.answer.IsCorrectAnswer) {
          applySaturation(iv_sort_answer, 1);
          rlChoice.setBackgroundResource(R.drawable.sort_block_success_back);
        }
      }
    }

    /**
     * Saturation 0 removes all color and 1 leaves the image unchanged. The new filter replaces any
     * earlier one on the view.
     */
    public void applySaturation(AppCompatImageView imageView, int value) {
      ColorMatrix matrix = new ColorMatrix();
      matrix.setSaturation(value);

      ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
      imageView.setColorFilter(filter);
    }

    @Override
    public void onClick(View v) {
      HeapInternal.capture_android_view_View_OnClickListener_onClick(v);
      // Only taps on the choice container count, and only while choices are enabled, which allows
      // one pick per grid.
      if (v.getId() == R.id.rl_choice && choiceEnabled) {
        choiceEnabled = false;

        if (this.answer.IsCorrectAnswer) {
          applySaturation(iv_sort_answer, 1);
          rlChoice.setBackgroundResource(R.drawable.sort_block_success_back);
          // The position reported is the tile's index inside this grid, read at the moment of the
          // tap.
          listener.onChoiceSelected(this.getAbsoluteAdapterPosition(), true);
        } else {
          rlChoice.setBackgroundResource(R.drawable.sort_block_fail_back);
          listener.onChoiceSelected(this.getAbsoluteAdapterPosition(), false);
        }
      }
    }
  }
}
