/*
 * Fills the two text views of a ScaleAdaptor.ScaleItemViewHolder from its row view and clears them
 * again on unbind. It runs when ButterKnife.bind is called in the holder's constructor, so the row
 * must contain both ids with AppCompatTextView types, or the required lookups throw before the
 * holder exists.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ScaleAdaptor$ScaleItemViewHolder_ViewBinding implements Unbinder {
  private ScaleAdaptor.ScaleItemViewHolder target;

  @UiThread
  public ScaleAdaptor$ScaleItemViewHolder_ViewBinding(ScaleAdaptor.ScaleItemViewHolder target, View source) {
    this.target = target;

    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", AppCompatTextView.class);
    target.tv_total_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'tv_total_rate'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleAdaptor.ScaleItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the null check instead of clearing
    // twice.
    this.target = null;

    target.tv_rate = null;
    target.tv_total_rate = null;
  }
}
