/*
 * Binds the completion screen's toolbar, image, texts and container to CheckInDoneActivity fields,
 * and forwards taps on the return button to onReturnDashBordClickPrevious. The button has no field
 * in the activity. Its view is kept here only so unbind can detach the listener. unbind may run
 * once and clears every bound field.
 */
package com.cymelix.checkin;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class CheckInDoneActivity_ViewBinding implements Unbinder {
  private CheckInDoneActivity target;

  private View viewReturnToDashboard;

  @UiThread
  public CheckInDoneActivity_ViewBinding(CheckInDoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInDoneActivity_ViewBinding(final CheckInDoneActivity target, View source) {
    this.target = target;

    View view;
    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", AppCompatTextView.class);
    target.iv_check_in_done = Utils.findRequiredViewAsType(source, R.id.iv_checkin_done, "field 'iv_check_in_done'", AppCompatImageView.class);
    target.tv_check_in_done = Utils.findRequiredViewAsType(source, R.id.tv_checkin_done, "field 'tv_check_in_done'", AppCompatTextView.class);
    target.tv_check_in_done_desc = Utils.findRequiredViewAsType(source, R.id.tv_checkin_done_desc, "field 'tv_check_in_done_desc'", AppCompatTextView.class);
    target.ll_check_in = Utils.findRequiredViewAsType(source, R.id.ll_check_in, "field 'll_check_in'", LinearLayout.class);
    // The description mentions only a method because this id is bound to a handler, not to a
    // field. A missing id still makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.btn_return_to_dashboard, "method 'onReturnDashBordClickPrevious'");
    viewReturnToDashboard = view;
    // Debounced, so a quick double tap runs the handler once, and through it onBackPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onReturnDashBordClickPrevious();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInDoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
    target.iv_check_in_done = null;
    target.tv_check_in_done = null;
    target.tv_check_in_done_desc = null;
    target.ll_check_in = null;

    viewReturnToDashboard.setOnClickListener(null);
    viewReturnToDashboard = null;
  }
}
