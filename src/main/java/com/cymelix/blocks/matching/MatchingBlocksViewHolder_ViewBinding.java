/*
 * Attaches a MatchingBlocksViewHolder to the views under a root view, and sends clicks on three
 * buttons to the holder's handler methods. The constructor looks up each view by id and stores it
 * in the holder's matching field. For the three clickable views, it also keeps its own reference
 * so that unbind can detach their listeners later. unbind nulls every field it set, and it may
 * only be called once per binding.
 */
package com.cymelix.blocks.matching;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class MatchingBlocksViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. This is set to null by unbind, and unbind uses that null to detect a
   * second call.
   */
  private MatchingBlocksViewHolder target;

  /**
   * This reference and the two below it are kept only so that unbind can remove the click
   * listeners, even after the holder's fields have been cleared.
   */
  private View checkMatchView;

  private View successFailView;

  private View undoView;

  @UiThread
  public MatchingBlocksViewHolder_ViewBinding(final MatchingBlocksViewHolder target, View source) {
    this.target = target;

    View view;
    // Finds the view by id and casts it to the given class. The quoted text only names the field
    // in the failure raised when a view is missing or has the wrong type.
    target.rv_questions = Utils.findRequiredViewAsType(source, R.id.rv_questions, "field 'rv_questions'", RecyclerView.class);
    target.rv_answers = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'rv_answers'", RecyclerView.class);
    target.rv_questions_success = Utils.findRequiredViewAsType(source, R.id.rv_questions_success, "field 'rv_questions_success'", RecyclerView.class);
    target.rv_answers_success = Utils.findRequiredViewAsType(source, R.id.rv_answers_success, "field 'rv_answers_success'", RecyclerView.class);
    // Looked up as a plain View first because the same view serves as both the field and the click
    // source. castView then narrows it for the field.
    view = Utils.findRequiredView(source, R.id.btn_check_match, "field 'btn_check_match' and method 'handleCheckMatch'");
    target.btn_check_match = Utils.castView(view, R.id.btn_check_match, "field 'btn_check_match'", AppCompatTextView.class);
    checkMatchView = view;
    // DebouncingOnClickListener filters repeated clicks before doClick forwards them, so the
    // handler is not run several times by one quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleCheckMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success_fail, "field 'btn_success_fail' and method 'handleSuccessFail'");
    target.btn_success_fail = Utils.castView(view, R.id.btn_success_fail, "field 'btn_success_fail'", AppCompatTextView.class);
    successFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.handleSuccessFail();
      }
    });
    target.tv_pick_a_word = Utils.findRequiredViewAsType(source, R.id.tv_pick_a_word, "field 'tv_pick_a_word'", AppCompatTextView.class);
    target.tv_match = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tv_match'", AppCompatTextView.class);
    target.iv_confetis = Utils.findRequiredViewAsType(source, R.id.iv_confetis, "field 'iv_confetis'", AppCompatImageView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    // This is the same three-step pattern as the two buttons above, but the field type is
    // AppCompatImageView rather than a text view.
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btn_undo' and method 'onUndoClick'");
    target.btn_undo = Utils.castView(view, R.id.btn_undo, "field 'btn_undo'", AppCompatImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onUndoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingBlocksViewHolder target = this.target;
    // Raises an error on a second call instead of clearing the holder's fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's reference is cleared before the holder's fields, so any later call hits the
    // guard above.
    this.target = null;

    target.rv_questions = null;
    target.rv_answers = null;
    target.rv_questions_success = null;
    target.rv_answers_success = null;
    target.btn_check_match = null;
    target.btn_success_fail = null;
    target.tv_pick_a_word = null;
    target.tv_match = null;
    target.iv_confetis = null;
    target.tv_program_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.btn_undo = null;

    // Removing each listener drops the anonymous classes that capture the holder, so the views no
    // longer keep it reachable.
    checkMatchView.setOnClickListener(null);
    checkMatchView = null;
    successFailView.setOnClickListener(null);
    successFailView = null;
    undoView.setOnClickListener(null);
    undoView = null;
  }
}
