/*
 * Binds six views of an UpdateAppActivity layout into the activity's fields by id, and clears
 * those fields again on unbind. The constructor must run after the activity's content view is set,
 * because it looks the views up in the given source, which is the window's decor view by default.
 * Unbind may be called only once per binding.
 */
package com.cymelix.tutorials;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target) {
    // Uses the whole window's view tree as the lookup root, so the ids are found wherever the
    // content view placed them.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", AppCompatTextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", HTMLTextView.class);
    target.ll_tnc = Utils.findRequiredViewAsType(source, R.id.ll_tnc, "field 'll_tnc'", LinearLayout.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
    target.btn_agree = Utils.findRequiredViewAsType(source, R.id.btn_agree, "field 'btn_agree'", AppCompatButton.class);
    target.btn_decline = Utils.findRequiredViewAsType(source, R.id.btn_decline, "field 'btn_decline'", AppCompatButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAppActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar_title = null;
    target.tv_desc = null;
    target.ll_tnc = null;
    target.ll_privacy = null;
    target.btn_agree = null;
    target.btn_decline = null;
  }
}
