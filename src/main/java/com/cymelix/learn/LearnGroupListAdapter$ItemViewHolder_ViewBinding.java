/*
 * Binds the group list's item holder to its layout, filling the option text view and the border
 * view from the given source view. Calling unbind nulls both fields and the stored target, and a
 * second unbind throws.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LearnGroupListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LearnGroupListAdapter.ItemViewHolder target;

  @UiThread
  public LearnGroupListAdapter$ItemViewHolder_ViewBinding(LearnGroupListAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.tv_options = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tv_options'", AppCompatTextView.class);
    // findRequiredView does no type check because the holder only toggles this view's visibility,
    // which any View supports.
    target.learn_view_border = Utils.findRequiredView(source, R.id.learn_view_border, "field 'learn_view_border'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnGroupListAdapter.ItemViewHolder target = this.target;
    // Clearing the target first makes every later call throw, so the holder's fields are released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_options = null;
    target.learn_view_border = null;
  }
}
