/*
 * Binds the two views of a filter row into its view holder and clears them again. The constructor
 * fills the fields. unbind() nulls them and can run only once per binding.
 */
package com.cymelix.help_me_now;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class HelpMeNowFilterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HelpMeNowFilterAdapter.ViewHolder target;

  @UiThread
  public HelpMeNowFilterAdapter$ViewHolder_ViewBinding(HelpMeNowFilterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_filter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tv_filter'", AppCompatTextView.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpMeNowFilterAdapter.ViewHolder target = this.target;
    // A second unbind() finds target already null and throws, so callers must pair each binding
    // with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_filter = null;
    target.iv_filter = null;
  }
}
