/*
 * Binds the program list's row holder to its layout by finding four required views (name and
 * description text, plus play and lock images) in the given source view. Each lookup also checks
 * the view's type. Calling unbind nulls all four fields and the stored target, so a second unbind
 * throws instead of clearing anything again.
 */
package com.cymelix.learn;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class LearnProgramListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LearnProgramListAdapter.ViewHolder target;

  @UiThread
  public LearnProgramListAdapter$ViewHolder_ViewBinding(LearnProgramListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_prog_name = Utils.findRequiredViewAsType(source, R.id.tv_prog_name, "field 'tv_prog_name'", AppCompatTextView.class);
    target.tv_prog_desc = Utils.findRequiredViewAsType(source, R.id.tv_prog_desc, "field 'tv_prog_desc'", AppCompatTextView.class);
    // The play and lock images are both bound here because the holder's bind always shows one of
    // them and hides the other.
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", AppCompatImageView.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnProgramListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes this binding single-use.
    this.target = null;

    target.tv_prog_name = null;
    target.tv_prog_desc = null;
    target.iv_play = null;
    target.iv_lock = null;
  }
}
