/*
 * Connects LengthFragment's annotated fields to the wheels, containers and divider views found by
 * id under the given root. It routes clicks on iv_nolimit to noLimit through a debouncing
 * listener. unbind nulls every field and removes that listener, and it throws if called again.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class LengthFragment_ViewBinding implements Unbinder {

    private LengthFragment target;

    /**
     * Kept only so unbind can detach the no-limit click listener.
     */
    private View noLimitView;

    @UiThread
    public LengthFragment_ViewBinding(final LengthFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is
        // not a WheelPicker.
        target.wp_hours = Utils.findRequiredViewAsType(source, R.id.wp_hours, "field 'wp_hours'", WheelPicker.class);
        target.wp_min = Utils.findRequiredViewAsType(source, R.id.wp_min, "field 'wp_min'", WheelPicker.class);
        target.wp_sec = Utils.findRequiredViewAsType(source, R.id.wp_sec, "field 'wp_sec'", WheelPicker.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_nolimit, "field 'iv_nolimit' and method 'noLimit'");
        target.iv_nolimit = Utils.castView(view, R.id.iv_nolimit, "field 'iv_nolimit'", AppCompatImageView.class);
        noLimitView = view;
        // Repeated taps are ignored until the previous click has been handled, so one tap toggles
        // no-limit once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.noLimit();
            }
        });

        target.ll_time_picker = Utils.findRequiredViewAsType(source, R.id.ll_time_picker, "field 'll_time_picker'", LinearLayout.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_nolimit = Utils.findRequiredViewAsType(source, R.id.ll_nolimit, "field 'll_nolimit'", LinearLayout.class);
        // The divider views are bound as plain Views with no type check beyond existing.
        target.v_top = Utils.findRequiredView(source, R.id.v_top, "field 'v_top'");
        target.v_bottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'v_bottom'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LengthFragment target = this.target;
        // The target is cleared first, so a repeated unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wp_hours = null;
        target.wp_min = null;
        target.wp_sec = null;
        target.iv_nolimit = null;
        target.ll_time_picker = null;
        target.ll_title = null;
        target.ll_nolimit = null;
        target.v_top = null;
        target.v_bottom = null;

        // Detaching the listener stops the icon view from keeping the fragment reachable.
        noLimitView.setOnClickListener(null);
        noLimitView = null;
    }
}
