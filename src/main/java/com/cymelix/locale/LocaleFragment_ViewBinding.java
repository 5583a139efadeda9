/*
 * Binds the fragment's language RecyclerView into its rv_locale field by ID, and clears that field
 * on unbind.
 */
package com.cymelix.locale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LocaleFragment_ViewBinding implements Unbinder {
  private LocaleFragment target;

  @UiThread
  public LocaleFragment_ViewBinding(LocaleFragment target, View source) {
    this.target = target;

    // The lookup throws if rv_locale is missing from the layout or is not a RecyclerView.
    target.rv_locale = Utils.findRequiredViewAsType(source, R.id.rv_locale, "field 'rv_locale'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocaleFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_locale = null;
  }
}
