/*
 * Binds the start slide's holder. The title, description and start button are looked up by id into
 * the holder's fields, and unbind clears them again. The holder attaches the button's click
 * listener itself, not this class.
 */
package com.cymelix.blocks.process_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProcessBlockAdapter$StartBlockViewHolder_ViewBinding implements Unbinder {
  private ProcessBlockAdapter.StartBlockViewHolder target;

  @UiThread
  public ProcessBlockAdapter$StartBlockViewHolder_ViewBinding(
      ProcessBlockAdapter.StartBlockViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the inflated layout or the view is not an
    // AppCompatTextView.
    target.tvStartTitle = Utils.findRequiredViewAsType(source, R.id.tvStartTitle, "field 'tvStartTitle'", AppCompatTextView.class);
    target.tvStartDescription = Utils.findRequiredViewAsType(source, R.id.tvStartDescription, "field 'tvStartDescription'", AppCompatTextView.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btnStart, "field 'btnStart'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessBlockAdapter.StartBlockViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTitle = null;
    target.tvStartDescription = null;
    target.btnStart = null;
  }
}
