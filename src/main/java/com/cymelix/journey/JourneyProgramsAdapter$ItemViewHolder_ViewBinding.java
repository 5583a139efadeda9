/*
 * Connects an ItemViewHolder's public view fields to the views in its row layout, and clears them
 * again later. The constructor fills all six fields from the row view at once, and unbind nulls
 * the same six fields. Unbind can run only once for each binding.
 */
package com.cymelix.journey;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class JourneyProgramsAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private JourneyProgramsAdapter.ItemViewHolder target;

  @UiThread
  public JourneyProgramsAdapter$ItemViewHolder_ViewBinding(JourneyProgramsAdapter.ItemViewHolder target,
      View source) {
    // The target is kept so that unbind can reach the same holder's fields.
    this.target = target;

    // Each lookup throws, naming the field, if the view id is missing or the view has another
    // type, so a layout mismatch shows up when the row is created.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_track = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tv_track'", AppCompatTextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", AppCompatTextView.class);
    target.csb_progress = Utils.findRequiredViewAsType(source, R.id.csb_progress, "field 'csb_progress'", CircularSeekBar.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JourneyProgramsAdapter.ItemViewHolder target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_track = null;
    target.tv_progress = null;
    target.csb_progress = null;
    target.fl_progress = null;
    target.iv_lock = null;
  }
}
