/*
 * Connects a SortBlockViewHolder to its layout. The constructor finds each required view by id in
 * the given root, casts it to its declared type and stores it in the holder's public field; a
 * missing view or one of the wrong type stops the binding with an error. The success/fail button
 * and the undo image get debouncing click listeners that call handleSuccessFail and onUndoClick on
 * the holder. unbind clears all of these references and may run only once.
 */
package com.cymelix.blocks.sort_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.rd.PageIndicatorView2;

import butterknife.internal.DebouncingOnClickListener;

public class SortBlockViewHolder_ViewBinding implements Unbinder {
  private SortBlockViewHolder target;

  /**
   * Kept so unbind can remove the success/fail button's click listener.
   */
  private View successFailView;

  /**
   * Kept so unbind can remove the undo image's click listener.
   */
  private View undoView;

  @UiThread
  public SortBlockViewHolder_ViewBinding(final SortBlockViewHolder target, View source) {
    this.target = target;

    View view;
    target.nested = Utils.findRequiredViewAsType(source, R.id.nested, "field 'nested'", NestedScrollView.class);
    target.pagerSortBlock = Utils.findRequiredViewAsType(source, R.id.pager_sort_block, "field 'pagerSortBlock'", ViewPager2.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView2.class);
    // One lookup serves as both the field value and the click target; the description names both
    // uses for the error raised if the view is missing.
    view = Utils.findRequiredView(source, R.id.btn_success_fail, "field 'btn_success_fail' and method 'handleSuccessFail'");
    target.btn_success_fail = Utils.castView(view, R.id.btn_success_fail, "field 'btn_success_fail'", AppCompatTextView.class);
    successFailView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleSuccessFail();
      }
    });
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.iv_confetis = Utils.findRequiredViewAsType(source, R.id.iv_confetis, "field 'iv_confetis'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_undo, "field 'btn_undo' and method 'onUndoClick'");
    target.btn_undo = Utils.castView(view, R.id.btn_undo, "field 'btn_undo'", AppCompatImageView.class);
    undoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUndoClick();
      }
    });
    target.tvQue = Utils.findRequiredViewAsType(source, R.id.tvSortQuestion, "field 'tvQue'", AppCompatTextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortBlockViewHolder target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.nested = null;
    target.pagerSortBlock = null;
    target.indicator = null;
    target.btn_success_fail = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.iv_confetis = null;
    target.btn_undo = null;
    target.tvQue = null;
    target.tv_description = null;

    // Removing the listeners stops the views from reaching the holder through their click
    // callbacks.
    successFailView.setOnClickListener(null);
    successFailView = null;
    undoView.setOnClickListener(null);
    undoView = null;
  }
}
