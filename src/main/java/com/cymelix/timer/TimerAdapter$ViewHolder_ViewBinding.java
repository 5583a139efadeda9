/*
 * Fills a TimerAdapter row holder's two text views, progress frame and arrow image from the row
 * view passed in. A view that is missing or has the wrong type causes an error. unbind sets those
 * four fields back to null.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class TimerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimerAdapter.ViewHolder target;

  @UiThread
  public TimerAdapter$ViewHolder_ViewBinding(TimerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup runs against the row's own view, not the whole screen, so ids only need to be
    // unique within one row layout.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_track = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tv_track'", AppCompatTextView.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerAdapter.ViewHolder target = this.target;
    // Throws on a second call, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_track = null;
    target.fl_progress = null;
    target.iv_right = null;
  }
}
