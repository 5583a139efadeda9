/*
 * Wires RegistrationActivity's layout to its fields and handlers through ButterKnife. The
 * constructor looks up each view by id, stores it in the matching activity field, and attaches a
 * listener that forwards events to an activity method. The four text fields share one watcher
 * shape that calls onTextChanged, both checkboxes call onChackedChanged, the mask image forwards
 * raw touches, and the other views get click listeners. The binding keeps its own reference to
 * every view that has a listener, so unbind can detach them and null its fields and the activity's
 * fields; unbind may run only once per binding.
 */
package com.cymelix.loginregistration;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

public class RegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats null as the sign that the bindings
   * were already released.
   */
  private RegistrationActivity target;

  /**
   * Each *View field keeps the exact view a listener was attached to, including views with no
   * activity field such as iv_back, so unbind can remove that listener later.
   */
  private View etFnameView;

  /**
   * Watchers are stored because removeTextChangedListener needs the same instance that was added;
   * a newly built watcher would not match.
   */
  private TextWatcher etFnameTextWatcher;

  private View etLnameView;

  private TextWatcher etLnameTextWatcher;

  private View etEmailView;

  private TextWatcher etEmailTextWatcher;

  private View etPasswordView;

  private TextWatcher etPasswordTextWatcher;

  private View cbTncView;

  private View cbPrivacyView;

  private View btnSignupView;

  private View ivMaskView;

  private View ivBackView;

  private View ivFacebookView;

  private View ivAppleView;

  private View ivTwitterView;

  private View ivGoogleView;

  private View tvActionLoginView;

  @UiThread
  public RegistrationActivity_ViewBinding(RegistrationActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found; this must run after setContentView or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public RegistrationActivity_ViewBinding(final RegistrationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if the id is
    // absent; castView then throws if the view is not an AppCompatEditText.
    view = Utils.findRequiredView(source, R.id.et_fname, "field 'et_fname' and method 'onTextChanged'");
    target.et_fname = Utils.castView(view, R.id.et_fname, "field 'et_fname'", AppCompatEditText.class);
    etFnameView = view;
    // Only afterTextChanged does work, running target.onTextChanged once per edit after the text
    // has changed; the other two callbacks are empty.
    etFnameTextWatcher = new TextWatcher() {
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
    // The watcher is added through HeapInternal's wrapper rather than directly on the TextView;
    // unbind removes it with removeTextChangedListener on the same view.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((android.widget.TextView) view, etFnameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_lname, "field 'et_lname' and method 'onTextChanged'");
    target.et_lname = Utils.castView(view, R.id.et_lname, "field 'et_lname'", AppCompatEditText.class);
    etLnameView = view;
    etLnameTextWatcher = new TextWatcher() {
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
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((android.widget.TextView) view, etLnameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'onTextChanged'");
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    etEmailView = view;
    etEmailTextWatcher = new TextWatcher() {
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
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((android.widget.TextView) view, etEmailTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_password, "field 'et_password' and method 'onTextChanged'");
    target.et_password = Utils.castView(view, R.id.et_password, "field 'et_password'", AppCompatEditText.class);
    etPasswordView = view;
    etPasswordTextWatcher = new TextWatcher() {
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
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((android.widget.TextView) view, etPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.cb_tnc, "field 'cb_tnc' and method 'onChackedChanged'");
    target.cb_tnc = Utils.castView(view, R.id.cb_tnc, "field 'cb_tnc'", AppCompatCheckBox.class);
    cbTncView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The event goes to HeapInternal first, then onChackedChanged is called without the view
        // or the checked flag, so the activity must read cb_tnc and cb_privacy itself.
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(p0,p1);
        target.onChackedChanged();
      }
    });
    // tv_tnc has no handler, so it is found and cast in one call and no view reference is kept for
    // unbind.
    target.tv_tnc = Utils.findRequiredViewAsType(source, R.id.tv_tnc, "field 'tv_tnc'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cb_privacy, "field 'cb_privacy' and method 'onChackedChanged'");
    target.cb_privacy = Utils.castView(view, R.id.cb_privacy, "field 'cb_privacy'", AppCompatCheckBox.class);
    cbPrivacyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(p0,p1);
        target.onChackedChanged();
      }
    });
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btn_signup' and method 'Signup'");
    target.btn_signup = Utils.castView(view, R.id.btn_signup, "field 'btn_signup'", AppCompatButton.class);
    btnSignupView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending, so a quick double tap calls Signup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.Signup(); }
    });
    target.tv_social_login_text = Utils.findRequiredViewAsType(source, R.id.tv_social_login_text, "field 'tv_social_login_text'", AppCompatTextView.class);
    target.ll_social = Utils.findRequiredViewAsType(source, R.id.ll_social, "field 'll_social'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_mask, "field 'iv_mask' and method 'onMaskTouch'");
    target.iv_mask = Utils.castView(view, R.id.iv_mask, "field 'iv_mask'", AppCompatImageView.class);
    ivMaskView = view;
    // Touches, not clicks, are forwarded: each MotionEvent goes to onMaskTouch, and returning true
    // consumes it so the view keeps getting the rest of the gesture, such as ACTION_UP after
    // ACTION_DOWN.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        target.onMaskTouch(p1);
        return true;
      }
    });
    // iv_back, the social icons and tv_action_login have no activity field; only their methods are
    // bound, so the description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'GotoSignin'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.GotoSignin(); }
    });
    view = Utils.findRequiredView(source, R.id.iv_facebook, "method 'onFacebookLogin'");
    ivFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.onFacebookLogin(); }
    });
    view = Utils.findRequiredView(source, R.id.iv_apple, "method 'onAppleLogin'");
    ivAppleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.onAppleLogin(); }
    });
    view = Utils.findRequiredView(source, R.id.iv_twitter, "method 'onTwitterLogin'");
    ivTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.onTwitterLogin(); }
    });
    view = Utils.findRequiredView(source, R.id.iv_google, "method 'onGoogleLogin'");
    ivGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.onGoogleLogin(); }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_login, "method 'onActionLoginClick'");
    tvActionLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) { target.onActionLoginClick(); }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationActivity target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the released layout.
    target.et_fname = null;
    target.et_lname = null;
    target.et_email = null;
    target.et_password = null;
    target.cb_tnc = null;
    target.tv_tnc = null;
    target.cb_privacy = null;
    target.tv_privacy = null;
    target.btn_signup = null;
    target.tv_social_login_text = null;
    target.ll_social = null;
    target.iv_mask = null;

    ((TextView) etFnameView).removeTextChangedListener(etFnameTextWatcher);
    // The watcher is removed from its view on the line above before being nulled; after this
    // assignment the instance is gone and could no longer be removed.
    etFnameTextWatcher = null;
    etFnameView = null;
    ((TextView) etLnameView).removeTextChangedListener(etLnameTextWatcher);
    etLnameTextWatcher = null;
    etLnameView = null;
    ((TextView) etEmailView).removeTextChangedListener(etEmailTextWatcher);
    etEmailTextWatcher = null;
    etEmailView = null;
    ((TextView) etPasswordView).removeTextChangedListener(etPasswordTextWatcher);
    etPasswordTextWatcher = null;
    etPasswordView = null;
    ((CompoundButton) cbTncView).setOnCheckedChangeListener(null);
    // Checkbox listeners are cleared by passing null, which releases the anonymous listeners that
    // capture target.
    cbTncView = null;
    ((CompoundButton) cbPrivacyView).setOnCheckedChangeListener(null);
    cbPrivacyView = null;
    // Click and touch listeners are likewise cleared with null before the view reference is
    // dropped.
    btnSignupView.setOnClickListener(null);
    btnSignupView = null;
    ivMaskView.setOnTouchListener(null);
    ivMaskView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFacebookView.setOnClickListener(null);
    ivFacebookView = null;
    ivAppleView.setOnClickListener(null);
    ivAppleView = null;
    ivTwitterView.setOnClickListener(null);
    ivTwitterView = null;
    ivGoogleView.setOnClickListener(null);
    ivGoogleView = null;
    tvActionLoginView.setOnClickListener(null);
    tvActionLoginView = null;
  }
}
