/*
 * Connects StatsChartActivity's six view fields to views and later clears them. The one-argument
 * constructor searches the activity window's decor view, while the two-argument one searches a
 * given root. Each id is looked up with Utils.findRequiredViewAsType, which throws when a view is
 * absent or has another type. unbind sets every field and its own target reference to null.
 */
package com.cymelix.statistics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class StatsChartActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is null after unbind, so a second unbind throws
   * IllegalStateException.
   */
  private StatsChartActivity target;

  @UiThread
  public StatsChartActivity_ViewBinding(StatsChartActivity target) {
    // Uses the whole window as the search root, so the content view has to be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatsChartActivity_ViewBinding(StatsChartActivity target, View source) {
    this.target = target;

    target.homeToolbarTitle = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'homeToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ll_week_chart = Utils.findRequiredViewAsType(source, R.id.ll_week_chart, "field 'll_week_chart'", LinearLayout.class);
    target.ll_month_chart = Utils.findRequiredViewAsType(source, R.id.ll_month_chart, "field 'll_month_chart'", LinearLayout.class);
    target.ll_year_chart = Utils.findRequiredViewAsType(source, R.id.ll_year_chart, "field 'll_year_chart'", LinearLayout.class);
    target.sv_stats = Utils.findRequiredViewAsType(source, R.id.sv_stats, "field 'sv_stats'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatsChartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeToolbarTitle = null;
    target.toolbar = null;
    target.ll_week_chart = null;
    target.ll_month_chart = null;
    target.ll_year_chart = null;
    target.sv_stats = null;
  }
}
