/*
 * Sets the fragment's RecyclerView and toolbar fields from the inflated view and clears them in
 * unbind. This binding has no click listeners to detach.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LearnGroupFragment_ViewBinding implements Unbinder {
  private LearnGroupFragment target;

  @UiThread
  public LearnGroupFragment_ViewBinding(LearnGroupFragment target, View source) {
    this.target = target;

    target.rv_learn_group_list = Utils.findRequiredViewAsType(source, R.id.rv_learn_group_list, "field 'rv_learn_group_list'", RecyclerView.class);
    target.learn_group_toolbar = Utils.findRequiredViewAsType(source, R.id.learn_group_toolbar, "field 'learn_group_toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnGroupFragment target = this.target;
    // A second unbind throws because target is already null, so each binding is released exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rv_learn_group_list = null;
    target.learn_group_toolbar = null;
  }
}
