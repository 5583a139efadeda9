/*
 * Connects KnowledgeCheckRadioViewHolder to its layout. The constructor looks up each view by id,
 * assigns it to the matching holder field, and routes clicks on the submit, success/fail and undo
 * views to handleSubmit, handleSuccessFail and onUndoClick. It keeps references to those three
 * clickable views so unbind can remove their listeners and clear every holder field; unbind may be
 * called only once.
 */
package com.cymelix.blocks.knowledge_check_radio;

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

public class KnowledgeCheckRadioViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private KnowledgeCheckRadioViewHolder target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View btnSubmitView;

  private View btnSuccessFailView;

  private View btnUndoView;

  @UiThread
  public KnowledgeCheckRadioViewHolder_ViewBinding(final KnowledgeCheckRadioViewHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method when the id is absent
    // from source, and castView throws when the view is not of the given class.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'handleSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AppCompatTextView.class);
    btnSubmitView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success_fail, "field 'btnSuccessFail' and method 'handleSuccessFail'");
    target.btnSuccessFail = Utils.castView(view, R.id.btn_success_fail, "field 'btnSuccessFail'", AppCompatTextView.class);
    btnSuccessFailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSuccessFail();
      }
    });
    // Views with no click handler use findRequiredViewAsType, which looks up and casts in one
    // step.
    target.rvKnowledgeCheckRadio = Utils.findRequiredViewAsType(source, R.id.rv_knowledge_check_radio, "field 'rvKnowledgeCheckRadio'", RecyclerView.class);
    target.iv_confetis = Utils.findRequiredViewAsType(source, R.id.iv_confetis, "field 'iv_confetis'", AppCompatImageView.class);
    target.iv_leaf_bottom_right = Utils.findRequiredViewAsType(source, R.id.iv_leaf_bottom_right, "field 'iv_leaf_bottom_right'", AppCompatImageView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", AppCompatTextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btn_undo' and method 'onUndoClick'");
    target.btn_undo = Utils.castView(view, R.id.btn_undo, "field 'btn_undo'", AppCompatImageView.class);
    btnUndoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUndoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCheckRadioViewHolder target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.btnSuccessFail = null;
    target.rvKnowledgeCheckRadio = null;
    target.iv_confetis = null;
    target.iv_leaf_bottom_right = null;
    target.tv_question = null;
    target.tv_description = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.btn_undo = null;

    // Removing the listeners stops these views from calling into the holder after unbinding.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    btnSuccessFailView.setOnClickListener(null);
    btnSuccessFailView = null;
    btnUndoView.setOnClickListener(null);
    btnUndoView = null;
  }
}
