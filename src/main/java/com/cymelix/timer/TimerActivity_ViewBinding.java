/*
 * Looks up the activity's toolbar, title TextView and fragment container by id and assigns them to
 * its public fields. Each lookup fails if the view is missing or has the wrong type. unbind clears
 * those fields again.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class TimerActivity_ViewBinding implements Unbinder {
  private TimerActivity target;

  @UiThread
  public TimerActivity_ViewBinding(TimerActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimerActivity_ViewBinding(TimerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_timer_tb_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'tv_timer_tb_title'", TextView.class);
    target.fl_length = Utils.findRequiredViewAsType(source, R.id.fl_length, "field 'fl_length'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerActivity target = this.target;
    // A second unbind throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_timer_tb_title = null;
    target.fl_length = null;
  }
}
