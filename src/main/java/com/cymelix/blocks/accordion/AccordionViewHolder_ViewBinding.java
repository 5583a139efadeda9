/*
 * Fills the four view fields of AccordionViewHolder by looking each one up by id in the block row
 * and casting it to the field's type. unbind sets the fields back to null and throws if it is
 * called a second time.
 */
package com.cymelix.blocks.accordion;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class AccordionViewHolder_ViewBinding implements Unbinder {
  private AccordionViewHolder target;

  @UiThread
  public AccordionViewHolder_ViewBinding(AccordionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing or the view has another type.
    // For example, rvAccordion must be a RecyclerView.
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.rvAccordion = Utils.findRequiredViewAsType(source, R.id.rvAccordion, "field 'rvAccordion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccordionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before releasing the fields marks this binding as used up, so a repeated
    // unbind hits the check above.
    this.target = null;

    target.tv_program_title = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.rvAccordion = null;
  }
}
