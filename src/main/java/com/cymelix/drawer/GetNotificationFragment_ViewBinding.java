/*
 * Fills the fragment's two view fields from the inflated layout by id and clears them again on
 * unbind. findRequiredViewAsType fails when a view is missing or has a different type.
 */
package com.cymelix.drawer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cymelix.android.R;

public class GetNotificationFragment_ViewBinding implements Unbinder {
  private GetNotificationFragment target;

  @UiThread
  public GetNotificationFragment_ViewBinding(GetNotificationFragment target, View source) {
    this.target = target;

    target.rv_notification = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'rv_notification'", RecyclerView.class);
    target.tv_no_noti_data = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_no_noti_data, "field 'tv_no_noti_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetNotificationFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_notification = null;
    target.tv_no_noti_data = null;
  }
}
