/*
 * Finds `DisplayContentFragment`'s description, title and header layout views in its inflated view
 * and assigns them to its public fields. `ButterKnife.bind(this, view)` in `onCreateView` runs
 * this binder, and `unbind` sets all three fields back to null.
 */
package com.cymelix.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.cymelix.utility.HeaderLayout;

public class DisplayContentFragment_ViewBinding implements Unbinder {
  private DisplayContentFragment target;

  @UiThread
  public DisplayContentFragment_ViewBinding(DisplayContentFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view has another
    // type.
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", HTMLTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayContentFragment target = this.target;
    // A second `unbind` call throws, because `target` is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_desc = null;
    target.tv_title = null;
    target.ll_headerlayout = null;
  }
}
