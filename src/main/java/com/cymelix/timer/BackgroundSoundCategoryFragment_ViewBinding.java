/*
 * Binds the fragment's category RecyclerView by id and clears it on unbind; the lookup throws when
 * the layout lacks a RecyclerView with that id, and a second unbind throws because the target is
 * already cleared.
 */
package com.cymelix.timer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class BackgroundSoundCategoryFragment_ViewBinding implements Unbinder {
    private BackgroundSoundCategoryFragment target;

    @UiThread
    public BackgroundSoundCategoryFragment_ViewBinding(BackgroundSoundCategoryFragment target, View source) {
        this.target = target;
        target.rv_bg_sounds = Utils.findRequiredViewAsType(source, R.id.rv_bg_sounds, "field 'rv_bg_sounds'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundSoundCategoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_bg_sounds = null;
    }
}
