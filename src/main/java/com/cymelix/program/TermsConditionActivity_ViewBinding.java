/*
 * Fills TermsConditionActivity's toolbar, title and WebView fields from its window and clears them
 * again, implementing ButterKnife's Unbinder. A missing id or wrong view type throws during
 * construction. unbind nulls the three fields once and throws on a repeat call.
 */
package com.cymelix.program;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class TermsConditionActivity_ViewBinding implements Unbinder {
  private TermsConditionActivity target;

  /**
   * Uses the window's decor view as the root, so the lookups cover the whole content set by
   * setContentView.
   */
  @UiThread
  public TermsConditionActivity_ViewBinding(TermsConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsConditionActivity_ViewBinding(TermsConditionActivity target, View source) {
    this.target = target;

    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", TextView.class);
    target.wv_pdf = Utils.findRequiredViewAsType(source, R.id.wv_pdf, "field 'wv_pdf'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsConditionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
    target.wv_pdf = null;
  }
}
