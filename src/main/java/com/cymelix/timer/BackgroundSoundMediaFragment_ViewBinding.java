/*
 * Connects BackgroundSoundMediaFragment's rv_media field to the RecyclerView with that id under
 * the root, failing if the view is absent or of the wrong type. unbind clears the field and throws
 * if it is called a second time.
 */
package com.cymelix.timer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

public class BackgroundSoundMediaFragment_ViewBinding implements Unbinder {

    private BackgroundSoundMediaFragment target;

    @UiThread
    public BackgroundSoundMediaFragment_ViewBinding(BackgroundSoundMediaFragment target, View src) {

        this.target = target;

        target.rv_media = Utils.findRequiredViewAsType(src, R.id.rv_media, "field 'rv_media'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BackgroundSoundMediaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_media = null;
    }
}
