/*
 * Fills the three view fields of a key message row holder from its inflated row view, and clears
 * them again on unbind. This constructor must run before the holder's bind touches those fields.
 */
package com.cymelix.blocks.key_message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

public class KeyMessageAdapter$KeyMessageViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind is detected.
   */
  private KeyMessageAdapter.KeyMessageViewHolder target;

  @UiThread
  public KeyMessageAdapter$KeyMessageViewHolder_ViewBinding(
      KeyMessageAdapter.KeyMessageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // type, so the layout and the field types must stay in step.
    target.tvKeyMessage = Utils.findRequiredViewAsType(source, R.id.tv_key_message, "field 'tvKeyMessage'", 
        HTMLTextView.class);
    target.iv_key_message_icon = Utils.findRequiredViewAsType(source, R.id.iv_key_message_icon, "field 'iv_key_message_icon'", 
        AppCompatImageView.class);
    target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", 
        AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KeyMessageAdapter.KeyMessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvKeyMessage = null;
    target.iv_key_message_icon = null;
    target.tv_number = null;
  }
}
