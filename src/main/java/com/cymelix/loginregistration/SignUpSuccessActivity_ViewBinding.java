/*
 * Looks up the four text views of the sign-up success screen under a root view and assigns them to
 * the activity. Taps on the resend text and the back icon are forwarded to onResendMailClick and
 * ActionSignin. Only those two clickable views are kept in fields, so unbind can remove their
 * listeners. unbind nulls everything and throws if called a second time.
 */
package com.cymelix.loginregistration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds the sign-up success screen's text fields and the resend and back click handlers; unbind()
 * clears them.
 */
public class SignUpSuccessActivity_ViewBinding implements Unbinder {
  private SignUpSuccessActivity target;

  private View resendMailView;

  private View backView;

  @UiThread
  public SignUpSuccessActivity_ViewBinding(SignUpSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpSuccessActivity_ViewBinding(final SignUpSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Views with no listener are looked up and cast in one call and not kept locally.
    target.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", AppCompatTextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvResendMail, "field 'tvResendMail' and method 'onResendMailClick'");
    target.tvResendMail = Utils.castView(view, R.id.tvResendMail, "field 'tvResendMail'", AppCompatTextView.class);
    resendMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onResendMailClick();
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", AppCompatTextView.class);
    // The back icon is bound only for its click method; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ActionSignin'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ActionSignin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SignUpSuccessActivity target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_text = null;
    target.tv_email = null;
    target.tvResendMail = null;
    target.tvTimer = null;

    // Removing the listeners releases the anonymous classes that capture the activity.
    resendMailView.setOnClickListener(null);
    resendMailView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
