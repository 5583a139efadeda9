/*
 * Fills SubscriptionPlanViewHolder's seven view fields from its item layout and empties them
 * again, implementing ButterKnife's Unbinder. The constructor finds each view by id under source
 * and checks its type. unbind nulls the same fields and throws if it is called a second time.
 */
package com.cymelix.program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class SubscriptionPlanAdaptor$SubscriptionPlanViewHolder_ViewBinding implements Unbinder {
  private SubscriptionPlanAdaptor.SubscriptionPlanViewHolder target;

  @UiThread
  public SubscriptionPlanAdaptor$SubscriptionPlanViewHolder_ViewBinding(SubscriptionPlanAdaptor.SubscriptionPlanViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so the item layout must contain all seven views.
    target.ll_plan_background = Utils.findRequiredViewAsType(source, R.id.ll_plan_background, "field 'll_plan_background'", LinearLayoutCompat.class);
    target.tv_most_popular = Utils.findRequiredViewAsType(source, R.id.tv_most_popular, "field 'tv_most_popular'", AppCompatTextView.class);
    target.tv_subscribed = Utils.findRequiredViewAsType(source, R.id.tv_subscribed, "field 'tv_subscribed'", AppCompatTextView.class);
    target.tv_plan_duration = Utils.findRequiredViewAsType(source, R.id.tv_plan_duration, "field 'tv_plan_duration'", AppCompatTextView.class);
    target.tv_plan_price = Utils.findRequiredViewAsType(source, R.id.tv_plan_price, "field 'tv_plan_price'", AppCompatTextView.class);
    target.tv_per_month = Utils.findRequiredViewAsType(source, R.id.tv_per_month, "field 'tv_per_month'", AppCompatTextView.class);
    target.tv_free_trial = Utils.findRequiredViewAsType(source, R.id.tv_free_trial, "field 'tv_free_trial'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionPlanAdaptor.SubscriptionPlanViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the exception above.
    this.target = null;

    target.ll_plan_background = null;
    target.tv_most_popular = null;
    target.tv_subscribed = null;
    target.tv_plan_duration = null;
    target.tv_plan_price = null;
    target.tv_per_month = null;
    target.tv_free_trial = null;
  }
}
