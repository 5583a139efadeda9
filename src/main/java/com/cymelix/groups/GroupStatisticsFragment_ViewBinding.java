/*
 * Binds GroupStatisticsFragment's seven annotated views from an inflated layout. The constructor
 * finds each one by id and assigns it to the fragment, with no click handlers. unbind nulls the
 * same fields so the fragment no longer references the view tree.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class GroupStatisticsFragment_ViewBinding implements Unbinder {
  private GroupStatisticsFragment target;

  @UiThread
  public GroupStatisticsFragment_ViewBinding(GroupStatisticsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so the layout must contain
    // all seven views.
    target.header_1 = Utils.findRequiredViewAsType(source, R.id.header_1, "field 'header_1'", LinearLayout.class);
    target.header_2 = Utils.findRequiredViewAsType(source, R.id.header_2, "field 'header_2'", LinearLayout.class);
    target.header_3 = Utils.findRequiredViewAsType(source, R.id.header_3, "field 'header_3'", LinearLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.explv_ranking = Utils.findRequiredViewAsType(source, R.id.explv_ranking, "field 'explv_ranking'", ExpandableListView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.pb_wait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pb_wait'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupStatisticsFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, checks like the fragment's ll_header test can skip view updates.
    target.header_1 = null;
    target.header_2 = null;
    target.header_3 = null;
    target.ll_header = null;
    target.explv_ranking = null;
    target.tv_no_data = null;
    target.pb_wait = null;
  }
}
