/*
 * ButterKnife view binding for the program list fragment: the constructor looks up the list,
 * filter list, coming-soon text, search bar parts and header layout by id, then assigns them to
 * the fragment's fields. unbind() sets those fields back to null, so the fragment must not touch
 * them after unbinding.
 */
package com.cymelix.program;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class ProgramListFragment_ViewBinding implements Unbinder {
  private ProgramListFragment target;

  @UiThread
  public ProgramListFragment_ViewBinding(ProgramListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the view is absent from the layout or has a
    // different type; the field description is used in that error.
    target.rv_prog = Utils.findRequiredViewAsType(source, R.id.rv_prog, "field 'rv_prog'", RecyclerView.class);
    target.tv_coming_soon = Utils.findRequiredViewAsType(source, R.id.tv_coming_soon, "field 'tv_coming_soon'", TextView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.iv_filter = Utils.findRequiredViewAsType(source, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
    target.ll_headerlayout = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout, "field 'll_headerlayout'", HeaderLayout.class);
    target.rv_hmn_filter = Utils.findRequiredViewAsType(source, R.id.rv_hmn_filter, "field 'rv_hmn_filter'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgramListFragment target = this.target;
    // A binding can be cleared only once; the target reference is nulled below, so a second
    // unbind() call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_prog = null;
    target.tv_coming_soon = null;
    target.ll_search = null;
    target.et_search = null;
    target.iv_search = null;
    target.iv_filter = null;
    target.ll_headerlayout = null;
    target.rv_hmn_filter = null;
  }
}
