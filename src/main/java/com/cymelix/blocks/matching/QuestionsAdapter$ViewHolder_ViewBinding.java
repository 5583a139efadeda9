/*
 * Assigns QuestionsAdapter.ViewHolder's four view fields from the views under an item's root view,
 * matching them by id. unbind sets those fields back to null and raises an error if it is called
 * again.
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

public class QuestionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionsAdapter.ViewHolder target;

  @UiThread
  public QuestionsAdapter$ViewHolder_ViewBinding(QuestionsAdapter.ViewHolder target, View source) {
    this.target = target;

    // The binding fails here if the layout has no view with this id, or if the view is not a
    // FrameLayout.
    target.fl_main = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'fl_main'", FrameLayout.class);
    target.sv_question = Utils.findRequiredViewAsType(source, R.id.sv_question, "field 'sv_question'", ShapeOfView.class);
    target.img_question = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'img_question'", AppCompatImageView.class);
    target.tv_que = Utils.findRequiredViewAsType(source, R.id.tv_que, "field 'tv_que'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the null check above reject any second unbind.
    this.target = null;

    target.fl_main = null;
    target.sv_question = null;
    target.img_question = null;
    target.tv_que = null;
  }
}
