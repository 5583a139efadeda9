/*
 * Connects the five views of an accordion row to the fields of AccordionAdapter.MyViewHolder. The
 * constructor finds each view by id inside the row's root view and casts it to the field's type.
 * unbind releases those references and works only once for each binding object.
 */
package com.cymelix.blocks.accordion;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

public class AccordionAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields get filled. unbind sets it to null, so a second unbind call
   * can be detected.
   */
  private AccordionAdapter.MyViewHolder target;

  @UiThread
  public AccordionAdapter$MyViewHolder_ViewBinding(AccordionAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // row or the view has another type. So the row layout must contain all five ids with matching
    // widget types.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", HTMLTextView.class);
    target.ivExpandCollapse = Utils.findRequiredViewAsType(source, R.id.iv_expand_collapse, "field 'ivExpandCollapse'", AppCompatImageView.class);
    target.ll_accordion_header = Utils.findRequiredViewAsType(source, R.id.ll_accordion_header, "field 'll_accordion_header'", LinearLayout.class);
    target.ll_accordion = Utils.findRequiredViewAsType(source, R.id.ll_accordion, "field 'll_accordion'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccordionAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvDescription = null;
    target.ivExpandCollapse = null;
    target.ll_accordion_header = null;
    target.ll_accordion = null;
  }
}
