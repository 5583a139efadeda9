/*
 * Connects the row holder of SortBlockAdapter to its layout for ButterKnife. It finds the required
 * choice RecyclerView by id and clears it on unbind.
 */
package com.cymelix.blocks.sort_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class SortBlockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SortBlockAdapter.ViewHolder target;

  @UiThread
  public SortBlockAdapter$ViewHolder_ViewBinding(SortBlockAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.rvSortChoice = Utils
        .findRequiredViewAsType(source, R.id.rv_sort_block, "field 'rvSortChoice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because the field is nulled before the view is cleared, any second unbind fails with
    // IllegalStateException.
    SortBlockAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSortChoice = null;
  }
}
