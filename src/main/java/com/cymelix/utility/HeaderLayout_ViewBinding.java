/*
 * Connects HeaderLayout's four view fields to the views with matching ids and disconnects them
 * again; the one-argument constructor searches the target view itself.
 */
package com.cymelix.utility;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.rd.PageIndicatorView2;

public class HeaderLayout_ViewBinding implements Unbinder {
  private HeaderLayout target;

  @UiThread
  public HeaderLayout_ViewBinding(HeaderLayout target) {
    this(target, target);
  }

  @UiThread
  public HeaderLayout_ViewBinding(HeaderLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of another type and names the field
    // in the message, so a layout without these ids fails at bind time.
    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", RelativeLayout.class);
    target.vp_header = Utils.findRequiredViewAsType(source, R.id.vp_header, "field 'vp_header'", ViewPager2.class);
    target.pb_play_progress = Utils.findRequiredViewAsType(source, R.id.pb_play_progress, "field 'pb_play_progress'", ProgressBar.class);
    target.indicator_header_view = Utils.findRequiredViewAsType(source, R.id.indicator_header_view, "field 'indicator_header_view'", PageIndicatorView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: it clears target first, so a second call throws instead of nulling the
    // fields again.
    HeaderLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_banner = null;
    target.vp_header = null;
    target.pb_play_progress = null;
    target.indicator_header_view = null;
  }
}
