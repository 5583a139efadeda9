/*
 * Wires RecoverPasswordActivity's views: the email field and recover button are assigned to the
 * activity's fields, the email's afterTextChanged calls onTextChanged, and the button and back
 * icon get debounced click listeners. The bound views and the watcher are kept so that unbind can
 * remove each listener and clear the fields; a second unbind throws.
 */
package com.cymelix.loginregistration;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

public class RecoverPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind nulls it, which marks the binding as cleared.
   */
  private RecoverPasswordActivity target;

  private View emailView;
  /**
   * Kept so that unbind can pass the same instance to removeTextChangedListener.
   */
  private TextWatcher emailWatcher;
  private View recoverButtonView;
  private View backView;

  @UiThread
  public RecoverPasswordActivity_ViewBinding(RecoverPasswordActivity target) {
    // Looks up ids in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecoverPasswordActivity_ViewBinding(final RecoverPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_email, "field 'et_email' and method 'onTextChanged'");
    target.et_email = Utils.castView(view, R.id.et_email, "field 'et_email'", AppCompatEditText.class);
    emailView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback on the activity.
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
    HeapInternal.instrument_android_widget_TextView_addTextChangedListener((TextView) view, emailWatcher);
    view = Utils.findRequiredView(source, R.id.btn_recover_password, "field 'btn_recover_password' and method 'recoverPassword'");
    target.btn_recover_password = Utils.castView(view, R.id.btn_recover_password, "field 'btn_recover_password'", AppCompatButton.class);
    recoverButtonView = view;
    // Debounced, so a quick double tap sends one recovery request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverPassword();
      }
    });
    // The back icon is bound only for its click handler and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'ActionSignin'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ActionSignin();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // The target is cleared before anything else, so a repeated call throws instead of touching
    // released views.
    RecoverPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_email = null;
    target.btn_recover_password = null;

    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    recoverButtonView.setOnClickListener(null);
    recoverButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
