/*
 * Finds the five views `FAQFragment` uses (no-data label, expandable list, search field, search
 * row and filter row) and assigns them to its public fields. `ButterKnife.bind` in `onCreateView`
 * runs this binder, and `unbind` nulls all five fields.
 */
package com.cymelix.help;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class FAQFragment_ViewBinding implements Unbinder {
  private FAQFragment target;

  @UiThread
  public FAQFragment_ViewBinding(FAQFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the `activity_faq` layout or the view has a
    // different class.
    target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
    // The field is named `exp_lv_faq`, but the view id it binds is `exp_lv`.
    target.exp_lv_faq = Utils.findRequiredViewAsType(source, R.id.exp_lv, "field 'exp_lv_faq'", ExpandableListView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", LinearLayout.class);
    target.ll_filter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'll_filter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQFragment target = this.target;
    // Clearing `target` before nulling the fields makes a repeated `unbind` throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_data = null;
    target.exp_lv_faq = null;
    target.et_search = null;
    target.ll_search = null;
    target.ll_filter = null;
  }
}
