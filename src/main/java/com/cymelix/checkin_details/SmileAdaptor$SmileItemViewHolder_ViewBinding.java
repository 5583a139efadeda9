/*
 * Wires the emoji image and count text of a SmileAdaptor.SmileItemViewHolder from its row view
 * when the holder's constructor calls ButterKnife.bind, and releases them on unbind. The image
 * must be a RoundedImageView and the count an AppCompatTextView, or the required lookup throws.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class SmileAdaptor$SmileItemViewHolder_ViewBinding implements Unbinder {
  private SmileAdaptor.SmileItemViewHolder target;

  @UiThread
  public SmileAdaptor$SmileItemViewHolder_ViewBinding(SmileAdaptor.SmileItemViewHolder target, View source) {
    this.target = target;

    target.iv_emoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'iv_emoji'", RoundedImageView.class);
    target.tv_smile_count = Utils.findRequiredViewAsType(source, R.id.tv_smile_count, "field 'tv_smile_count'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmileAdaptor.SmileItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of repeating the clear.
    this.target = null;

    target.iv_emoji = null;
    target.tv_smile_count = null;
  }
}
