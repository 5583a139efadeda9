/*
 * Wires the video player screen's views into fields of a VideoPlayerActivity and clears them again
 * later. The one-argument constructor binds against the window's decor view, and unbind nulls
 * every field and may run only once per binding.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.videoplayer.CustomYouTubePlayer;
import com.cymelix.videoplayer.VideoPlayer;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
  private VideoPlayerActivity target;

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
    // Binding to the decor view means the activity's content view must already be set, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout mismatch shows up at bind time.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoPlayer'", VideoPlayer.class);
    target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
    target.fl_media_player = Utils.findRequiredViewAsType(source, R.id.fl_media_player, "field 'fl_media_player'", FrameLayout.class);
    target.fl_youtube_player = Utils.findRequiredViewAsType(source, R.id.fl_youtube_player, "field 'fl_youtube_player'", FrameLayout.class);
    target.custom_youtube_player = Utils.findRequiredViewAsType(source, R.id.custom_youtube_player, "field 'custom_youtube_player'", CustomYouTubePlayer.class);
    target.ll_player_click = Utils.findRequiredViewAsType(source, R.id.ll_player_click, "field 'll_player_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerActivity target = this.target;
    // Clearing the target first makes a second unbind throw here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.pb_loader = null;
    target.fl_media_player = null;
    target.fl_youtube_player = null;
    target.custom_youtube_player = null;
    target.ll_player_click = null;
  }
}
