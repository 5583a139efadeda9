/*
 * Fills the RecyclerView and HeaderLayout fields of a PracticeFaqFragment from its layout,
 * throwing if either id is absent or of another type. unbind nulls both fields.
 */
package com.cymelix.menu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class PracticeFaqFragment_ViewBinding implements Unbinder {
  private PracticeFaqFragment target;

  @UiThread
  public PracticeFaqFragment_ViewBinding(PracticeFaqFragment target, View source) {
    this.target = target;

    target.rv_practice_faq = Utils.findRequiredViewAsType(source, R.id.rv_practice_faq, "field 'rv_practice_faq'", RecyclerView.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeFaqFragment target = this.target;
    // A second unbind lands here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_practice_faq = null;
    target.ll_headerlayout = null;
  }
}
