/*
 * Connects BackgroundSoundFragment's annotated view fields to the views found by id under the
 * given root. It also attaches click handlers that call silent and onVolumeClicked. unbind undoes
 * this by nulling each field and removing both listeners, and it can run only once per binding.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;

public class BackgroundSoundFragment_ViewBinding implements Unbinder {

    /**
     * Kept until unbind; a null value marks the bindings as already cleared.
     */
    private BackgroundSoundFragment target;

    /**
     * These views are kept only so that unbind can detach their click listeners.
     */
    private View silentView;
    private View volumeView;

    @UiThread
    public BackgroundSoundFragment_ViewBinding(final BackgroundSoundFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent from the
        // layout or the view has a different type.
        target.vp_bg_sound = Utils.findRequiredViewAsType(source, R.id.vp_bg_sound, "field 'vp_bg_sound'", ViewPager2.class);
        target.tb_bg_sound = Utils.findRequiredViewAsType(source, R.id.tb_bg_sound, "field 'tb_bg_sound'", TabLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_silent, "field 'tv_silent' and method 'silent'");
        target.tv_silent = Utils.castView(view, R.id.tv_silent, "field 'tv_silent'", AppCompatTextView.class);
        silentView = view;
        // The debouncing listener ignores further clicks until the first one has been handled and
        // its re-enable post has run, which prevents double launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.silent();
            }
        });
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", AppCompatTextView.class);
        target.tv_volume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tv_volume'", AppCompatTextView.class);

        view = Utils.findRequiredView(source, R.id.ll_volume, "field 'll_volume' and method 'onVolumeClicked'");
        target.ll_volume = Utils.castView(view, R.id.ll_volume, "field 'll_volume'", LinearLayout.class);
        volumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onVolumeClicked();
            }
        });
        target.iv_volume = Utils.findRequiredViewAsType(source, R.id.iv_volume, "field 'iv_volume'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundSoundFragment target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp_bg_sound = null;
        target.tb_bg_sound = null;
        target.tv_silent = null;
        target.tv_desc = null;
        target.tv_volume = null;
        target.ll_volume = null;
        target.iv_volume = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // click handlers.
        silentView.setOnClickListener(null);
        silentView = null;

        volumeView.setOnClickListener(null);
        volumeView = null;
    }
}
