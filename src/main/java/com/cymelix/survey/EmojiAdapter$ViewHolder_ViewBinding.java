/*
 * Connects EmojiAdapter.ViewHolder's iv_emoji field to the required image view in the row, failing
 * at once if it is missing, and clears that field again on unbind.
 */
package com.cymelix.survey;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class EmojiAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EmojiAdapter.ViewHolder target;

  @UiThread
  public EmojiAdapter$ViewHolder_ViewBinding(EmojiAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiAdapter.ViewHolder target = this.target;
    // unbind works once per binding, and a second call throws because the target is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_emoji = null;
  }
}
