/*
 * Finds the activity's toolbar and title view, assigns them to its fields, and clears them again
 * in unbind. The one-argument constructor searches the whole window from the decor view, so it
 * needs setContentView to have run first. A second unbind throws because the first call nulls the
 * target.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class StartDelayActivity_ViewBinding implements Unbinder {
    private StartDelayActivity target;

    @UiThread
    public StartDelayActivity_ViewBinding(StartDelayActivity target) {
        // Delegates with the window's decor view as the root of the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StartDelayActivity_ViewBinding(StartDelayActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_timer_tb_title = Utils.findRequiredViewAsType(source, R.id.home_toolbar_title, "field 'tv_timer_tb_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StartDelayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tv_timer_tb_title = null;
    }
}
