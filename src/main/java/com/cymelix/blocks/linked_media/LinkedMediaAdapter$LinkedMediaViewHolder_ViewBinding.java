/*
 * Looks up tv_duration_text for a LinkedMediaAdapter.LinkedMediaViewHolder by id when constructed;
 * unbind clears that field and forgets the holder, and throws if called a second time.
 */
package com.cymelix.blocks.linked_media;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LinkedMediaAdapter$LinkedMediaViewHolder_ViewBinding implements Unbinder {
  private LinkedMediaAdapter.LinkedMediaViewHolder target;

  @UiThread
  public LinkedMediaAdapter$LinkedMediaViewHolder_ViewBinding(
      LinkedMediaAdapter.LinkedMediaViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at construction if the tile layout has no tv_duration_text or
    // it is not an AppCompatTextView.
    target.tv_duration_text = Utils.findRequiredViewAsType(source, R.id.tv_duration_text, "field 'tv_duration_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkedMediaAdapter.LinkedMediaViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_duration_text = null;
  }
}
