/*
 * Connects a ProcessBlockViewHolder to its item layout for ButterKnife. The constructor looks up
 * the pager and the three title text views by id and stores them in the holder's fields, and
 * unbind later clears them.
 */
package com.cymelix.blocks.process_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class ProcessBlockViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private ProcessBlockViewHolder target;

  @UiThread
  public ProcessBlockViewHolder_ViewBinding(ProcessBlockViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes ButterKnife throw
    // instead of leaving the field null.
    target.pagerProcessBlock = Utils
        .findRequiredViewAsType(source, R.id.pager_process_list, "field 'pagerProcessBlock'", ViewPager2.class);
    target.tv_block_title = Utils
        .findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils
        .findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'",
            AppCompatTextView.class);
    target.tv_program_title = Utils
        .findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessBlockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerProcessBlock = null;
    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
  }
}
