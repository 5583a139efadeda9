/*
 * Looks up the seven views of one group row by id, assigns them to a
 * MyGroupListingAdapter.ViewHolder, and clears them again in unbind. Each lookup fails during
 * construction if the id is missing from the row layout or the view has another type, so the
 * layout must contain all seven views.
 */
package com.cymelix.groups;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyGroupListingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyGroupListingAdapter.ViewHolder target;

  @UiThread
  public MyGroupListingAdapter$ViewHolder_ViewBinding(MyGroupListingAdapter.ViewHolder target,
      View source) {
    // Keeps the holder so that unbind can null its fields later.
    this.target = target;

    target.tv_no_of_members = Utils.findRequiredViewAsType(source, R.id.tv_no_of_members, "field 'tv_no_of_members'", AppCompatTextView.class);
    target.tv_createdby = Utils.findRequiredViewAsType(source, R.id.tv_createdby, "field 'tv_createdby'", AppCompatTextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
    target.tv_join = Utils.findRequiredViewAsType(source, R.id.tv_join, "field 'tv_join'", AppCompatTextView.class);
    target.tv_requested = Utils.findRequiredViewAsType(source, R.id.tv_requested, "field 'tv_requested'", AppCompatTextView.class);
    target.tv_msg_count = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tv_msg_count'", AppCompatTextView.class);
    target.iv_group = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'iv_group'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGroupListingAdapter.ViewHolder target = this.target;
    // The target is cleared before the fields, so unbind can succeed only once and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_of_members = null;
    target.tv_createdby = null;
    target.tv_title = null;
    target.tv_join = null;
    target.tv_requested = null;
    target.tv_msg_count = null;
    target.iv_group = null;
  }
}
