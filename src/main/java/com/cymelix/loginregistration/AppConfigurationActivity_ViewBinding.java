/*
 * Connects an AppConfigurationActivity to its layout: the constructor looks up five views into the
 * activity's fields and wires click handlers on the retry image and the back container, and unbind
 * reverses all of it. The two views that carry listeners are held in their own fields so unbind
 * can still detach those listeners after the activity reference has been dropped.
 */
package com.cymelix.loginregistration;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class AppConfigurationActivity_ViewBinding implements Unbinder {
  private AppConfigurationActivity target;

  private android.view.View retryView;

  private android.view.View backView;

  @UiThread
  public AppConfigurationActivity_ViewBinding(AppConfigurationActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppConfigurationActivity_ViewBinding(final AppConfigurationActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", AppCompatTextView.class);
    target.sb_progress = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", ProgressBar.class);
    target.tv_process_name = Utils.findRequiredViewAsType(source, R.id.tv_process_name, "field 'tv_process_name'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_retry, "field 'iv_retry' and method 'retry'");
    target.iv_retry = Utils.castView(view, R.id.iv_retry, "field 'iv_retry'", ImageView.class);
    retryView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap calls retry only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.retry();
      }
    });
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppConfigurationActivity target = this.target;
    // A second unbind call fails here rather than touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProgress = null;
    target.sb_progress = null;
    target.tv_process_name = null;
    target.iv_retry = null;
    target.pb_loader = null;

    retryView.setOnClickListener(null);
    retryView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
