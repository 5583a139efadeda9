/*
 * Binds TermsPrivacyActivity's views by id and wires its listeners. Both checkboxes call
 * onCheckedChanged, and the decline and agree buttons call onDecline and onAgreeClick. The
 * constructor fills the activity's view fields and keeps each view that has a listener. unbind
 * nulls all of them, detaches the listeners, and may run only once per binding.
 */
package com.cymelix.loginregistration;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

public class TermsPrivacyActivity_ViewBinding implements Unbinder {
  private TermsPrivacyActivity target;

  /**
   * These four views are kept only so that unbind can detach their listeners.
   */
  private View cbTncView;

  private View cbPrivacyView;

  private View btnDeclineView;

  private View btnAgreeView;

  @UiThread
  public TermsPrivacyActivity_ViewBinding(TermsPrivacyActivity target) {
    // The one-argument form searches the activity window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TermsPrivacyActivity_ViewBinding(final TermsPrivacyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is missing from the layout, and the quoted text names
    // the field in that error.
    target.tc_toolbar = Utils.findRequiredViewAsType(source, R.id.tc_toolbar, "field 'tc_toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.cb_tnc, "field 'cb_tnc' and method 'onCheckedChanged'");
    target.cb_tnc = Utils.castView(view, R.id.cb_tnc, "field 'cb_tnc'", AppCompatCheckBox.class);
    cbTncView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The analytics capture runs first with the button and its new state; the activity's
        // handler takes no arguments, so it has to read both boxes itself.
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(buttonView, isChecked);
        target.onCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_privacy, "field 'cb_privacy' and method 'onCheckedChanged'");
    target.cb_privacy = Utils.castView(view, R.id.cb_privacy, "field 'cb_privacy'", AppCompatCheckBox.class);
    cbPrivacyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(buttonView, isChecked);
        // Both checkboxes share this handler, so checking either box runs the same update in the
        // activity.
        target.onCheckedChanged();
      }
    });
    target.tv_tnc = Utils.findRequiredViewAsType(source, R.id.tv_tnc, "field 'tv_tnc'", AppCompatTextView.class);
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_decline, "field 'btn_decline' and method 'onDecline'");
    target.btn_decline = Utils.castView(view, R.id.btn_decline, "field 'btn_decline'", AppCompatButton.class);
    btnDeclineView = view;
    // A debouncing listener, so quick repeated taps on decline do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDecline();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btn_agree' and method 'onAgreeClick'");
    target.btn_agree = Utils.castView(view, R.id.btn_agree, "field 'btn_agree'", AppCompatButton.class);
    btnAgreeView = view;
    // The agree button uses the same debounced click handling as decline.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAgreeClick();
      }
    });
    target.ll_tnc = Utils.findRequiredViewAsType(source, R.id.ll_tnc, "field 'll_tnc'", LinearLayout.class);
    target.ll_privacy = Utils.findRequiredViewAsType(source, R.id.ll_privacy, "field 'll_privacy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TermsPrivacyActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tc_toolbar = null;
    target.cb_tnc = null;
    target.cb_privacy = null;
    target.tv_tnc = null;
    target.tv_privacy = null;
    target.btn_decline = null;
    target.btn_agree = null;
    target.ll_tnc = null;
    target.ll_privacy = null;

    ((CompoundButton) cbTncView).setOnCheckedChangeListener(null);
    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    cbTncView = null;
    ((CompoundButton) cbPrivacyView).setOnCheckedChangeListener(null);
    cbPrivacyView = null;
    btnDeclineView.setOnClickListener(null);
    btnDeclineView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
