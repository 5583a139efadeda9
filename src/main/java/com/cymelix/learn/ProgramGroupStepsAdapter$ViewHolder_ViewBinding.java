/*
 * Fills a step row's ViewHolder with its two text views and clears those fields on unbind. unbind
 * may run only once per binding, because the second call throws.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProgramGroupStepsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ProgramGroupStepsAdapter.ViewHolder target;

  @UiThread
  public ProgramGroupStepsAdapter$ViewHolder_ViewBinding(ProgramGroupStepsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the row layout lacks this id, so a layout mismatch shows up when the
    // holder is created.
    target.tv_step_no = Utils.findRequiredViewAsType(source, R.id.tv_step_no, "field 'tv_step_no'", AppCompatTextView.class);
    target.tv_step = Utils.findRequiredViewAsType(source, R.id.tv_step, "field 'tv_step'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramGroupStepsAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tv_step_no = null;
    target.tv_step = null;
  }
}
