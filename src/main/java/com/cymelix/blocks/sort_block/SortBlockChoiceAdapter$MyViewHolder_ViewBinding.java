/*
 * Connects a SortBlockChoiceAdapter.MyViewHolder to its choice layout for ButterKnife. It finds
 * the answer text, the clickable container and the answer image by id, and clears them in unbind.
 */
package com.cymelix.blocks.sort_block;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class SortBlockChoiceAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SortBlockChoiceAdapter.MyViewHolder target;

  @UiThread
  public SortBlockChoiceAdapter$MyViewHolder_ViewBinding(SortBlockChoiceAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each view is required, so a missing id or a wrong view type throws instead of binding null.
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_choice, "field 'tvChoice'", AppCompatTextView.class);
    target.rlChoice = Utils.findRequiredViewAsType(source, R.id.rl_choice, "field 'rlChoice'", RelativeLayout.class);
    target.iv_sort_answer = Utils
        .findRequiredViewAsType(source, R.id.iv_sort_answer, "field 'iv_sort_answer'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before its view fields, so a second unbind throws rather than clearing
    // twice.
    SortBlockChoiceAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoice = null;
    target.rlChoice = null;
    target.iv_sort_answer = null;
  }
}
