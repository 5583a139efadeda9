/*
 * Connects the eight view fields of a MediaAdapter.ViewHolder to the views of an inflated media
 * item and later clears them. ButterKnife.bind in the holder's constructor creates this object,
 * and its constructor fills every field, failing if any id is missing from the layout. unbind
 * first drops its own reference to the holder and then nulls each field. A second unbind call
 * therefore hits the null check and throws.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class MediaAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private MediaAdapter.ViewHolder target;

  @UiThread
  public MediaAdapter$ViewHolder_ViewBinding(MediaAdapter.ViewHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType looks up each id and casts it, so the declared widget types have to match the views
    // in media_list_item.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_program_track = Utils.findRequiredViewAsType(source, R.id.tv_program_track, "field 'tv_program_track'", AppCompatTextView.class);
    target.iv_video_thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_video_thumbnail, "field 'iv_video_thumbnail'", AppCompatImageView.class);
    target.iv_play_icon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'iv_play_icon'", AppCompatImageView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
    target.iv_pdf_icon = Utils.findRequiredViewAsType(source, R.id.iv_pdf_icon, "field 'iv_pdf_icon'", AppCompatImageView.class);
    target.rl_headerlayout = Utils.findRequiredViewAsType(source, R.id.rl_headerlayout, "field 'rl_headerlayout'", RelativeLayout.class);
    target.ll_black_transparent = Utils.findRequiredViewAsType(source, R.id.ll_black_transparent, "field 'll_black_transparent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that even if nulling a field failed, this binding would still
    // count as released.
    this.target = null;

    target.tv_time = null;
    target.tv_program_track = null;
    target.iv_video_thumbnail = null;
    target.iv_play_icon = null;
    target.iv_lock = null;
    target.iv_pdf_icon = null;
    target.rl_headerlayout = null;
    target.ll_black_transparent = null;
  }
}
