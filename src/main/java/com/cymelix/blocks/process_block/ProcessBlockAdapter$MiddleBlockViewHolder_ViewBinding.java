/*
 * Binds the middle slide's holder. The title, description, image and page indicator are found by
 * id and assigned to the holder's fields, and unbind sets them back to null and drops the holder.
 * No click handling is attached here.
 */
package com.cymelix.blocks.process_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.rd.PageIndicatorView2;

public class ProcessBlockAdapter$MiddleBlockViewHolder_ViewBinding implements Unbinder {
  private ProcessBlockAdapter.MiddleBlockViewHolder target;

  @UiThread
  public ProcessBlockAdapter$MiddleBlockViewHolder_ViewBinding(
      ProcessBlockAdapter.MiddleBlockViewHolder target, View source) {
    this.target = target;

    target.tvMiddleTitle = Utils.findRequiredViewAsType(source, R.id.tvMiddleTitle, "field 'tvMiddleTitle'", AppCompatTextView.class);
    target.tvMiddleDescription = Utils.findRequiredViewAsType(source, R.id.tvMiddleDescription, "field 'tvMiddleDescription'", AppCompatTextView.class);
    target.ivMiddleImage = Utils.findRequiredViewAsType(source, R.id.ivMiddleImage, "field 'ivMiddleImage'", AppCompatImageView.class);
    // The layout id is indicator while the field is indicatorView2. The description string names
    // the field, so a missing view is reported by its field name.
    target.indicatorView2 = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicatorView2'", PageIndicatorView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessBlockAdapter.MiddleBlockViewHolder target = this.target;
    // Throws on a second unbind, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMiddleTitle = null;
    target.tvMiddleDescription = null;
    target.ivMiddleImage = null;
    target.indicatorView2 = null;
  }
}
