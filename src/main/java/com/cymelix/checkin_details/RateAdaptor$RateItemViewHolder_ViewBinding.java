/*
 * Looks up the three text views of a rating row by id and stores them in the row holder's fields,
 * then clears them on unbind. The constructor fills the fields; unbind nulls them and drops the
 * holder reference, so a second unbind throws.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class RateAdaptor$RateItemViewHolder_ViewBinding implements Unbinder {
  private RateAdaptor.RateItemViewHolder target;

  @UiThread
  public RateAdaptor$RateItemViewHolder_ViewBinding(RateAdaptor.RateItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row view or the view is not an
    // AppCompatTextView, naming the field in the message.
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", AppCompatTextView.class);
    target.tv_total_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'tv_total_rate'", AppCompatTextView.class);
    target.tv_star = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tv_star'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAdaptor.RateItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared before the fields, so any later unbind call fails at the
    // guard above.
    this.target = null;

    target.tv_rate = null;
    target.tv_total_rate = null;
    target.tv_star = null;
  }
}
