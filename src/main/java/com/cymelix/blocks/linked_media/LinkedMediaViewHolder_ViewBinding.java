/*
 * Connects a LinkedMediaViewHolder to its layout. The constructor looks up the three header text
 * views and the nested rv_timer_media list by id, failing if any is missing or of another type.
 * unbind clears those four fields once. No click listener is attached here; tile taps reach the
 * holder through LinkedMediaAdapter instead.
 */
package com.cymelix.blocks.linked_media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LinkedMediaViewHolder_ViewBinding implements Unbinder {
  private LinkedMediaViewHolder target;

  @UiThread
  public LinkedMediaViewHolder_ViewBinding(LinkedMediaViewHolder target, View source) {
    this.target = target;

    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    // rv_timer_media must be a RecyclerView in the layout, since loadMedia sets its layout manager
    // and adapter.
    target.rv_timer_media = Utils.findRequiredViewAsType(source, R.id.rv_timer_media, "field 'rv_timer_media'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedMediaViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.rv_timer_media = null;
  }
}
