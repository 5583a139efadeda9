/*
 * Connects a LinkViewHolder to its layout. The constructor looks up the three text views and
 * btn_link by id, failing if any is missing or of the wrong type. Clicks on btn_link are routed to
 * onLinkClick through a debouncing listener. unbind undoes this once, clearing the holder's view
 * fields and the click listener.
 */
package com.cymelix.blocks.link_block;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class LinkViewHolder_ViewBinding implements Unbinder {
  private LinkViewHolder target;

  private View btnLinkView;

  @UiThread
  public LinkViewHolder_ViewBinding(final LinkViewHolder target, View source) {
    this.target = target;

    View view;
    target.tv_block_title = Utils.findRequiredViewAsType(source, R.id.tv_block_title, "field 'tv_block_title'", AppCompatTextView.class);
    target.tv_block_description = Utils.findRequiredViewAsType(source, R.id.tv_block_description, "field 'tv_block_description'", AppCompatTextView.class);
    target.tv_program_title = Utils.findRequiredViewAsType(source, R.id.tv_program_title, "field 'tv_program_title'", AppCompatTextView.class);
    // btn_link is found first as a plain View so one reference can both be cast into the holder's
    // field and be kept in btnLinkView for unbind to detach the listener.
    view = Utils.findRequiredView(source, R.id.btn_link, "field 'btn_link' and method 'onLinkClick'");
    target.btn_link = Utils.castView(view, R.id.btn_link, "field 'btn_link'", AppCompatTextView.class);
    btnLinkView = view;
    // DebouncingOnClickListener drops taps that arrive too close to a previous one, so a quick
    // double tap does not run onLinkClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLinkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkViewHolder target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_block_title = null;
    target.tv_block_description = null;
    target.tv_program_title = null;
    target.btn_link = null;

    btnLinkView.setOnClickListener(null);
    btnLinkView = null;
  }
}
