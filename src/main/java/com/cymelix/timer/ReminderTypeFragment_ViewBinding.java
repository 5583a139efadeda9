/*
 * Finds the fragment's five views in the inflated layout, assigns them to its fields, and sends
 * the two button taps to the fragment's click methods; unbind undoes all of it. Each lookup needs
 * the view to exist with the expected type, and the quoted field name is used in its error
 * message. unbind may be called only once, because the first call clears the target and a second
 * call throws.
 */
package com.cymelix.timer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;

import butterknife.internal.DebouncingOnClickListener;

public class ReminderTypeFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and serves as the marker that bindings are still in
     * place.
     */
    private ReminderTypeFragment target;

    /**
     * Kept so that unbind can detach the listeners set in the constructor.
     */
    private View downloadView;
    private View updateDownloadView;

    @UiThread
    public ReminderTypeFragment_ViewBinding(final ReminderTypeFragment target, View source) {
        this.target = target;

        View view;
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", AppCompatTextView.class);
        target.ll_no_of_reminders = Utils.findRequiredViewAsType(source, R.id.ll_no_of_reminders, "field 'll_no_of_reminders'", LinearLayout.class);
        target.sp_number = Utils.findRequiredViewAsType(source, R.id.sp_number, "field 'sp_number'", AppCompatSpinner.class);
        view = Utils.findRequiredView(source, R.id.btn_download, "field 'btn_download' and method 'onViewClicked'");
        target.btn_download = Utils.castView(view, R.id.btn_download, "field 'btn_download'", AppCompatButton.class);
        downloadView = view;
        // DebouncingOnClickListener ignores a tap that comes right after another, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_download, "field 'btn_update_download' and method 'onViewUpdateClick'");
        target.btn_update_download = Utils.castView(view, R.id.btn_update_download, "field 'btn_update_download'", AppCompatButton.class);
        updateDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewUpdateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReminderTypeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_desc = null;
        target.ll_no_of_reminders = null;
        target.sp_number = null;
        target.btn_download = null;
        target.btn_update_download = null;

        // Removing the listeners drops the buttons' references to the fragment captured in the
        // anonymous classes.
        downloadView.setOnClickListener(null);
        downloadView = null;
        updateDownloadView.setOnClickListener(null);
        updateDownloadView = null;
    }
}
