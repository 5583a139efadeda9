/*
 * Binds the views of a CheckInActivity's layout to its fields and routes the previous and
 * next/submit buttons to clickPrevious and clickNext. All lookups happen once, in the constructor.
 * The two button views are kept so unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.cymelix.checkin;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class CheckInActivity_ViewBinding implements Unbinder {
  private CheckInActivity target;

  private View viewPrevious;

  private View viewNext;

  @UiThread
  public CheckInActivity_ViewBinding(CheckInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckInActivity_ViewBinding(final CheckInActivity target, View source) {
    this.target = target;

    View view;
    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", AppCompatTextView.class);
    target.pager_checkInQuestions = Utils.findRequiredViewAsType(source, R.id.pager_checkInQuestions, "field 'pager_checkInQuestions'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.btn_check_in_prev, "field 'btn_check_in_prev' and method 'clickPrevious'");
    target.btn_check_in_prev = Utils.castView(view, R.id.btn_check_in_prev, "field 'btn_check_in_prev'", AppCompatButton.class);
    viewPrevious = view;
    // Debounced, so a second tap soon after the first is dropped and clickPrevious runs at most
    // once per burst; the next/submit button below behaves the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPrevious();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check_in_next_submit, "field 'btn_check_in_next_submit' and method 'clickNext'");
    target.btn_check_in_next_submit = Utils.castView(view, R.id.btn_check_in_next_submit, "field 'btn_check_in_next_submit'", AppCompatButton.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    target.progress_check_in = Utils.findRequiredViewAsType(source, R.id.progress_check_in, "field 'progress_check_in'", ProgressBar.class);
    target.ll_bottom_button = Utils.findRequiredViewAsType(source, R.id.ll_bottom_button, "field 'll_bottom_button'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
    target.pager_checkInQuestions = null;
    target.btn_check_in_prev = null;
    target.btn_check_in_next_submit = null;
    target.progress_check_in = null;
    target.ll_bottom_button = null;

    viewPrevious.setOnClickListener(null);
    viewPrevious = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}
