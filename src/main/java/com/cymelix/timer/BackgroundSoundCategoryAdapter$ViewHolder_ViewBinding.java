/*
 * Connects a category row's view holder to the row's views and later disconnects it: the
 * constructor looks up the name text, right arrow, download icon and lock icon by id in the row
 * and stores them in the holder's fields, and unbind clears them again.
 */
package com.cymelix.timer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class BackgroundSoundCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BackgroundSoundCategoryAdapter.ViewHolder target;

    @UiThread
    public BackgroundSoundCategoryAdapter$ViewHolder_ViewBinding(BackgroundSoundCategoryAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws when the id is missing from the row or the view is not of the given
        // type, so the row layout must contain all four views.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
        target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", AppCompatImageView.class);
        target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", AppCompatImageView.class);
        target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundSoundCategoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_name = null;
        target.iv_right = null;
        target.iv_download = null;
        target.iv_lock = null;
    }
}
