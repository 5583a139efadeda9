/*
 * Binds the group list's footer holder to its layout, filling the create-new-group text view from
 * the given source view. Calling unbind clears that field and the stored target, so a binding can
 * be released only once.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LearnGroupListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private LearnGroupListAdapter.FooterViewHolder target;

  @UiThread
  public LearnGroupListAdapter$FooterViewHolder_ViewBinding(
      LearnGroupListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source view or the view found is
    // not an AppCompatTextView.
    target.tv_create_new_group = Utils.findRequiredViewAsType(source, R.id.tv_create_new_group, "field 'tv_create_new_group'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnGroupListAdapter.FooterViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_create_new_group = null;
  }
}
