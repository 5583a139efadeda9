/*
 * Fills the fragment's four view fields from the inflated layout by id and attaches a debounced
 * click listener to the banner container that calls onReadMoreClick. unbind nulls those fields and
 * removes the listener, and it may run only once.
 */
package com.cymelix.utility;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.customwidgets.HTMLTextView;

import butterknife.internal.DebouncingOnClickListener;

public class HeaderContentFragment_ViewBinding implements Unbinder {
  private HeaderContentFragment target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View bannerView;

  @UiThread
  public HeaderContentFragment_ViewBinding(final HeaderContentFragment target, View source) {
    this.target = target;

    View view;
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
    target.tv_banner_content = Utils.findRequiredViewAsType(source, R.id.tv_banner_content, "field 'tv_banner_content'", HTMLTextView.class);
    target.tv_read_more = Utils.findRequiredViewAsType(source, R.id.tv_read_more, "field 'tv_read_more'", TextView.class);
    target.iv_banner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'iv_banner'", AppCompatImageView.class);


    // The banner container has no field; it is looked up only to attach the click handler, and the
    // text names that method in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_banner, "method 'onReadMoreClick'");
    bannerView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current one, so a quick double tap calls onReadMoreClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadMoreClick();

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderContentFragment target = this.target;
    // A second unbind throws here because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_banner_title = null;
    target.tv_banner_content = null;
    target.tv_read_more = null;
    target.iv_banner = null;

    // Removing the listener drops its reference to the fragment.
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
