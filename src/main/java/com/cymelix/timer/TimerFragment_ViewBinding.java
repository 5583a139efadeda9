/*
 * Binds the timer screen's list, labels, icons, header and scroll view to the fragment's fields,
 * and wires four layouts to fragment methods. Clicks on the header, volume, save preset and info
 * areas call startMeditation, setVolume, openSavePresetPopup and openInfoPopup. unbind clears the
 * fields and removes every click listener.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class TimerFragment_ViewBinding implements Unbinder {
  private TimerFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; the volume, save
   * preset and info layouts are stored nowhere else.
   */
  private View headerLayoutView;

  private View volumeView;

  private View savePresetView;

  private View infoView;

  @UiThread
  public TimerFragment_ViewBinding(final TimerFragment target, View source) {
    this.target = target;

    View view;
    target.rv_timer = Utils.findRequiredViewAsType(source, R.id.rv_timer, "field 'rv_timer'", RecyclerView.class);
    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", AppCompatTextView.class);
    target.iv_sound_img = Utils.findRequiredViewAsType(source, R.id.iv_sound_img, "field 'iv_sound_img'", AppCompatImageView.class);
    target.iv_save_preset = Utils.findRequiredViewAsType(source, R.id.iv_save_preset, "field 'iv_save_preset'", AppCompatImageView.class);
    target.tv_save_as_preset = Utils.findRequiredViewAsType(source, R.id.tv_save_as_preset, "field 'tv_save_as_preset'", AppCompatTextView.class);
    target.iv_info_timer = Utils.findRequiredViewAsType(source, R.id.iv_info_timer, "field 'iv_info_timer'", AppCompatImageView.class);
    target.tv_info_timer = Utils.findRequiredViewAsType(source, R.id.tv_info_timer, "field 'tv_info_timer'", AppCompatTextView.class);
    target.tv_timer_length = Utils.findRequiredViewAsType(source, R.id.tv_timer_length, "field 'tv_timer_length'", AppCompatTextView.class);
    // The header is looked up as a plain view first, because it serves both as a field and as a
    // click target, and only then cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.rl_headerlayout, "field 'rl_headerlayout' and method 'startMeditation'");
    target.rl_headerlayout = Utils.castView(view, R.id.rl_headerlayout, "field 'rl_headerlayout'", RelativeLayout.class);
    headerLayoutView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap does not start the
    // meditation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMeditation();
      }
    });
    target.ns_main_menu = Utils.findRequiredViewAsType(source, R.id.ns_main_menu, "field 'ns_main_menu'", NestedScrollView.class);
    // The volume, save preset and info layouts only receive click handlers and get no field in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.ll_volume, "method 'setVolume'");
    volumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_save_preset, "method 'openSavePresetPopup'");
    savePresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openSavePresetPopup();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info, "method 'openInfoPopup'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openInfoPopup();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimerFragment target = this.target;
    // Throws if unbind has already run, since the target reference is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_timer = null;
    target.tv_volume = null;
    target.iv_sound_img = null;
    target.iv_save_preset = null;
    target.tv_save_as_preset = null;
    target.iv_info_timer = null;
    target.tv_info_timer = null;
    target.tv_timer_length = null;
    target.rl_headerlayout = null;
    target.ns_main_menu = null;

    // Listeners are removed so the views no longer hold closures that refer to the fragment.
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
    volumeView.setOnClickListener(null);
    volumeView = null;
    savePresetView.setOnClickListener(null);
    savePresetView = null;
    infoView.setOnClickListener(null);
    infoView = null;
  }
}
