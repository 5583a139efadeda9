/*
 * Connects BlocksListFragment's rv_blocks field to the view with id rv_blocks and clears it again
 * on unbind.
 */
package com.cymelix.blocks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class BlocksListFragment_ViewBinding implements Unbinder {
  private BlocksListFragment target;

  @UiThread
  public BlocksListFragment_ViewBinding(BlocksListFragment target, View source) {
    this.target = target;

    // Throws if source has no view with that id or if that view is not a RecyclerView.
    target.rv_blocks = Utils.findRequiredViewAsType(source, R.id.rv_blocks, "field 'rv_blocks'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlocksListFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_blocks = null;
  }
}
