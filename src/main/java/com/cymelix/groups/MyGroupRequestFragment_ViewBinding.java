/*
 * Connects MyGroupRequestFragment's list and no-data views to the inflated layout, and clears them
 * again on unbind; ButterKnife.bind in onCreateView creates it.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class MyGroupRequestFragment_ViewBinding implements Unbinder {
  private MyGroupRequestFragment target;

  @UiThread
  public MyGroupRequestFragment_ViewBinding(MyGroupRequestFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or the
    // view has another type.
    target.rv_group_request = Utils.findRequiredViewAsType(source, R.id.rv_group_request, "field 'rv_group_request'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupRequestFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_group_request = null;
    target.tv_no_data = null;
  }
}
