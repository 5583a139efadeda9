/*
 * Connects MyInvitationsFragment's list and no-data views to the inflated layout, and clears them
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

public class MyInvitationsFragment_ViewBinding implements Unbinder {
  private MyInvitationsFragment target;

  @UiThread
  public MyInvitationsFragment_ViewBinding(MyInvitationsFragment target, View source) {
    this.target = target;

    // Each lookup fails with the field's name if the id is missing from the layout or the view has
    // another type.
    target.rv_invitations = Utils.findRequiredViewAsType(source, R.id.rv_invitations, "field 'rv_invitations'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInvitationsFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_invitations = null;
    target.tv_no_data = null;
  }
}
