/*
 * Connects EmptyViewHolder's tv_empty_block field to the view with that id and nulls it on unbind;
 * a second unbind throws IllegalStateException.
 */
package com.cymelix.blocks;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class EmptyViewHolder_ViewBinding implements Unbinder {
  private EmptyViewHolder target;

  @UiThread
  public EmptyViewHolder_ViewBinding(EmptyViewHolder target, View source) {
    this.target = target;

    // Throws if source lacks tv_empty_block or if it is not an AppCompatTextView.
    target.tv_empty_block = Utils.findRequiredViewAsType(source, R.id.tv_empty_block, "field 'tv_empty_block'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_empty_block = null;
  }
}
