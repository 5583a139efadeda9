/*
 * Binds the program row views for ProgramListAdapter.ViewHolder. The constructor finds twelve
 * views by id under the given root and stores them in the holder's public fields, and unbind
 * clears them again. Each lookup throws if the id is missing or the view has another type, and the
 * error message names the field. The binder keeps the holder only until unbind, which can run only
 * once.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProgramListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProgramListAdapter.ViewHolder target;

  @UiThread
  public ProgramListAdapter$ViewHolder_ViewBinding(ProgramListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted field description is used only in the error message when the lookup fails.
    target.tv_prog_name = Utils.findRequiredViewAsType(source, R.id.tv_prog_name, "field 'tv_prog_name'", AppCompatTextView.class);
    target.tv_plays_views = Utils.findRequiredViewAsType(source, R.id.tv_plays_views, "field 'tv_plays_views'", AppCompatTextView.class);
    target.tv_prog_desc = Utils.findRequiredViewAsType(source, R.id.tv_prog_desc, "field 'tv_prog_desc'", AppCompatTextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", AppCompatTextView.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", AppCompatImageView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", AppCompatImageView.class);
    target.iv_online_only = Utils.findRequiredViewAsType(source, R.id.iv_online_only, "field 'iv_online_only'", AppCompatImageView.class);
    target.iv_update_download = Utils.findRequiredViewAsType(source, R.id.iv_update_download, "field 'iv_update_download'", AppCompatImageView.class);
    target.iv_remove_download = Utils.findRequiredViewAsType(source, R.id.iv_remove_download, "field 'iv_remove_download'", AppCompatImageView.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", AppCompatImageView.class);
    target.cv_meditate_category_detail = Utils.findRequiredViewAsType(source, R.id.cv_meditate_category_detail, "field 'cv_meditate_category_detail'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before the views are cleared, so a second unbind
    // fails with IllegalStateException instead of clearing twice.
    ProgramListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the row views be released even if the holder object lives on.
    target.tv_prog_name = null;
    target.tv_plays_views = null;
    target.tv_prog_desc = null;
    target.tv_duration = null;
    target.iv_play = null;
    target.iv_lock = null;
    target.iv_download = null;
    target.iv_online_only = null;
    target.iv_update_download = null;
    target.iv_remove_download = null;
    target.iv_like = null;
    target.cv_meditate_category_detail = null;
  }
}
