/*
 * Looks up the four views of a knowledge check answer holder and assigns them to its fields, then
 * nulls those fields again on unbind. The holder's bind and applyLayout use all four.
 */
package com.cymelix.blocks.knowledge_check;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import io.github.florent37.shapeofview.ShapeOfView;

public class KnowledgeCheckAdapter$KnowledgeCheckViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which the null check there relies on.
   */
  private KnowledgeCheckAdapter.KnowledgeCheckViewHolder target;

  @UiThread
  public KnowledgeCheckAdapter$KnowledgeCheckViewHolder_ViewBinding(
      KnowledgeCheckAdapter.KnowledgeCheckViewHolder target, View source) {
    this.target = target;

    target.ll_circle = Utils.findRequiredViewAsType(source, R.id.ll_circle, "field 'll_circle'", 
        LinearLayout.class);
    // The field tvChoice is read from the tv_kc_choice id. A missing id or a wrong view type
    // throws.
    target.tvChoice = Utils.findRequiredViewAsType(source, R.id.tv_kc_choice, "field 'tvChoice'", 
        AppCompatTextView.class);
    target.svKnowledgeCheck = Utils.findRequiredViewAsType(source, R.id.sv_knowledge_check, "field 'svKnowledgeCheck'", 
        ShapeOfView.class);
    target.ivKcChoice = Utils.findRequiredViewAsType(source, R.id.iv_kc_choice, "field 'ivKcChoice'", 
        AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCheckAdapter.KnowledgeCheckViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails on the null check instead of
    // running twice.
    this.target = null;

    target.ll_circle = null;
    target.tvChoice = null;
    target.svKnowledgeCheck = null;
    target.ivKcChoice = null;
  }
}
