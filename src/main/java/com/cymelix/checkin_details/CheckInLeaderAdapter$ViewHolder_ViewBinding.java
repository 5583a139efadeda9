/*
 * Fills a leaderboard row holder's four view fields from the inflated row view, failing if any id
 * is missing. unbind nulls those fields and throws on a second call.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class CheckInLeaderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckInLeaderAdapter.ViewHolder target;
  
  @UiThread
  public CheckInLeaderAdapter$ViewHolder_ViewBinding(CheckInLeaderAdapter.ViewHolder holder, View view) {
    // Each lookup is required, so a row layout lacking any of these ids fails here, when the
    // holder is created, rather than later when a row is bound.
    this.target = holder;
    holder.clMain = Utils.findRequiredViewAsType(view, R.id.clMain, "field 'clMain'", ConstraintLayout.class);
    holder.tvNumber = Utils.findRequiredViewAsType(view, R.id.tvNumber, "field 'tvNumber'", AppCompatTextView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(view, R.id.tvUserName, "field 'tvUserName'", AppCompatTextView.class);
    holder.tvScore = Utils.findRequiredViewAsType(view, R.id.tvScore, "field 'tvScore'", AppCompatTextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes this binding single-use: a repeated unbind reaches the
    // IllegalStateException.
    CheckInLeaderAdapter.ViewHolder viewHolder = this.target;
    if (viewHolder != null) {
      this.target = null;
      viewHolder.clMain = null;
      viewHolder.tvNumber = null;
      viewHolder.tvUserName = null;
      viewHolder.tvScore = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
