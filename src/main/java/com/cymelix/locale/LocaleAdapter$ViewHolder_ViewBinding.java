/*
 * Binds the three views of a language row into the public fields of LocaleAdapter.ViewHolder by
 * ID, and clears them again on unbind; the binding holds the holder as its target between those
 * two calls.
 */
package com.cymelix.locale;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class LocaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocaleAdapter.ViewHolder target;

  @UiThread
  public LocaleAdapter$ViewHolder_ViewBinding(LocaleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is missing from source or the view found has
    // a different type.
    target.tv_locale = Utils.findRequiredViewAsType(source, R.id.tv_locale, "field 'tv_locale'", AppCompatTextView.class);
    target.iv_locale_check = Utils.findRequiredViewAsType(source, R.id.iv_locale_check, "field 'iv_locale_check'", AppCompatImageView.class);
    target.iv_locale_flag = Utils.findRequiredViewAsType(source, R.id.iv_locale_flag, "field 'iv_locale_flag'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocaleAdapter.ViewHolder target = this.target;
    // unbind may run only once per binding: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_locale = null;
    target.iv_locale_check = null;
    target.iv_locale_flag = null;
  }
}
