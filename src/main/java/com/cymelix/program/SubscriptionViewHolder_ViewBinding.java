/*
 * Fills SubscriptionViewHolder's title, nested plan list and HTML description fields from its row
 * layout, implementing ButterKnife's Unbinder. Each lookup throws if the id is missing or the view
 * has the wrong type. unbind nulls the three fields and fails on a second call.
 */
package com.cymelix.program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

public class SubscriptionViewHolder_ViewBinding implements Unbinder {
  private SubscriptionViewHolder target;

  @UiThread
  public SubscriptionViewHolder_ViewBinding(SubscriptionViewHolder target, View source) {
    this.target = target;

    target.tv_name_plan = Utils.findRequiredViewAsType(source, R.id.tv_name_plan, "field 'tv_name_plan'", AppCompatTextView.class);
    target.rv_plan = Utils.findRequiredViewAsType(source, R.id.rv_plan, "field 'rv_plan'", RecyclerView.class);
    target.tv_plan_details = Utils.findRequiredViewAsType(source, R.id.tv_plan_details, "field 'tv_plan_details'", HTMLTextView.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionViewHolder target = this.target;
    // A null target marks the bindings as already cleared, so this check rejects a repeated
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name_plan = null;
    target.rv_plan = null;
    target.tv_plan_details = null;

  }
}
