/*
 * Connects LoginActivity's layout to its fields and handlers: the constructor looks up each view
 * by id, fills the six annotated fields, and attaches listeners that call the activity's methods.
 * Both edit texts route afterTextChanged to the same onTextChanged, clicks go through
 * DebouncingOnClickListener, and the eye image gets a raw touch listener. The views and watchers
 * are kept in fields so that unbind can detach every listener and null the activity's fields.
 * unbind works once per binding, and a second call throws.
 */
package com.cymelix.loginregistration;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * Each View field keeps a view that a listener was attached to, and each watcher field keeps the
   * exact TextWatcher instance, because removeTextChangedListener needs the same object that was
   * added.
   */
  private View emailView;
  private TextWatcher emailWatcher;
  private View passwordView;
  private TextWatcher passwordWatcher;
  private View signinView;
  private View recoverPasswordView;
  private View signupSigninView;
  private View maskView;
  private View backView;
  private View facebookView;
  private View twitterView;
  private View appleView;
  private View googleView;

  /**
   * Binds against the window's decor view, so ids are searched in the whole window content.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method that needed it for that failure's message.
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'onTextChanged'");
    // castView checks that the view is an AppCompatEditText before assigning it to the field.
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    emailView = view;
    // Only afterTextChanged forwards to the activity, matching the AFTER_TEXT_CHANGED callback;
    // the other two methods do nothing.
    emailWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    // The watcher is added through the HeapInternal helper rather than by calling
    // addTextChangedListener directly.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, emailWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onTextChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    passwordView = view;
    passwordWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTextChanged();
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, passwordWatcher);
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'Signin'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", AppCompatButton.class);
    signinView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so a quick double tap reaches Signin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Signin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recover_password, "field 'tv_recover_password' and method 'RecoverPassword'");
    target.tv_recover_password = Utils.castView(view, R.id.tv_recover_password, "field 'tv_recover_password'", AppCompatTextView.class);
    recoverPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.RecoverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_signup_signin, "field 'tv_action_signup_signin' and method 'GotoSignup'");
    target.tv_action_signup_signin = Utils.castView(view, R.id.tv_action_signup_signin, "field 'tv_action_signup_signin'", AppCompatTextView.class);
    signupSigninView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.GotoSignup();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mask, "field 'iv_mask' and method 'onMaskTouch'");
    target.iv_mask = Utils.castView(view, R.id.iv_mask, "field 'iv_mask'", AppCompatImageView.class);
    maskView = view;
    // Every MotionEvent goes to onMaskTouch, and returning true consumes the gesture, so the view
    // keeps receiving later events such as ACTION_UP; no performClick is called, which is why the
    // accessibility lint is suppressed on the constructor.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onMaskTouch(p1);
        return true;
      }
    });
    // This view and the four social icons are bound only for their click handlers; the activity
    // has no fields for them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onFacebookLogin'");
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter, "method 'onTwitterLogin'");
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwitterLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_apple, "method 'onAppleLogin'");
    appleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppleLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_google, "method 'onGoogleLogin'");
    googleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLogin();
      }
    });
  }

  /**
   * Clears the target first, so a repeated call throws IllegalStateException instead of touching
   * views that have already been released.
   */
  @CallSuper
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The six fields are cleared, and then each listener is detached from its stored view, so the
    // views no longer hold references into the activity.
    target.et_email = null;
    target.et_password = null;
    target.btn_signin = null;
    target.tv_recover_password = null;
    target.tv_action_signup_signin = null;
    target.iv_mask = null;

    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((TextView) passwordView).removeTextChangedListener(passwordWatcher);
    passwordWatcher = null;
    passwordView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    recoverPasswordView.setOnClickListener(null);
    recoverPasswordView = null;
    signupSigninView.setOnClickListener(null);
    signupSigninView = null;
    maskView.setOnTouchListener(null);
    maskView = null;
    backView.setOnClickListener(null);
    backView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    appleView.setOnClickListener(null);
    appleView = null;
    googleView.setOnClickListener(null);
    googleView = null;
  }
}
