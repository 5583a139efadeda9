/*
 * ButterKnife-style binder for LanguageSelectionActivity. The constructor looks up the required
 * views under the source root and assigns them to the activity's fields. It attaches debounced
 * click listeners that call onLoginClick, onSignUpClick and onLanguageSelect, and keeps those
 * three views. unbind clears the fields and listeners again and may be called once.
 */
package com.cymelix.loginregistration;

import android.view.View;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binds the views and listeners of LanguageSelectionActivity and undoes them in unbind().
 */
public class LanguageSelectionActivity_ViewBinding implements Unbinder {
  private LanguageSelectionActivity target;

  private View btnLoginView;

  private View btnSignUpView;

  private View llSelectionView;

  @UiThread
  public LanguageSelectionActivity_ViewBinding(LanguageSelectionActivity target) {
    // With no root given, the window's decor view is searched, so every view in the activity's
    // layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageSelectionActivity_ViewBinding(final LanguageSelectionActivity target, View source) {
    this.target = target;

    View view;
    target.rv_flag = Utils.findRequiredViewAsType(source, R.id.rv_flag, "field 'rv_flag'", RoundedImageView.class);
    target.language_spinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'language_spinner'", Spinner.class);
    target.tv_tag_text = Utils.findRequiredViewAsType(source, R.id.tv_tag_text, "field 'tv_tag_text'", AppCompatTextView.class);
    // findRequiredView throws with the quoted description when the id is missing, so a layout
    // without one of these views fails here.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onLoginClick'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", AppCompatButton.class);
    // Kept so unbind can detach the listener after the target's field is cleared.
    btnLoginView = view;
    // The debouncing listener drops a second click that arrives before the first one's frame has
    // passed, so a double tap calls onLoginClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signUp, "field 'btn_signUp' and method 'onSignUpClick'");
    target.btn_signUp = Utils.castView(view, R.id.btn_signUp, "field 'btn_signUp'", AppCompatButton.class);
    btnSignUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSignUpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_selection, "field 'll_section' and method 'onLanguageSelect'");
    target.ll_section = Utils.castView(view, R.id.ll_selection, "field 'll_section'", LinearLayoutCompat.class);
    llSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLanguageSelect();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    LanguageSelectionActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the binding no longer refers to the activity.
    this.target = null;

    target.rv_flag = null;
    target.language_spinner = null;
    target.tv_tag_text = null;
    target.btn_login = null;
    target.btn_signUp = null;
    target.ll_section = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    llSelectionView.setOnClickListener(null);
    llSelectionView = null;
  }
}
