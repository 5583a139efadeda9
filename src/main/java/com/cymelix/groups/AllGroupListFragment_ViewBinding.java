/*
 * Binds the three views of AllGroupListFragment from the inflated layout and clears them again on
 * unbind. The constructor fills the fields, and unbind nulls them once; a second unbind throws
 * IllegalStateException because target has already been cleared.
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

public class AllGroupListFragment_ViewBinding implements Unbinder {
   private AllGroupListFragment target;

   @UiThread
   public AllGroupListFragment_ViewBinding(AllGroupListFragment target, View source) {
      this.target = target;

      // Each lookup throws if the view is missing or has another type, and the quoted field name
      // goes into the message.
      target.rv_groups = Utils.findRequiredViewAsType(source, R.id.rv_groups, "field 'rv_groups'", RecyclerView.class);
      target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", AppCompatTextView.class);
      target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
   }

   @CallSuper
   @Override
   public void unbind() {
      AllGroupListFragment target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.rv_groups = null;
      target.tvNoData = null;
      target.swipe_refresh = null;
   }
}
