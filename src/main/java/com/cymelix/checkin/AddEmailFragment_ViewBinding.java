/*
 * Binds the views of an AddEmailFragment's layout to the fragment's fields and connects two of
 * them to its handlers. The constructor looks up each id under the given root view and stores the
 * results in the target's fields. It also keeps the add-email icon and the selection checkbox so
 * their listeners can be removed later. unbind reverses this and may run only once; afterwards the
 * target's view fields are null and neither listener is attached.
 */
package com.cymelix.checkin;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.heapanalytics.android.internal.HeapInternal;

import butterknife.internal.DebouncingOnClickListener;

public class AddEmailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AddEmailFragment target;

  /**
   * Kept only so unbind can remove the add-email icon's click listener; the fragment field holds
   * the same view.
   */
  private View viewAddEmail;

  /**
   * Kept only so unbind can remove the checkbox's change listener.
   */
  private View viewSelection;

  @UiThread
  public AddEmailFragment_ViewBinding(final AddEmailFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType returns the view for the id cast to the given class.
    target.iv_hexa = Utils.findRequiredViewAsType(source, R.id.iv_hexa, "field 'iv_hexa'", AppCompatImageView.class);
    target.tv_select_recipients = Utils.findRequiredViewAsType(source, R.id.tv_select_recipients, "field 'tv_select_recipients'", AppCompatTextView.class);
    target.tv_select_recipients_desc = Utils.findRequiredViewAsType(source, R.id.tv_select_recipients_desc, "field 'tv_select_recipients_desc'", AppCompatTextView.class);
    target.ed_search = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'ed_search'", AppCompatEditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", AppCompatImageView.class);
    target.iv_user_profile = Utils.findRequiredViewAsType(source, R.id.iv_user_profile, "field 'iv_user_profile'", AppCompatImageView.class);
    target.fl_notification = Utils.findRequiredViewAsType(source, R.id.fl_notification, "field 'fl_notification'", FrameLayout.class);
    target.fl_selected_user = Utils.findRequiredViewAsType(source, R.id.fl_selected_user, "field 'fl_selected_user'", FrameLayout.class);
    target.tv_notification_count1 = Utils.findRequiredViewAsType(source, R.id.tv_noitfication_count1, "field 'tv_notification_count1'", AppCompatTextView.class);
    target.tv_recipients = Utils.findRequiredViewAsType(source, R.id.tv_recipients, "field 'tv_recipients'", AppCompatTextView.class);
    // findRequiredView is used here, not findRequiredViewAsType, because the view is kept to attach and later
    // detach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_add_email, "field 'iv_add_email' and method 'onAddEmailClick'");
    target.iv_add_email = Utils.castView(view, R.id.iv_add_email, "field 'iv_add_email'", AppCompatImageView.class);
    viewAddEmail = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so a
    // quick double tap calls onAddEmailClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddEmailClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ck_selection, "field 'ck_selection' and method 'onSelectionChange'");
    target.ck_selection = Utils.castView(view, R.id.ck_selection, "field 'ck_selection'", AppCompatCheckBox.class);
    viewSelection = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The HeapInternal call runs first. Then the fragment's handler receives the same button
        // and checked state.
        HeapInternal.capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(buttonView, isChecked);

        target.onSelectionChange(buttonView, isChecked);
      }
    });
    target.rv_recipients = Utils.findRequiredViewAsType(source, R.id.rv_recipients, "field 'rv_recipients'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEmailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_hexa = null;
    target.tv_select_recipients = null;
    target.tv_select_recipients_desc = null;
    target.ed_search = null;
    target.iv_search = null;
    target.iv_user_profile = null;
    target.fl_notification = null;
    target.fl_selected_user = null;
    target.tv_notification_count1 = null;
    target.tv_recipients = null;
    target.iv_add_email = null;
    target.ck_selection = null;
    target.rv_recipients = null;
    target.tv_no_data = null;

    // Removing the listeners drops the anonymous classes that hold the fragment. After this, the
    // views no longer keep the fragment reachable.
    viewAddEmail.setOnClickListener(null);
    viewAddEmail = null;
    ((CompoundButton) viewSelection).setOnCheckedChangeListener(null);
    viewSelection = null;
  }
}
