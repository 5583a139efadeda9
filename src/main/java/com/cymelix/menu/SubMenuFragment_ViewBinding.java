/*
 * Looks up four views in the given root view by id and assigns them to SubMenuFragment's fields.
 * unbind nulls those fields again and must be called only once.
 */
package com.cymelix.menu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class SubMenuFragment_ViewBinding implements Unbinder {
  private SubMenuFragment target;

  @UiThread
  public SubMenuFragment_ViewBinding(SubMenuFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field label if the id is missing or the view
    // has the wrong type.
    target.rv_submenu = Utils.findRequiredViewAsType(source, R.id.rv_submenu, "field 'rv_submenu'", RecyclerView.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
    target.tv_coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'tv_coming_soon'", TextView.class);
    target.rv_hmn_filter = Utils.findRequiredViewAsType(source, R.id.rv_hmn_filter, "field 'rv_hmn_filter'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SubMenuFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to these views.
    target.rv_submenu = null;
    target.ll_headerlayout = null;
    target.tv_coming_soon = null;
    target.rv_hmn_filter = null;
  }
}
