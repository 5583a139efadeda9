/*
 * Fills the activity's toolbar, title, pager and tab fields from the view hierarchy, failing fast
 * if any required id is missing. unbind nulls those fields and refuses to run twice. The
 * one-argument constructor uses the window's decor view as the lookup root, so the content view
 * must already be set.
 */
package com.cymelix.checkin_details;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.google.android.material.tabs.TabLayout;

public class CheckInLeaderBoardActivity_ViewBinding implements Unbinder {
  private CheckInLeaderBoardActivity target;
  
  @UiThread
  public CheckInLeaderBoardActivity_ViewBinding(CheckInLeaderBoardActivity activity) {
    // The decor view is the root of the whole window, so ids set through setContentView are found
    // under it.
    this(activity, activity.getWindow().getDecorView());
  }
  
  @UiThread
  public CheckInLeaderBoardActivity_ViewBinding(CheckInLeaderBoardActivity activity, View view) {
    this.target = activity;
    // The explicit type arguments only restate the class argument; each lookup throws if the id is
    // absent or the view has another type.
    activity.toolbar = Utils.<Toolbar>findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.toolbar_title = Utils.<TextView>findRequiredViewAsType(view, R.id.home_toolbar_title, "field 'toolbar_title'", TextView.class);
    activity.pager_leader_board = Utils.<ViewPager2>findRequiredViewAsType(view, R.id.pager_leader_board, "field 'pager_leader_board'", ViewPager2.class);
    activity.tab_check_in_leader_board = Utils.<TabLayout>findRequiredViewAsType(view, R.id.tab_check_in_leader_board, "field 'tab_check_in_leader_board'", TabLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first turns a second call into an IllegalStateException rather than a silent
    // repeat.
    CheckInLeaderBoardActivity checkInLeaderBoardActivity = this.target;
    if (checkInLeaderBoardActivity != null) {
      this.target = null;
      checkInLeaderBoardActivity.toolbar = null;
      checkInLeaderBoardActivity.toolbar_title = null;
      checkInLeaderBoardActivity.pager_leader_board = null;
      checkInLeaderBoardActivity.tab_check_in_leader_board = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
