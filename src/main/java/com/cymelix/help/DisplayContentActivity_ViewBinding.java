/*
 * Finds `DisplayContentActivity`'s toolbar and toolbar title in its view tree and assigns them to
 * the activity's public fields; `unbind` sets both fields back to null.
 */
package com.cymelix.help;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class DisplayContentActivity_ViewBinding implements Unbinder {
  private DisplayContentActivity target;

  @UiThread
  public DisplayContentActivity_ViewBinding(DisplayContentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisplayContentActivity_ViewBinding(DisplayContentActivity target, View source) {
    this.target = target;

    // `findRequiredViewAsType` throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisplayContentActivity target = this.target;
    // Clearing `target` first means a second `unbind` call throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
  }
}
