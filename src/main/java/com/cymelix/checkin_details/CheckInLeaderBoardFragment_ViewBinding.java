/*
 * Connects the fragment's two title views and list to its layout and routes taps on the left and
 * right arrows to onPreviousClick and onNextClick through debouncing listeners; unbind undoes all
 * of this and clears the references.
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

import butterknife.internal.DebouncingOnClickListener;

public class CheckInLeaderBoardFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private CheckInLeaderBoardFragment target;

  private View viewLeftArrow;

  private View viewRightArrow;

  @UiThread
  public CheckInLeaderBoardFragment_ViewBinding(final CheckInLeaderBoardFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or has a different view
    // type, so the layout must contain all three views.
    target.tvLeaderBoardTitle = Utils.findRequiredViewAsType(source, R.id.tvLeaderBoardTitle, "field 'tvLeaderBoardTitle'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.rvLeader = Utils.findRequiredViewAsType(source, R.id.rvLeader, "field 'rvLeader'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ivLeftArrow, "method 'onPreviousClick'");
    viewLeftArrow = view;
    // DebouncingOnClickListener drops a second tap that arrives right after the first, so a quick
    // double tap moves at most one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreviousClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRightArrow, "method 'onNextClick'");
    viewRightArrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInLeaderBoardFragment target = this.target;
    // Calling unbind a second time throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeaderBoardTitle = null;
    target.tvTitle = null;
    target.rvLeader = null;

    // Removing the listeners stops late taps from reaching a fragment whose views are already
    // cleared.
    viewLeftArrow.setOnClickListener(null);
    viewLeftArrow = null;
    viewRightArrow.setOnClickListener(null);
    viewRightArrow = null;
  }
}
