/*
 * Binds the view_pager view of a MeditateFragment from an inflated layout and clears it again on
 * unbind. Each binding instance may be unbound only once, because a second call finds no target
 * and throws.
 */
package com.cymelix.meditate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class MeditateFragment_ViewBinding implements Unbinder {
  private MeditateFragment target;

  @UiThread
  public MeditateFragment_ViewBinding(MeditateFragment target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeditateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;
  }
}
