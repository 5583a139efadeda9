/*
 * Assigns the six bound views of a ScaleAnswerViewHolder from its card view and nulls them on
 * unbind. It is reached from ButterKnife.bind in the holder's constructor, so every field is set
 * before bind can run. Each lookup is required: a missing id, or a view of the wrong type, stops
 * construction with an exception naming the field.
 */
package com.cymelix.checkin_details;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ScaleAnswerViewHolder_ViewBinding implements Unbinder {
  private ScaleAnswerViewHolder target;

  @UiThread
  public ScaleAnswerViewHolder_ViewBinding(ScaleAnswerViewHolder target, View source) {
    this.target = target;

    target.tv_no_of_statement = Utils.findRequiredViewAsType(source, R.id.tv_no_of_statement, "field 'tv_no_of_statement'", AppCompatTextView.class);
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    target.tv_average_rate = Utils.findRequiredViewAsType(source, R.id.tv_average_rate, "field 'tv_average_rate'", AppCompatTextView.class);
    target.rv_ratting = Utils.findRequiredViewAsType(source, R.id.rv_ratting, "field 'rv_ratting'", RecyclerView.class);
    target.ll_rate = Utils.findRequiredViewAsType(source, R.id.ll_rate, "field 'll_rate'", LinearLayout.class);
    // vw_statement is found as a plain View without a type cast, since only its background is set
    // later.
    target.vw_statement = Utils.findRequiredView(source, R.id.vw_statement, "field 'vw_statement'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ScaleAnswerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields turns a repeated unbind into an IllegalStateException at
    // the check above.
    this.target = null;

    target.tv_no_of_statement = null;
    target.tv_statement = null;
    target.tv_average_rate = null;
    target.rv_ratting = null;
    target.ll_rate = null;
    target.vw_statement = null;
  }
}
