/*
 * Binds and unbinds the switch of GoogleFitFragment. The constructor finds the required view by id
 * in the inflated layout and stores it in the fragment, and unbind clears it again.
 */
package com.cymelix.google_fit;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class GoogleFitFragment_ViewBinding implements Unbinder {
  private GoogleFitFragment target;

  @UiThread
  public GoogleFitFragment_ViewBinding(GoogleFitFragment target, View source) {
    this.target = target;

    target.switch_google_fit = Utils.findRequiredViewAsType(source, R.id.switch_google_fit, "field 'switch_google_fit'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switch_google_fit = null;
  }
}
