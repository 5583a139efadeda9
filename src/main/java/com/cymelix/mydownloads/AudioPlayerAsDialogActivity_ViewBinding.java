/*
 * Connects AudioPlayerAsDialogActivity's annotated view fields to views looked up by id, and
 * routes clicks on the close icon and the play/pause frame to closeDialog and handlePlayPause.
 * Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
 * unbind reverses this by nulling the fields and removing both click listeners.
 */
package com.cymelix.mydownloads;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class AudioPlayerAsDialogActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks bindings already cleared.
   */
  private AudioPlayerAsDialogActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the activity's
   * fields have been nulled.
   */
  private View closeView;

  private View playPauseView;

  @UiThread
  public AudioPlayerAsDialogActivity_ViewBinding(AudioPlayerAsDialogActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the content view are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AudioPlayerAsDialogActivity_ViewBinding(final AudioPlayerAsDialogActivity target,
      View source) {
    this.target = target;

    View view;
    target.iv_play_pause = Utils.findRequiredViewAsType(source, R.id.iv_play_pause, "field 'iv_play_pause'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'closeDialog'");
    target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.sb_duration = Utils.findRequiredViewAsType(source, R.id.sb_duration, "field 'sb_duration'", SeekBar.class);
    target.tv_cur_duration = Utils.findRequiredViewAsType(source, R.id.tv_cur_duration, "field 'tv_cur_duration'", TextView.class);
    target.tv_total_duration = Utils.findRequiredViewAsType(source, R.id.tv_total_duration, "field 'tv_total_duration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_play_pause, "field 'fl_play_pause' and method 'handlePlayPause'");
    target.fl_play_pause = Utils.castView(view, R.id.fl_play_pause, "field 'fl_play_pause'", FrameLayout.class);
    playPauseView = view;
    // Play/pause clicks are debounced in the same way, so a double tap toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePlayPause();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayerAsDialogActivity target = this.target;
    // A second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_play_pause = null;
    target.iv_close = null;
    target.tv_title = null;
    target.sb_duration = null;
    target.tv_cur_duration = null;
    target.tv_total_duration = null;
    target.fl_play_pause = null;

    // Clearing listeners stops clicks from reaching the activity once it is unbound.
    closeView.setOnClickListener(null);
    closeView = null;
    playPauseView.setOnClickListener(null);
    playPauseView = null;
  }
}
