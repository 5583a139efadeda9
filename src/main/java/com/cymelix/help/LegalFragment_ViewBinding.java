/*
 * Assigns the fragment's RecyclerView from the inflated layout when ButterKnife binds, and clears
 * it in unbind, so the field is set only while the view is bound.
 */
package com.cymelix.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LegalFragment_ViewBinding implements Unbinder {
  private LegalFragment target;

  @UiThread
  public LegalFragment_ViewBinding(LegalFragment target, View source) {
    this.target = target;

    target.rv_support = Utils.findRequiredViewAsType(source, R.id.rv_support, "field 'rv_support'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LegalFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_support = null;
  }
}
