/*
 * ButterKnife binding for MlSubscriptionFragment: sets tvTitle and attaches a click listener to
 * the manage-account view that calls onManageAccountClick. unbind nulls the field, detaches the
 * listener, and throws if called a second time.
 */
package com.cymelix.program;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class MlSubscriptionFragment_ViewBinding implements Unbinder {
  private MlSubscriptionFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View manageAccountView;

  @UiThread
  public MlSubscriptionFragment_ViewBinding(final MlSubscriptionFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvMangeAccount, "method 'onManageAccountClick'");
    manageAccountView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap opens the account page only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onManageAccountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MlSubscriptionFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    manageAccountView.setOnClickListener(null);
    manageAccountView = null;
  }
}
