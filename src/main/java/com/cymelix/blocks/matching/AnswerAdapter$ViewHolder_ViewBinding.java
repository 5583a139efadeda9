/*
 * Looks up the four views of an answer row by resource id and stores them in the matching public
 * fields of AnswerAdapter.ViewHolder, then clears those fields on unbind. The constructor must run
 * first, and unbind works only once, because the second call finds no target and throws.
 */
package com.cymelix.blocks.matching;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import io.github.florent37.shapeofview.ShapeOfView;

public class AnswerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AnswerAdapter.ViewHolder target;

  @UiThread
  public AnswerAdapter$ViewHolder_ViewBinding(AnswerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is missing from the row or the
    // view has another type.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    target.sv_answer = Utils.findRequiredViewAsType(source, R.id.sv_answer, "field 'sv_answer'", ShapeOfView.class);
    target.img_answer = Utils.findRequiredViewAsType(source, R.id.img_answer, "field 'img_answer'", AppCompatImageView.class);
    target.tv_ans = Utils.findRequiredViewAsType(source, R.id.tv_ans, "field 'tv_ans'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnswerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeated unbind fails at
    // the check above.
    this.target = null;

    target.fl_main = null;
    target.sv_answer = null;
    target.img_answer = null;
    target.tv_ans = null;
  }
}
