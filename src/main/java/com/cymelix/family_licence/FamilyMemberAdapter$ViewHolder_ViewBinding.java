/*
 * Binds and releases the four view fields of a FamilyMemberAdapter.ViewHolder. The constructor
 * finds each view by id in the row view and stores it on the holder, and unbind clears them again.
 * unbind works once per binding, and a second call throws.
 */
package com.cymelix.family_licence;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class FamilyMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FamilyMemberAdapter.ViewHolder target;

  @UiThread
  public FamilyMemberAdapter$ViewHolder_ViewBinding(FamilyMemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent from source or the view has the wrong class. The quoted field
    // name goes into that error message.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", AppCompatTextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", AppCompatImageView.class);
    target.ll_container = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'll_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind hits the null check above and throws
    // instead of running again.
    this.target = null;

    target.tv_name = null;
    target.tv_email = null;
    target.iv_delete = null;
    target.ll_container = null;
  }
}
