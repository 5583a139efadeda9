/*
 * Binds the activity's public view fields to the views with matching ids and wires the
 * mark-as-complete layout to onMarkAsCompleteClick through a debouncing listener; unbind clears
 * all of them.
 */
package com.cymelix.program;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class ProgramWebDetailActivity_ViewBinding implements Unbinder {
  private ProgramWebDetailActivity target;

  private View markAsCompleteView;

  @UiThread
  public ProgramWebDetailActivity_ViewBinding(ProgramWebDetailActivity target) {
    // Binds against the window's decor view, so the content view must be set first, as onCreate
    // does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProgramWebDetailActivity_ViewBinding(final ProgramWebDetailActivity target, View source) {
    this.target = target;

    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", TextView.class);
    target.wv_pdf = Utils.findRequiredViewAsType(source, R.id.wv_pdf, "field 'wv_pdf'", WebView.class);
    // findRequiredView throws, naming this field and method, when the layout has no view with this
    // id.
    View view = Utils.findRequiredView(source, R.id.ll_mark_as_complete, "field 'll_mark_as_complete' and method 'onMarkAsCompleteClick'");
    target.ll_mark_as_complete = Utils.castView(view, R.id.ll_mark_as_complete, "field 'll_mark_as_complete'", LinearLayout.class);
    markAsCompleteView = view;
    // The debouncing listener ignores taps that arrive before the previous click is finished, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMarkAsCompleteClick();
      }
    });
    target.tv_add_view_more_comment = Utils.findRequiredViewAsType(source, R.id.tv_add_view_more_comment, "field 'tv_add_view_more_comment'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramWebDetailActivity target = this.target;
    // A second unbind throws; the target is cleared first so the binding no longer holds the
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
    target.wv_pdf = null;
    target.ll_mark_as_complete = null;
    target.tv_add_view_more_comment = null;

    // Removing the listener drops the last reference from the view back to the activity.
    markAsCompleteView.setOnClickListener(null);
    markAsCompleteView = null;
  }
}
