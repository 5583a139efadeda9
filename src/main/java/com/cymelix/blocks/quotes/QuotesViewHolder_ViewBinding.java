/*
 * Connects a QuotesViewHolder to its layout for ButterKnife. The constructor fills the quote,
 * author and three header text views from the item view, and unbind releases them exactly once.
 */
package com.cymelix.blocks.quotes;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class QuotesViewHolder_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, so a null here means the bindings were already released and a
   * repeated unbind throws.
   */
  private QuotesViewHolder target;

  @UiThread
  public QuotesViewHolder_ViewBinding(QuotesViewHolder target, View source) {
    this.target = target;

    // These are required lookups: they throw when the id is absent or the view is not an
    // AppCompatTextView, so a layout mismatch fails at bind time.
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", AppCompatTextView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", AppCompatTextView.class);
    target.tv_block_title = Utils
        .findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils
        .findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'",
            AppCompatTextView.class);
    target.tv_program_title = Utils
        .findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is taken and the field nulled before the view fields are cleared, so any later
    // call fails fast.
    QuotesViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_quote = null;
    target.tv_author = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
  }
}
