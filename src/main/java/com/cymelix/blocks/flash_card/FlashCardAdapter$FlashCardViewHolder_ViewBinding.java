/*
 * Binds the nine view fields of the flash card adapter's inner row holder to views in an inflated
 * card layout, and clears them again. The constructor looks up each field by its resource id in
 * the source view. unbind reverses this, and it can run only once per binding object.
 */
package com.cymelix.blocks.flash_card;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class FlashCardAdapter$FlashCardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind, and that null marks the binding
   * as used up.
   */
  private FlashCardAdapter.FlashCardViewHolder target;

  @UiThread
  public FlashCardAdapter$FlashCardViewHolder_ViewBinding(
      FlashCardAdapter.FlashCardViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class, so a layout without any one of these ids fails here, before bindCard runs.
    target.ll_flash_card_iamge = Utils.findRequiredViewAsType(source, R.id.ll_flash_card_iamge, "field 'll_flash_card_iamge'", LinearLayout.class);
    target.ll_flash_card_text = Utils.findRequiredViewAsType(source, R.id.ll_flash_card_text, "field 'll_flash_card_text'", LinearLayout.class);
    target.ll_flash_card_back_text = Utils.findRequiredViewAsType(source, R.id.ll_flash_card_back_text, "field 'll_flash_card_back_text'", LinearLayout.class);
    target.ll_flash_card_back_image = Utils.findRequiredViewAsType(source, R.id.ll_flash_card_back_image, "field 'll_flash_card_back_image'", LinearLayout.class);
    target.flip_view = Utils.findRequiredViewAsType(source, R.id.flip_view, "field 'flip_view'", EasyFlipView.class);
    target.img_flash_card_image_front = Utils.findRequiredViewAsType(source, R.id.img_flash_card_image_front, "field 'img_flash_card_image_front'", AppCompatImageView.class);
    target.img_flash_card_image_back = Utils.findRequiredViewAsType(source, R.id.img_flash_card_image_back, "field 'img_flash_card_image_back'", AppCompatImageView.class);
    target.tv_flash_card_number_front_text = Utils.findRequiredViewAsType(source, R.id.tv_flash_card_number_front_text, "field 'tv_flash_card_number_front_text'", AppCompatTextView.class);
    target.tv_flash_card_number_back_text = Utils.findRequiredViewAsType(source, R.id.tv_flash_card_number_back_text, "field 'tv_flash_card_number_back_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashCardAdapter.FlashCardViewHolder target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the card views, so any bindCard call
    // after this point would hit null fields.
    target.ll_flash_card_iamge = null;
    target.ll_flash_card_text = null;
    target.ll_flash_card_back_text = null;
    target.ll_flash_card_back_image = null;
    target.flip_view = null;
    target.img_flash_card_image_front = null;
    target.img_flash_card_image_back = null;
    target.tv_flash_card_number_front_text = null;
    target.tv_flash_card_number_back_text = null;
  }
}
