/*
 * Links GroupListingFragment's six @BindView fields to views found by id in the inflated layout,
 * and sets them back to null on unbind.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.google.android.material.tabs.TabLayout;

public class GroupListingFragment_ViewBinding implements Unbinder {
  private GroupListingFragment target;

  @UiThread
  public GroupListingFragment_ViewBinding(GroupListingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    target.vp_group = Utils.findRequiredViewAsType(source, R.id.vp_group, "field 'vp_group'", ViewPager2.class);
    target.tl_group = Utils.findRequiredViewAsType(source, R.id.tl_group, "field 'tl_group'", TabLayout.class);
    // view_search is a plain View, so no type check is needed.
    target.view_search = Utils.findRequiredView(source, R.id.view_search, "field 'view_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListingFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fields are null, which is why onForeground checks et_search before using it.
    target.et_search = null;
    target.ll_search = null;
    target.ll_filter = null;
    target.vp_group = null;
    target.tl_group = null;
    target.view_search = null;
  }
}
