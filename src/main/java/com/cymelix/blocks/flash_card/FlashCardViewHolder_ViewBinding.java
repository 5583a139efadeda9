/*
 * Binds the block holder's three header text views and its nested card grid by resource id, and
 * clears those fields on unbind. findRequiredViewAsType fails when an id is missing or has the
 * wrong view class.
 */
package com.cymelix.blocks.flash_card;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class FlashCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the binding is already used up.
   */
  private FlashCardViewHolder target;

  @UiThread
  public FlashCardViewHolder_ViewBinding(FlashCardViewHolder target, View source) {
    this.target = target;

    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.rvFlashCardImage = Utils.findRequiredViewAsType(source, R.id.rv_flash_card_image, "field 'rvFlashCardImage'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashCardViewHolder target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, bindBlock on the same holder would hit null views.
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.rvFlashCardImage = null;
  }
}
