/*
 * Fills the activity's toolbar and title fields from its view tree, and sets them back to null on
 * unbind.
 */
package com.cymelix.program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

/**
 * Binds the toolbar and its title of the fragment container screen.
 */
public class BaseFragmentContainerActivity_ViewBinding implements Unbinder {
  private BaseFragmentContainerActivity target;

  @UiThread
  public BaseFragmentContainerActivity_ViewBinding(BaseFragmentContainerActivity target) {
    // Searches the window's decor view, so the layout must already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFragmentContainerActivity_ViewBinding(BaseFragmentContainerActivity target, View source) {
    this.target = target;

    // A missing view, or one of the wrong type, makes the lookup throw with the field name in its
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragmentContainerActivity target = this.target;
    // A second unbind fails here, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbar_title = null;
  }
}
