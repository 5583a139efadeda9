/*
 * Looks up the five row views of a MainCategoriesAdapter.ViewHolder by id and stores them in its
 * public fields. It fails at once if any id is missing or names a view of another type. unbind
 * nulls the same fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.cymelix.menu;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class MainCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MainCategoriesAdapter.ViewHolder target;

  @UiThread
  public MainCategoriesAdapter$ViewHolder_ViewBinding(MainCategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_track = Utils.findRequiredViewAsType(source, R.id.tv_track, "field 'tv_track'", AppCompatTextView.class);
    target.tv_progress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tv_progress'", AppCompatTextView.class);
    target.csb_progress = Utils.findRequiredViewAsType(source, R.id.csb_progress, "field 'csb_progress'", CircularSeekBar.class);
    target.fl_progress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'fl_progress'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCategoriesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject any later call.
    this.target = null;

    target.tv_name = null;
    target.tv_track = null;
    target.tv_progress = null;
    target.csb_progress = null;
    target.fl_progress = null;
  }
}
