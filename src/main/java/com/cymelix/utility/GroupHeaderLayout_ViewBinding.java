/*
 * Fills GroupHeaderLayout's six public view fields by looking up each id under a source view. Each
 * lookup throws, naming the field, when the id is missing or the view has another type. unbind
 * nulls those fields again and may run only once per binding.
 */
package com.cymelix.utility;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class GroupHeaderLayout_ViewBinding implements Unbinder {
  private GroupHeaderLayout target;

  @UiThread
  public GroupHeaderLayout_ViewBinding(GroupHeaderLayout target) {
    // Uses the layout itself as the root that is searched for the child views.
    this(target, target);
  }

  @UiThread
  public GroupHeaderLayout_ViewBinding(GroupHeaderLayout target, View source) {
    this.target = target;

    target.ll_banner = Utils.findRequiredViewAsType(source, R.id.ll_banner, "field 'll_banner'", FrameLayout.class);
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
    target.tv_banner_content = Utils.findRequiredViewAsType(source, R.id.tv_banner_content, "field 'tv_banner_content'", HTMLTextView.class);
    target.tv_read_more = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", AppCompatImageView.class);
    target.iv_group_banner = Utils.findRequiredViewAsType(source, R.id.iv_group_banner, "field 'iv_group_banner'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupHeaderLayout target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the layout's references to its child views.
    target.ll_banner = null;
    target.tv_banner_title = null;
    target.tv_banner_content = null;
    target.tv_read_more = null;
    target.iv_banner = null;
    target.iv_group_banner = null;
  }
}
