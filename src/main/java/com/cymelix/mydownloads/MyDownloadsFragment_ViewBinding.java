/*
 * Connects MyDownloadsFragment's view fields (downloads list, empty-state text, search box and its
 * container, filter row and header) to views found by id under the fragment's root view. Lookups
 * throw, naming the field, when an id is missing or has the wrong type. unbind nulls every field
 * and can be called only once.
 */
package com.cymelix.mydownloads;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class MyDownloadsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means bindings are cleared.
   */
  private MyDownloadsFragment target;

  @UiThread
  public MyDownloadsFragment_ViewBinding(MyDownloadsFragment target, View source) {
    this.target = target;

    target.rv_downloads = Utils.findRequiredViewAsType(source, R.id.rv_downloads, "field 'rv_downloads'", RecyclerView.class);
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDownloadsFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are unbound.
    target.rv_downloads = null;
    target.tv_no_data = null;
    target.et_search = null;
    target.ll_search = null;
    target.ll_filter = null;
    target.ll_headerlayout = null;
  }
}
