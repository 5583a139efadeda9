/*
 * Binds the four views of a check-in result row to CheckInResultAdapter.ViewHolder fields and
 * clears them again in unbind. The lookups throw if an id is missing from the row layout or has
 * the wrong view type.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class CheckInResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckInResultAdapter.ViewHolder target;

  @UiThread
  public CheckInResultAdapter$ViewHolder_ViewBinding(CheckInResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_start_date = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tv_start_date'", AppCompatTextView.class);
    target.tv_end_date = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tv_end_date'", AppCompatTextView.class);
    target.iv_no_limit = Utils.findRequiredViewAsType(source, R.id.iv_no_limit, "field 'iv_no_limit'", AppCompatImageView.class);
    target.tv_no_of_checkins = Utils.findRequiredViewAsType(source, R.id.tv_no_of_checkins, "field 'tv_no_of_checkins'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInResultAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_start_date = null;
    target.tv_end_date = null;
    target.iv_no_limit = null;
    target.tv_no_of_checkins = null;
  }
}
