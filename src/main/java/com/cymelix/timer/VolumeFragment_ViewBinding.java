/*
 * Assigns the fragment's four seek bars and its device volume label from the fragment's view,
 * failing if any of them is missing or has the wrong type. unbind sets all five fields back to
 * null and can run only once.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class VolumeFragment_ViewBinding implements Unbinder {
  private VolumeFragment target;

  @UiThread
  public VolumeFragment_ViewBinding(VolumeFragment target, View source) {
    this.target = target;

    // The lookups run against the fragment's inflated view, so these ids must exist in
    // fragment_volume.
    target.sb_device_sound = Utils.findRequiredViewAsType(source, R.id.sb_device_sound, "field 'sb_device_sound'", SeekBar.class);
    target.sb_start_sound = Utils.findRequiredViewAsType(source, R.id.sb_start_sound, "field 'sb_start_sound'", SeekBar.class);
    target.sb_ambient_sound = Utils.findRequiredViewAsType(source, R.id.sb_ambient_sound, "field 'sb_ambient_sound'", SeekBar.class);
    target.sb_end_sound = Utils.findRequiredViewAsType(source, R.id.sb_end_sound, "field 'sb_end_sound'", SeekBar.class);
    // The label is bound together with the bars, because loadVolumes writes the device percentage
    // into it.
    target.tv_device_volume = Utils.findRequiredViewAsType(source, R.id.tv_device_volume, "field 'tv_device_volume'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeFragment target = this.target;
    // A second call throws, because this binding no longer has a target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sb_device_sound = null;
    target.sb_start_sound = null;
    target.sb_ambient_sound = null;
    target.sb_end_sound = null;
    target.tv_device_volume = null;
  }
}
