/*
 * Looks up the activity's toolbar, bottom navigation, title views, premium views, tab layout,
 * ViewPager2 and root layout by id and stores them in its fields; unbind sets all of them back to
 * null. The single-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set, or the required lookups fail. findRequiredViewAsType stops
 * binding when a view is missing or is not of the stated type.
 */
package com.cymelix.drawer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.cymelix.android.R;
import com.cymelix.customwidgets.BottomNavigation;
import com.google.android.material.tabs.TabLayout;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target) {
    // Uses the decor view as the search root, so every view in the window's hierarchy can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
    this.target = target;

    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomNavigationView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottomNavigationView, "field 'bottomNavigationView'", BottomNavigation.class);
    target.toolbar_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", AppCompatTextView.class);
    target.home_toolbar_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", AppCompatTextView.class);
    target.iv_premium_start = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_premium_start, "field 'iv_premium_start'", AppCompatImageView.class);
    target.tv_premium = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_premium, "field 'tv_premium'", AppCompatTextView.class);
    target.ll_premium = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_premium, "field 'll_premium'", LinearLayout.class);
    target.ll_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.toolbar_tab = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbar_tab'", TabLayout.class);
    // The viewpager id fills the viewPager field; this is the only binding whose id and field name
    // differ.
    target.viewPager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager2.class);
    target.ll_root_layout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'll_root_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target; after unbind the activity's view
    // fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.bottomNavigationView = null;
    target.toolbar_title = null;
    target.home_toolbar_title = null;
    target.iv_premium_start = null;
    target.tv_premium = null;
    target.ll_premium = null;
    target.ll_title = null;
    target.toolbar_tab = null;
    target.viewPager = null;
    target.ll_root_layout = null;
  }
}
