/*
 * Links each annotated field of KnowledgeCheckViewHolder to its view in the item layout and routes
 * clicks on the submit, result and undo buttons to handleSubmit, handleSuccessFail and
 * onUndoClick. Required lookups throw when a view id is missing or has the wrong type, so a layout
 * without one of these views fails at binding time. Click listeners extend
 * DebouncingOnClickListener, which suppresses rapid repeated clicks. unbind reverses every binding
 * and may run only once.
 */
package com.cymelix.blocks.knowledge_check;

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

public class KnowledgeCheckViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind; null afterwards marks the bindings as cleared.
   */
  private KnowledgeCheckViewHolder target;

  /**
   * The clickable views are kept separately so unbind can remove their listeners after it has
   * nulled the holder's fields.
   */
  private View viewSubmit;

  private View viewSuccessFail;

  private View viewUndo;

  @UiThread
  public KnowledgeCheckViewHolder_ViewBinding(final KnowledgeCheckViewHolder target, View source) {
    this.target = target;

    View view;
    target.rv_knowledge_check_list = Utils.findRequiredViewAsType(source, R.id.rv_knowledge_check_list, "field 'rv_knowledge_check_list'", RecyclerView.class);
    target.iv_leaf_cb_end_bottom = Utils.findRequiredViewAsType(source, R.id.iv_leaf_cb_end_bottom, "field 'iv_leaf_cb_end_bottom'", AppCompatImageView.class);
    target.rv_knowledge_check = Utils.findRequiredViewAsType(source, R.id.rv_knowledge_check, "field 'rv_knowledge_check'", RecyclerView.class);
    // Clickable views are found with findRequiredView and then cast, so an error message names
    // both the field and the click method.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'handleSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AppCompatTextView.class);
    viewSubmit = view;
    // The listener captures the final target, so the holder stays reachable from the view until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_success_fail, "field 'btn_success_fail' and method 'handleSuccessFail'");
    target.btn_success_fail = Utils.castView(view, R.id.btn_success_fail, "field 'btn_success_fail'", AppCompatTextView.class);
    viewSuccessFail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSuccessFail();
      }
    });
    target.iv_leaf_bottom_right = Utils.findRequiredViewAsType(source, R.id.iv_leaf_bottom_right, "field 'iv_leaf_bottom_right'", AppCompatImageView.class);
    target.iv_leaf_top_left = Utils.findRequiredViewAsType(source, R.id.iv_leaf_top_left, "field 'iv_leaf_top_left'", AppCompatImageView.class);
    target.iv_leaf_top_right = Utils.findRequiredViewAsType(source, R.id.iv_leaf_top_right, "field 'iv_leaf_top_right'", AppCompatImageView.class);
    target.iv_leaf_bottom_left = Utils.findRequiredViewAsType(source, R.id.iv_leaf_bottom_left, "field 'iv_leaf_bottom_left'", AppCompatImageView.class);
    target.iv_confettis = Utils.findRequiredViewAsType(source, R.id.iv_confetis, "field 'iv_confettis'", AppCompatImageView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", AppCompatTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btn_undo' and method 'onUndoClick'");
    target.btn_undo = Utils.castView(view, R.id.btn_undo, "field 'btn_undo'", AppCompatImageView.class);
    viewUndo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUndoClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target was set to null by the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCheckViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_knowledge_check_list = null;
    target.iv_leaf_cb_end_bottom = null;
    target.rv_knowledge_check = null;
    target.btnSubmit = null;
    target.btn_success_fail = null;
    target.iv_leaf_bottom_right = null;
    target.iv_leaf_top_left = null;
    target.iv_leaf_top_right = null;
    target.iv_leaf_bottom_left = null;
    target.iv_confettis = null;
    target.tv_description = null;
    target.tv_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.btn_undo = null;

    // Removing the listeners stops the views from keeping a reference to the holder.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewSuccessFail.setOnClickListener(null);
    viewSuccessFail = null;
    viewUndo.setOnClickListener(null);
    viewUndo = null;
  }
}
