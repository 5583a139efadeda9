/*
 * Connects the views of a RecipientsFragment layout to the fragment's fields by id and wires three
 * card views to its click handlers. The constructor does all the binding: each required view is
 * looked up in the source view, cast to the field's type and assigned to the fragment. The three
 * cards also get a listener that forwards clicks to onClickMyFriend, onClickMyGroup or
 * onClickEmail. unbind must run at most once after the constructor; it nulls the fragment's view
 * fields and removes the click listeners.
 */
package com.cymelix.checkin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Keeps the fragment and the three clickable cards so that unbind can later clear both the fields
 * and the listeners.
 */
public class RecipientsFragment_ViewBinding implements Unbinder {
  private RecipientsFragment target;

  /**
   * Kept apart from the fragment's field so that unbind can still reach the card and remove its
   * listener after the fragment's fields are nulled.
   */
  private View viewCdMyFriend;

  private View viewCdMyGroup;

  private View viewCdByEmail;

  @UiThread
  public RecipientsFragment_ViewBinding(final RecipientsFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method; Butter Knife puts it in the exception it
    // throws when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.cd_my_friend, "field 'cd_my_friend' and method 'onClickMyFriend'");
    target.cd_my_friend = Utils.castView(view, R.id.cd_my_friend, "field 'cd_my_friend'", CardView.class);
    viewCdMyFriend = view;
    // Butter Knife's debouncing listener drops a click that arrives right after another one, so a
    // double tap calls onClickMyFriend once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyFriend();
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_my_group, "field 'cd_my_group' and method 'onClickMyGroup'");
    target.cd_my_group = Utils.castView(view, R.id.cd_my_group, "field 'cd_my_group'", CardView.class);
    viewCdMyGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMyGroup();
      }
    });
    view = Utils.findRequiredView(source, R.id.cd_by_email, "field 'cd_by_email' and method 'onClickEmail'");
    target.cd_by_email = Utils.castView(view, R.id.cd_by_email, "field 'cd_by_email'", CardView.class);
    viewCdByEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEmail();
      }
    });
    // These views need no click handling, so each is found and cast in one call and not remembered
    // here.
    target.tv_friend = Utils.findRequiredViewAsType(source, R.id.tv_friend, "field 'tv_friend'", AppCompatTextView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", AppCompatTextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", AppCompatTextView.class);
    target.iv_hexa = Utils.findRequiredViewAsType(source, R.id.iv_hexa, "field 'iv_hexa'", AppCompatImageView.class);
    target.tv_select_recipients = Utils.findRequiredViewAsType(source, R.id.tv_select_recipients, "field 'tv_select_recipients'", AppCompatTextView.class);
    target.tv_select_recipients_desc = Utils.findRequiredViewAsType(source, R.id.tv_select_recipients_desc, "field 'tv_select_recipients_desc'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipientsFragment target = this.target;
    // A second unbind fails here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cd_my_friend = null;
    target.cd_my_group = null;
    target.cd_by_email = null;
    target.tv_friend = null;
    target.tv_group = null;
    target.tv_email = null;
    target.iv_hexa = null;
    target.tv_select_recipients = null;
    target.tv_select_recipients_desc = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the views no
    // longer keep it reachable.
    viewCdMyFriend.setOnClickListener(null);
    viewCdMyFriend = null;
    viewCdMyGroup.setOnClickListener(null);
    viewCdMyGroup = null;
    viewCdByEmail.setOnClickListener(null);
    viewCdByEmail = null;
  }
}
