/*
 * Looks up the nine views of a statement card by id and stores them in the card holder's fields,
 * then clears them on unbind. The constructor expects the card's root view as source, since every
 * lookup is required and throws when an id is missing. Unbind works once per binding: the first
 * call drops the holder reference, and a second throws IllegalStateException.
 */
package com.cymelix.checkin_details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class RateAnswerViewHolder_ViewBinding implements Unbinder {
  private RateAnswerViewHolder target;

  @UiThread
  public RateAnswerViewHolder_ViewBinding(RateAnswerViewHolder target, View source) {
    this.target = target;

    // Each typed lookup also throws if the found view is not of the given class; the message names
    // the field.
    target.tv_no_of_statement = Utils.findRequiredViewAsType(source, R.id.tv_no_of_statement, "field 'tv_no_of_statement'", AppCompatTextView.class);
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    target.tv_average_rate = Utils.findRequiredViewAsType(source, R.id.tv_average_rate, "field 'tv_average_rate'", AppCompatTextView.class);
    target.tv_rating_status = Utils.findRequiredViewAsType(source, R.id.tv_rating_status, "field 'tv_rating_status'", AppCompatTextView.class);
    target.rv_ratting = Utils.findRequiredViewAsType(source, R.id.rv_ratting, "field 'rv_ratting'", RecyclerView.class);
    // The untyped lookup is enough because the field is a plain View.
    target.vw_statement = Utils.findRequiredView(source, R.id.vw_statement, "field 'vw_statement'");
    target.ll_rate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    target.tv_view_all = Utils.findRequiredViewAsType(source, R.id.tv_view_all, "field 'tv_view_all'", AppCompatTextView.class);
    target.iv_ratting_status = Utils.findRequiredViewAsType(source, R.id.iv_ratting_status, "field 'iv_ratting_status'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RateAnswerViewHolder target = this.target;
    // The guard stops a repeated unbind from acting on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder keeps no references to the card's views.
    target.tv_no_of_statement = null;
    target.tv_statement = null;
    target.tv_average_rate = null;
    target.tv_rating_status = null;
    target.rv_ratting = null;
    target.vw_statement = null;
    target.ll_rate = null;
    target.tv_view_all = null;
    target.iv_ratting_status = null;
  }
}
