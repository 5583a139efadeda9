/*
 * Binds the three text views of ScaleDescriptorAdapter.ViewHolder from the star-rating row layout.
 * That layout must therefore include tv_scale_desc as well as the rate and total views. unbind
 * clears them once, and a second call throws.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ScaleDescriptorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ScaleDescriptorAdapter.ViewHolder target;

  @UiThread
  public ScaleDescriptorAdapter$ViewHolder_ViewBinding(ScaleDescriptorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", AppCompatTextView.class);
    target.tv_total_rate = Utils.findRequiredViewAsType(source, R.id.tv_total_rate, "field 'tv_total_rate'", AppCompatTextView.class);
    // The descriptor holder makes this view visible and hides tv_total_rate, so both are bound
    // here even though only one is shown.
    target.tv_scale_desc = Utils.findRequiredViewAsType(source, R.id.tv_scale_desc, "field 'tv_scale_desc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleDescriptorAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rate = null;
    target.tv_total_rate = null;
    target.tv_scale_desc = null;
  }
}
