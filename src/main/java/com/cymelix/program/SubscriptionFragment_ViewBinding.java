/*
 * Binds SubscriptionFragment's layout to its fields and click handlers, implementing ButterKnife's
 * Unbinder. The constructor finds each required view under source and stores four of them in the
 * fragment. It also wires four views to fragment methods, keeping each clicked view so unbind can
 * detach its listener. unbind may run only once; it clears the fragment's bound fields and the
 * listeners.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class SubscriptionFragment_ViewBinding implements Unbinder {
  private SubscriptionFragment target;

  /**
   * Clicked views are held here only so unbind can clear their listeners; btn_term_condition,
   * btn_restore and tv_subscribe are not stored on the fragment itself.
   */
  private View viewSubscribe;

  private View viewPrivacyPolicy;

  private View viewTermCondition;

  private View viewRestore;

  @UiThread
  public SubscriptionFragment_ViewBinding(final SubscriptionFragment target, View source) {
    this.target = target;

    View view;
    target.rv_subscription = Utils.findRequiredViewAsType(source, R.id.rv_subscription, "field 'rv_subscription'", RecyclerView.class);
    // btn_privacy_policy is both a field and a click target, so it is looked up once and then
    // cast. The description names both uses in the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_privacy_policy, "field 'btn_privacy_policy' and method 'privacyPolicy'");
    target.btn_privacy_policy = Utils.castView(view, R.id.btn_privacy_policy, "field 'btn_privacy_policy'", AppCompatButton.class);
    viewPrivacyPolicy = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's debounce
    // resets, so a double tap calls privacyPolicy only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.privacyPolicy();
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_tnc = Utils.findRequiredViewAsType(source, R.id.ll_tnc, "field 'll_tnc'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_term_condition, "method 'termsCondition'");
    viewTermCondition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.termsCondition();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restore, "method 'preformRestore'");
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.preformRestore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subscribe, "method 'performSubscribe'");
    viewSubscribe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.performSubscribe();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_subscription = null;
    target.btn_privacy_policy = null;
    target.tv_content = null;
    target.ll_tnc = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewTermCondition.setOnClickListener(null);
    viewTermCondition = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewSubscribe.setOnClickListener(null);
    viewSubscribe = null;
  }
}
