/*
 * Binds the end slide's holder. Its title, description and start-again views are looked up by id
 * and stored in the holder's fields, and unbind clears them along with the held reference. The
 * button is only bound as a field here; the holder attaches its click listener itself.
 */
package com.cymelix.blocks.process_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProcessBlockAdapter$EndBlockViewHolder_ViewBinding implements Unbinder {
  private ProcessBlockAdapter.EndBlockViewHolder target;

  @UiThread
  public ProcessBlockAdapter$EndBlockViewHolder_ViewBinding(
      ProcessBlockAdapter.EndBlockViewHolder target, View source) {
    this.target = target;

    target.tvEndTitle = Utils.findRequiredViewAsType(source, R.id.tvEndTitle, "field 'tvEndTitle'", AppCompatTextView.class);
    target.tvEndDescription = Utils.findRequiredViewAsType(source, R.id.tvEndDescription, "field 'tvEndDescription'", AppCompatTextView.class);
    target.btnStartAgain = Utils.findRequiredViewAsType(source, R.id.btn_start_again, "field 'btnStartAgain'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessBlockAdapter.EndBlockViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEndTitle = null;
    target.tvEndDescription = null;
    target.btnStartAgain = null;
  }
}
