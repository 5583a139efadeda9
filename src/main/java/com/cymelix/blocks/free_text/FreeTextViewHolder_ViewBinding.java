/*
 * Wires a free-text card's views and clicks to FreeTextViewHolder. Each field is looked up by
 * resource id in the item view and cast to its widget type. The submit button, the arrow and the
 * arrow label get click listeners that call onSubmitClick or handleCommentVisibility. The three
 * clickable views are kept so that unbind can remove their listeners and null every field, and
 * unbind may run only once.
 */
package com.cymelix.blocks.free_text;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class FreeTextViewHolder_ViewBinding implements Unbinder {
  private FreeTextViewHolder target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View submitView;

  private View arrowView;

  private View labelArrowView;

  @UiThread
  public FreeTextViewHolder_ViewBinding(final FreeTextViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.rvFreeTextComment = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvFreeTextComment'", RecyclerView.class);
    target.etUserComment = Utils.findRequiredViewAsType(source, R.id.etUserComment, "field 'etUserComment'", AppCompatEditText.class);
    View view;
    // The submit button is both a field and a click target, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", AppCompatTextView.class);
    submitView = view;
    // A debounced listener, so a rapid double tap does not run onSubmitClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSubmitClick();
      }
    });
    target.ll_free_text_block = Utils.findRequiredViewAsType(source, R.id.ll_free_text_block, "field 'll_free_text_block'", LinearLayout.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", AppCompatTextView.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'iv_arrow' and method 'handleCommentVisibility'");
    target.iv_arrow = Utils.castView(view, R.id.iv_arrow, "field 'iv_arrow'", AppCompatImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleCommentVisibility();
      }
    });
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.cb_private = Utils.findRequiredViewAsType(source, R.id.cb_private, "field 'cb_private'", AppCompatCheckBox.class);
    // The label row is only a click target with no field, so just the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_label_arrow, "method 'handleCommentVisibility'");
    labelArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.handleCommentVisibility();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTextViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFreeTextComment = null;
    target.etUserComment = null;
    target.btnSubmit = null;
    target.ll_free_text_block = null;
    target.tv_desc = null;
    target.tv_question = null;
    target.iv_arrow = null;
    target.tv_program_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.cb_private = null;

    // The listeners are removed so that the views no longer call into the holder after unbinding.
    submitView.setOnClickListener(null);
    submitView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
    labelArrowView.setOnClickListener(null);
    labelArrowView = null;
  }
}
