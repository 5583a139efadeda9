/*
 * Looks up the text, radio button, row layout and divider of a single-choice answer row by id and
 * stores them in the view holder's public fields; unbind sets them back to null. A missing id or a
 * view of the wrong class makes the constructor throw. A second unbind throws
 * IllegalStateException because target is already cleared.
 */
package com.cymelix.blocks.knowledge_check_radio;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class KnowledgeCheckRadioAdapter$KnowledgeCheckRadioViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind so that a repeated call can be
   * detected.
   */
  private KnowledgeCheckRadioAdapter.KnowledgeCheckRadioViewHolder target;

  @UiThread
  public KnowledgeCheckRadioAdapter$KnowledgeCheckRadioViewHolder_ViewBinding(
      KnowledgeCheckRadioAdapter.KnowledgeCheckRadioViewHolder target, View source) {
    this.target = target;

    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", AppCompatTextView.class);
    target.rbKnowledgeCheck = Utils.findRequiredViewAsType(source, R.id.rb_knowledge_check, "field 'rbKnowledgeCheck'", RadioButton.class);
    target.rlKnowledgeCheck = Utils.findRequiredViewAsType(source, R.id.rl_knowledge_check, "field 'rlKnowledgeCheck'", RelativeLayout.class);
    // view_border is looked up as a plain View because only its background and visibility are
    // used.
    target.view_border = Utils.findRequiredView(source, R.id.view_border, "field 'view_border'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCheckRadioAdapter.KnowledgeCheckRadioViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, which marks the binding as finished before the holder's view
    // fields are reset.
    this.target = null;

    target.tvOptions = null;
    target.rbKnowledgeCheck = null;
    target.rlKnowledgeCheck = null;
    target.view_border = null;
  }
}
