/*
 * Binds ImageViewActivity's image view and progress bar and wires the close button to the
 * activity's close method. The one-argument constructor searches the activity's decor view; unbind
 * releases the fields and the click listener and may be called only once.
 */
package com.cymelix.quickblox.chat;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.quickblox.utils.TouchImageView;

import butterknife.internal.DebouncingOnClickListener;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View closeButton;

    @UiThread
    public ImageViewActivity_ViewBinding(ImageViewActivity target) {
        // Uses the window's decor view, so every view in the content layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageViewActivity_ViewBinding(
            final ImageViewActivity target,
            View source
    ) {
        this.target = target;

        target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", TouchImageView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);

        this.closeButton = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls close once.
        this.closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewActivity target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.iv_image = null;
        target.progress_bar = null;

        // The listener is removed as well as the fields, so the button no longer holds a reference
        // to the activity.
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
    }
}
