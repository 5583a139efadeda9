/*
 * Connects StatisticsFragment's five view fields to the views under a given root and later
 * disconnects them. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is absent or has another type, and assigns it to the fragment. unbind sets
 * those fields and its own target reference to null.
 */
package com.cymelix.statistics;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; it is null after unbind, which is how a second unbind is
   * detected.
   */
  private StatisticsFragment target;

  @UiThread
  public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
    this.target = target;

    target.rv_statistics = Utils.findRequiredViewAsType(source, R.id.rv_statistics, "field 'rv_statistics'", RecyclerView.class);
    target.tv_average_session_time = Utils.findRequiredViewAsType(source, R.id.tv_average_session_time, "field 'tv_average_session_time'", AppCompatTextView.class);
    target.tv_longest_session_time = Utils.findRequiredViewAsType(source, R.id.tv_longest_session_time, "field 'tv_longest_session_time'", AppCompatTextView.class);
    target.ll_Averange_Longest = Utils.findRequiredViewAsType(source, R.id.ll_Averange_Longest, "field 'll_Averange_Longest'", LinearLayout.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_statistics = null;
    target.tv_average_session_time = null;
    target.tv_longest_session_time = null;
    target.ll_Averange_Longest = null;
    target.ll_headerlayout = null;
  }
}
