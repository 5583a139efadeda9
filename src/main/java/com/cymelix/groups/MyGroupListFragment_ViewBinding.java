/*
 * Attaches MyGroupListFragment's three view fields to views found by id in the inflated layout,
 * and detaches them again in unbind. The constructor fails if a required id is missing or belongs
 * to a view of another type.
 */
package com.cymelix.groups;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class MyGroupListFragment_ViewBinding implements Unbinder {
  private MyGroupListFragment target;

  @UiThread
  public MyGroupListFragment_ViewBinding(MyGroupListFragment target, View source) {
    this.target = target;

    target.rv_groups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'rv_groups'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", AppCompatTextView.class);
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupListFragment target = this.target;
    // unbind can succeed only once, because a second call finds the target already cleared and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_groups = null;
    target.tvNoData = null;
    target.swipe_refresh = null;
  }
}
