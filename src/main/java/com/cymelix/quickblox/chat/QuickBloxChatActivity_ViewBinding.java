/*
 * Butter Knife-style binding that fills QuickBloxChatActivity's view fields from a root view and
 * routes taps on the send and attachment icons to the activity's sendMessage and selectImage
 * methods. The one-argument constructor binds against the window's decor view. unbind reverses
 * every binding, and a second call fails.
 */
package com.cymelix.quickblox.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class QuickBloxChatActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private QuickBloxChatActivity target;

  /**
   * Kept so unbind can detach the listener: the activity's iv_send field is nulled before the
   * listener is removed, so this reference is still needed.
   */
  private View sendView;

  /**
   * The attachment icon has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View attachmentView;

  @UiThread
  public QuickBloxChatActivity_ViewBinding(QuickBloxChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuickBloxChatActivity_ViewBinding(final QuickBloxChatActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent from the layout; the description string
    // names the field or method in that error.
    target.home_toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'home_toolbar'", Toolbar.class);
    target.home_toolbar_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'home_toolbar_title'", TextView.class);
    target.rv_chat = Utils.findRequiredViewAsType(source, R.id.rv_chat, "field 'rv_chat'", RecyclerView.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'iv_send' and method 'sendMessage'");
    target.iv_send = Utils.castView(view, R.id.iv_send, "field 'iv_send'", ImageView.class);
    sendView = view;
    // The debouncing listener suppresses rapid repeated taps, so a double tap does not call
    // sendMessage twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_attachment, "method 'selectImage'");
    attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickBloxChatActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_toolbar = null;
    target.home_toolbar_title = null;
    target.rv_chat = null;
    target.et_message = null;
    target.iv_send = null;
    target.tv_no_data = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that point at the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    attachmentView.setOnClickListener(null);
    attachmentView = null;
  }
}
