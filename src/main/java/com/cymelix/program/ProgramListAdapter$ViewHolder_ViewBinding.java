/*
 * ButterKnife view binding for one program-list row: the constructor finds the title and track
 * text views and the lock and play icons in the row view and assigns them to the holder's public
 * fields. unbind() clears those fields and drops the holder reference.
 */
package com.cymelix.program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProgramListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramListAdapter.ViewHolder target;

  @UiThread
  public ProgramListAdapter$ViewHolder_ViewBinding(ProgramListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_track = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tv_track'", AppCompatTextView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once; because the target is nulled first, a second unbind()
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_track = null;
    target.iv_lock = null;
    target.iv_play = null;
  }
}
