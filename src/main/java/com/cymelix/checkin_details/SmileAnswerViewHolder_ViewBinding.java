/*
 * Sets the four bound views of a SmileAnswerViewHolder from its card view during the holder's
 * ButterKnife.bind call, and nulls them on unbind. The three typed lookups throw if an id is
 * missing or its view has another type. vw_statement is looked up as a plain View because only its
 * background is used.
 */
package com.cymelix.checkin_details;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class SmileAnswerViewHolder_ViewBinding implements Unbinder {
  private SmileAnswerViewHolder target;

  @UiThread
  public SmileAnswerViewHolder_ViewBinding(SmileAnswerViewHolder target, View source) {
    this.target = target;

    target.tv_no_of_statement = Utils.findRequiredViewAsType(source, R.id.tv_no_of_statement, "field 'tv_no_of_statement'", AppCompatTextView.class);
    target.tv_statement = Utils.findRequiredViewAsType(source, R.id.tv_statement, "field 'tv_statement'", AppCompatTextView.class);
    target.rv_smiley = Utils.findRequiredViewAsType(source, R.id.rv_smiley, "field 'rv_smiley'", RecyclerView.class);
    target.vw_statement = Utils.findRequiredView(source, R.id.vw_statement, "field 'vw_statement'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SmileAnswerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at the null check above.
    this.target = null;

    target.tv_no_of_statement = null;
    target.tv_statement = null;
    target.rv_smiley = null;
    target.vw_statement = null;
  }
}
