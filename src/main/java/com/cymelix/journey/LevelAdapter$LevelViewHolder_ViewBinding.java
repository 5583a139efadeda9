/*
 * Connects a LevelViewHolder's two public view fields to the level label and the done icon in its
 * row, and clears them on unbind.
 */
package com.cymelix.journey;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LevelAdapter$LevelViewHolder_ViewBinding implements Unbinder {
  private LevelAdapter.LevelViewHolder target;

  @UiThread
  public LevelAdapter$LevelViewHolder_ViewBinding(LevelAdapter.LevelViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws when the holder is created, naming the field.
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", AppCompatTextView.class);
    target.iv_level_done = Utils.findRequiredViewAsType(source, R.id.iv_level_done, "field 'iv_level_done'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelAdapter.LevelViewHolder target = this.target;
    // Clearing the stored target first makes any later unbind call throw, so a released holder is
    // not nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_level = null;
    target.iv_level_done = null;
  }
}
