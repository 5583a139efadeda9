/*
 * Looks up the reset-password views under a root view, stores them in the activity's fields, and
 * sends their events back to activity methods. Both password fields share one callback: after any
 * edit to either, target.onTextChanged() runs. Both mask icons share onMaskTouch and consume their
 * touches. The view and watcher fields exist so unbind can detach the same listeners it added, and
 * unbind can succeed only once, because it sets target to null.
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

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Wires the reset-password screen's views, text watchers and touch and click handlers to the
 * target activity; unbind() undoes every binding made here.
 */
public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and doubles as the flag that tells unbind whether
   * bindings are still live.
   */
  private ResetPasswordActivity target;

  private View newPasswordView;

  private TextWatcher newPasswordWatcher;

  private View confPasswordView;

  private TextWatcher confPasswordWatcher;

  private View recoverPasswordView;

  private View newMaskView;

  private View confMaskView;

  private View backView;

  @UiThread
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    // The window's decor view is the search root, so the ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method being bound, for the failure reported when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.et_new_password, "field 'et_new_password' and method 'onTextChanged'");
    target.et_new_password = Utils.castView(view, R.id.et_new_password, "field 'et_new_password'", AppCompatEditText.class);
    newPasswordView = view;
    // Only afterTextChanged forwards; the other two callbacks stay empty so the activity hears
    // once per edit, after the Editable already holds the new text.
    newPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged();
      }
    };
    // The same watcher instance is kept in newPasswordWatcher because unbind must pass that exact
    // object to removeTextChangedListener.
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(((TextView) view), newPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.et_conf_password, "field 'et_conf_password' and method 'onTextChanged'");
    target.et_conf_password = Utils.castView(view, R.id.et_conf_password, "field 'et_conf_password'", AppCompatEditText.class);
    confPasswordView = view;
    confPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onTextChanged();
      }
    };
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener(((TextView) view), confPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.btn_recover_password, "field 'btn_recover_password' and method 'recoverPassword'");
    target.btn_recover_password = Utils.castView(view, R.id.btn_recover_password, "field 'btn_recover_password'", AppCompatButton.class);
    recoverPasswordView = view;
    // The debouncing listener filters rapid repeat taps before calling doClick, so one burst of
    // taps does not start several recoveries.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.recoverPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_new_pass_mask, "field 'iv_new_pass_mask' and method 'onMaskTouch'");
    target.iv_new_pass_mask = Utils.castView(view, R.id.iv_new_pass_mask, "field 'iv_new_pass_mask'", AppCompatImageView.class);
    newMaskView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        target.onMaskTouch(touched,event);
        // Returning true consumes the event, so the icon keeps receiving the rest of the gesture
        // after ACTION_DOWN and the touch goes no further.
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_conf_pass_mask, "field 'iv_conf_pass_mask' and method 'onMaskTouch'");
    target.iv_conf_pass_mask = Utils.castView(view, R.id.iv_conf_pass_mask, "field 'iv_conf_pass_mask'", AppCompatImageView.class);
    confMaskView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        target.onMaskTouch(touched,event);
        return true;
      }
    });
    // The back icon has no field on the activity, only a click method, so it is neither cast nor
    // assigned.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackclick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackclick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // Guards against a second unbind, since by then every view and listener reference below has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after the bindings are released.
    target.et_new_password = null;
    target.et_conf_password = null;
    target.btn_recover_password = null;
    target.iv_new_pass_mask = null;
    target.iv_conf_pass_mask = null;

    ((TextView) newPasswordView).removeTextChangedListener(newPasswordWatcher);
    // The watcher is dropped only after the removal call above, which needed the same instance
    // that was added.
    newPasswordWatcher = null;
    newPasswordView = null;
    ((TextView) confPasswordView).removeTextChangedListener(confPasswordWatcher);
    confPasswordWatcher = null;
    confPasswordView = null;
    // Clearing listeners releases the anonymous classes, each of which captures target.
    recoverPasswordView.setOnClickListener(null);
    recoverPasswordView = null;
    newMaskView.setOnTouchListener(null);
    newMaskView = null;
    confMaskView.setOnTouchListener(null);
    confMaskView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
