/*
 * Looks up the four child views of a checkbox answer row by id and stores them in the view
 * holder's public fields, then sets those fields back to null in unbind. A missing id or a view of
 * the wrong class makes the constructor throw. unbind works only once, because it clears target
 * and a second call then throws IllegalStateException.
 */
package com.cymelix.blocks.knowledge_check_list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class KnowledgeCheckListAdapter$KnowledgeCheckListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is null once unbind has run, and that is how a repeated
   * unbind is detected.
   */
  private KnowledgeCheckListAdapter.KnowledgeCheckListViewHolder target;

  @UiThread
  public KnowledgeCheckListAdapter$KnowledgeCheckListViewHolder_ViewBinding(
      KnowledgeCheckListAdapter.KnowledgeCheckListViewHolder target, View source) {
    this.target = target;

    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions'", AppCompatTextView.class);
    target.cbKnowledgeCheck = Utils.findRequiredViewAsType(source, R.id.cb_knowledge_check, "field 'cbKnowledgeCheck'", AppCompatCheckBox.class);
    target.rl_knowledge_check = Utils.findRequiredViewAsType(source, R.id.rl_knowledge_check, "field 'rl_knowledge_check'", RelativeLayout.class);
    // view_border is only used for its background and visibility, so it is looked up as a plain
    // View with no type check.
    target.view_border = Utils.findRequiredView(source, R.id.view_border, "field 'view_border'");
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeCheckListAdapter.KnowledgeCheckListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the holder is marked as unbound even though its
    // fields are reset afterwards.
    this.target = null;

    target.tvOptions = null;
    target.cbKnowledgeCheck = null;
    target.rl_knowledge_check = null;
    target.view_border = null;
  }
}
