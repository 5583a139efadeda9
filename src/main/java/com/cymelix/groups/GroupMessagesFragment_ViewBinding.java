/*
 * Binds GroupMessagesFragment's views and click handlers from an inflated layout, in the
 * ButterKnife style. The constructor looks up each required view by id and stores it in the
 * fragment's fields. It hooks the send and attachment views to onSendMessage and selectImage
 * through debounced listeners. It keeps those two views so that unbind can later detach their
 * listeners and null every bound field.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class GroupMessagesFragment_ViewBinding implements Unbinder {
  private GroupMessagesFragment target;

  private View sendView;

  private View attachmentView;

  @UiThread
  public GroupMessagesFragment_ViewBinding(final GroupMessagesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.rv_messages = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'rv_messages'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", AppCompatTextView.class);
    target.pb_wait = Utils.findRequiredViewAsType(source, R.id.pb_wait, "field 'pb_wait'", ProgressBar.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'onSendMessage'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", AppCompatImageView.class);
    sendView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onSendMessage
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessage();
      }
    });
    target.ll_send = Utils.findRequiredViewAsType(source, R.id.ll_send, "field 'll_send'", LinearLayout.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    // iv_attachment has no field in the fragment, so it is held only in attachmentView, which
    // unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_attachment, "method 'selectImage'");
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMessagesFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_messages = null;
    target.tv_no_data = null;
    target.pb_wait = null;
    target.et_message = null;
    target.iv_send = null;
    target.ll_send = null;
    target.rl_main = null;

    // The listeners capture target, so removing them stops the views from keeping the fragment
    // reachable.
    sendView.setOnClickListener(null);
    sendView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
  }
}
