/*
 * Fills PresetFragment's six view fields from its inflated layout and later clears them;
 * ButterKnife.bind in onCreateView creates this binding. The constructor looks up each view by id
 * and type and fails if any is missing.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.HeaderLayout;

public class PresetFragment_ViewBinding implements Unbinder
{
    /**
     * Fragment being filled; set to null by the first unbind.
     */
    private PresetFragment target;

    @UiThread
    public PresetFragment_ViewBinding(PresetFragment target, View source)
    {
        this.target = target;

        target.rv_preset = Utils.findRequiredViewAsType(source, R.id.rv_preset, "field 'rv_preset'", RecyclerView.class);
        target.tv_no_data = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tv_no_data'", TextView.class);
        target.tv_choose_preset = Utils.findRequiredViewAsType(source, R.id.tv_choose_preset, "field 'tv_choose_preset'", TextView.class);
        target.ll_headerlayout_preset = Utils.findRequiredViewAsType(source, R.id.ll_headerlayout_preset,"field 'll_headerlayout_preset'",  HeaderLayout.class);
        target.pb_loader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pb_loader'", ProgressBar.class);
        target.ns_main_menu = Utils.findRequiredViewAsType(source, R.id.ns_main_menu, "field 'ns_main_menu'", NestedScrollView.class);

    }

    @Override
    @CallSuper
    public void unbind()
    {
        PresetFragment target = this.target;

        // A second unbind throws, because the first has already set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // From here the view fields are null, which the null checks in refreshList and scrollToTop
        // allow for.
        target.rv_preset = null;
        target.tv_no_data = null;
        target.tv_choose_preset = null;
        target.ll_headerlayout_preset = null;
        target.pb_loader = null;
        target.ns_main_menu = null;
    }
}
