/*
 * Connects a comment row's three text views to the holder's fields by looking each one up in the
 * row view by resource id, and disconnects them again when unbind is called. The constructor must
 * run before unbind, and unbind may run only once for each binding.
 */
package com.cymelix.blocks.free_text;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class FreeTextCommentAdapter$FreeTextCommentViewHolder_ViewBinding implements Unbinder {
  private FreeTextCommentAdapter.FreeTextCommentViewHolder target;

  @UiThread
  public FreeTextCommentAdapter$FreeTextCommentViewHolder_ViewBinding(
      FreeTextCommentAdapter.FreeTextCommentViewHolder target, View source) {
    this.target = target;

    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", AppCompatTextView.class);
    target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tv_comment'", AppCompatTextView.class);
    target.tv_date_time = Utils.findRequiredViewAsType(source, R.id.tv_date_time, "field 'tv_date_time'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeTextCommentAdapter.FreeTextCommentViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_user_name = null;
    target.tv_comment = null;
    target.tv_date_time = null;
  }
}
