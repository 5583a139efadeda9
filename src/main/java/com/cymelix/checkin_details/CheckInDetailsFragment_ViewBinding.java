/*
 * Looks up the fragment's required views by id under the given root view and stores them in the
 * fragment's fields. It also wires the two arrow views to the fragment's onPreClick and onNxtClick
 * through debouncing click listeners. unbind reverses this: it nulls those fields and detaches
 * both listeners, and it may run only once per binding.
 */
package com.cymelix.checkin_details;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.TintableImageView;

import butterknife.internal.DebouncingOnClickListener;

public class CheckInDetailsFragment_ViewBinding implements Unbinder {
  private CheckInDetailsFragment target;

  /**
   * Kept so unbind can detach the click listener set on the previous-arrow view; the fragment
   * field alone would not be enough once it is nulled.
   */
  private View arrowPreView;

  private View arrowNxtView;

  @UiThread
  public CheckInDetailsFragment_ViewBinding(final CheckInDetailsFragment fragment, View view) {
    this.target = fragment;
    fragment.vp_check_in = Utils.findRequiredViewAsType(view, R.id.vp_check_in, "field 'vp_check_in'", ViewPager2.class);
    fragment.tv_loading = Utils.findRequiredViewAsType(view, R.id.tv_loading, "field 'tv_loading'", AppCompatTextView.class);
    fragment.rl_chart = Utils.findRequiredViewAsType(view, R.id.rl_chart, "field 'rl_chart'", RelativeLayout.class);
    fragment.rv_emoji = Utils.findRequiredViewAsType(view, R.id.rv_emoji, "field 'rv_emoji'", RecyclerView.class);
    // Found as a plain View first because the same view serves both as a field and as a click
    // target; the description names both so a lookup failure can report either use.
    View view2 = Utils.findRequiredView(view, R.id.iv_arrow_pre, "field 'iv_arrow_pre' and method 'onPreClick'");
    fragment.iv_arrow_pre = Utils.castView(view2, R.id.iv_arrow_pre, "field 'iv_arrow_pre'", TintableImageView.class);
    this.arrowPreView = view2;
    // Butter Knife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled, so fast double taps step the fragment only once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onPreClick();
      }
    });
    // Reuses view2 for the next-arrow view after its reference is saved in arrowPreView.
    view2 = Utils.findRequiredView(view, R.id.iv_arrow_nxt, "field 'iv_arrow_nxt' and method 'onNxtClick'");
    fragment.iv_arrow_nxt = Utils.castView(view2, R.id.iv_arrow_nxt, "field 'iv_arrow_nxt'", TintableImageView.class);
    this.arrowNxtView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onNxtClick();
      }
    });
    fragment.tv_check_in_occ = Utils.findRequiredViewAsType(view, R.id.tv_check_in_occ, "field 'tv_check_in_occ'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read into a local and nulled before the fields are cleared, so a second unbind
    // call sees null and throws instead of clearing twice.
    CheckInDetailsFragment checkInDetailsFragment = this.target;
    if (checkInDetailsFragment != null) {
      this.target = null;
      checkInDetailsFragment.vp_check_in = null;
      checkInDetailsFragment.tv_loading = null;
      checkInDetailsFragment.rl_chart = null;
      checkInDetailsFragment.rv_emoji = null;
      checkInDetailsFragment.iv_arrow_pre = null;
      checkInDetailsFragment.iv_arrow_nxt = null;
      checkInDetailsFragment.tv_check_in_occ = null;
      // Listeners are removed before the references are dropped, so the arrow views stop holding
      // the anonymous listeners and, through them, the fragment.
      this.arrowPreView.setOnClickListener(null);
      this.arrowPreView = null;
      this.arrowNxtView.setOnClickListener(null);
      this.arrowNxtView = null;
      return;
    } 
    throw new IllegalStateException("Bindings already cleared.");
  }
}
