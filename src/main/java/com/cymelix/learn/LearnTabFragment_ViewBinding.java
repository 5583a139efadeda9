/*
 * Binds the learning-tab fragment's five views from its root view: the scroll container, the
 * categories list, the horizontal tab list, the category layout and the no-data text. Each lookup
 * checks the view's type and throws if the view is missing or has another type. Calling unbind
 * nulls the same five fields and the stored target, so the fragment's view references are dropped.
 * A second unbind throws instead of running again.
 */
package com.cymelix.learn;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LearnTabFragment_ViewBinding implements Unbinder {
  private LearnTabFragment target;

  @UiThread
  public LearnTabFragment_ViewBinding(LearnTabFragment target, View source) {
    this.target = target;

    target.ns_main_menu = Utils.findRequiredViewAsType(source, R.id.ns_main_menu, "field 'ns_main_menu'", NestedScrollView.class);
    target.rv_learning_category = Utils.findRequiredViewAsType(source, R.id.rv_learning_category, "field 'rv_learning_category'", RecyclerView.class);
    target.rv_learning_category_tab = Utils.findRequiredViewAsType(source, R.id.rv_learning_category_tab, "field 'rv_learning_category_tab'", RecyclerView.class);
    target.ll_category_listing = Utils.findRequiredViewAsType(source, R.id.ll_category_listing, "field 'll_category_listing'", LinearLayout.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the binding as used, so any later unbind fails at the check
    // above.
    this.target = null;

    target.ns_main_menu = null;
    target.rv_learning_category = null;
    target.rv_learning_category_tab = null;
    target.ll_category_listing = null;
    target.tv_no_data = null;
  }
}
