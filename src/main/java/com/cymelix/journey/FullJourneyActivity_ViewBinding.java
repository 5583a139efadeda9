/*
 * Binds FullJourneyActivity's views for ButterKnife. The constructor finds each required view in
 * the source view, casts it and assigns the activity's field, then wires the view-full-journey
 * text to onViewFullJourneyClick through a debouncing click listener. unbind clears the same
 * fields and that listener, and may run only once.
 */
package com.cymelix.journey;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

import butterknife.internal.DebouncingOnClickListener;

public class FullJourneyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FullJourneyActivity target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View viewFullJourneyView;

  /**
   * Binds against the window's decor view, which contains the whole activity layout.
   */
  @UiThread
  public FullJourneyActivity_ViewBinding(FullJourneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FullJourneyActivity_ViewBinding(final FullJourneyActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent from the source view or the view
    // has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", AppCompatTextView.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
    target.rv_levels = Utils.findRequiredViewAsType(source, R.id.rv_levels, "field 'rv_levels'", RecyclerView.class);
    target.rv_category_list = Utils.findRequiredViewAsType(source, R.id.rv_category_list, "field 'rv_category_list'", RecyclerView.class);
    target.ll_journey = Utils.findRequiredViewAsType(source, R.id.ll_journey, "field 'll_journey'", LinearLayout.class);
    target.ns_full_journey = Utils.findRequiredViewAsType(source, R.id.ns_full_journey, "field 'ns_full_journey'", NestedScrollView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_view_full_journey, "field 'tv_view_full_journey' and method 'onViewFullJourneyClick'");
    target.tv_view_full_journey = Utils.castView(view, R.id.tv_view_full_journey, "field 'tv_view_full_journey'", AppCompatTextView.class);
    viewFullJourneyView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewFullJourneyClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullJourneyActivity target = this.target;
    // A second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.home_toolbar_title = null;
    target.ll_headerlayout = null;
    target.rv_levels = null;
    target.rv_category_list = null;
    target.ll_journey = null;
    target.ns_full_journey = null;
    target.tv_error = null;
    target.tv_view_full_journey = null;

    viewFullJourneyView.setOnClickListener(null);
    viewFullJourneyView = null;
  }
}
