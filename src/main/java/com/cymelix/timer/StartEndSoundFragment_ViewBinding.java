/*
 * ButterKnife view binding for StartEndSoundFragment: the constructor looks up each required view
 * by id in the inflated layout, stores it in the fragment's public fields, and attaches debounced
 * click listeners that call onVolumeClicked and setDelay. unbind reverses this by nulling the
 * fields and detaching both listeners, and may run only once.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class StartEndSoundFragment_ViewBinding implements Unbinder {
  private StartEndSoundFragment target;

  /**
   * Kept so unbind can detach the volume row's click listener.
   */
  private View volumeView;

  /**
   * Kept so unbind can detach the delay row's click listener.
   */
  private View delayView;

  @UiThread
  public StartEndSoundFragment_ViewBinding(final StartEndSoundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_delay_time = Utils.findRequiredViewAsType(source, R.id.tv_delay_time, "field 'tv_delay_time'", AppCompatTextView.class);
    target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", AppCompatImageView.class);
    target.rv_sounds = Utils.findRequiredViewAsType(source, R.id.rv_sounds, "field 'rv_sounds'", RecyclerView.class);
    target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.ll_volume, "field 'll_volume' and method 'onVolumeClicked'");
    target.ll_volume = Utils.castView(view, R.id.ll_volume, "field 'll_volume'", LinearLayout.class);
    volumeView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVolumeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delay, "field 'll_delay' and method 'setDelay'");
    target.ll_delay = Utils.castView(view, R.id.ll_delay, "field 'll_delay'", LinearLayout.class);
    delayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setDelay();
      }
    });
    target.iv_volume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'iv_volume'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartEndSoundFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_delay_time = null;
    target.iv_more = null;
    target.rv_sounds = null;
    target.tv_volume = null;
    target.ll_volume = null;
    target.ll_delay = null;
    target.iv_volume = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through their
    // click callbacks.
    volumeView.setOnClickListener(null);
    volumeView = null;
    delayView.setOnClickListener(null);
    delayView = null;
  }
}
