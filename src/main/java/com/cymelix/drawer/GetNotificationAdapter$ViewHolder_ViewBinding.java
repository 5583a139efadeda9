/*
 * Connects each view field of GetNotificationAdapter.ViewHolder to its widget in the inflated row,
 * and later disconnects them. The constructor looks up every id in the row view once, casts it to
 * the field's declared type and stores it straight into the holder's public fields. unbind clears
 * the same fields and drops the holder reference. ButterKnife.bind in the holder's constructor
 * creates this binding, so the lookups happen once per holder rather than on every bind. The
 * constructor must run before any bind, and unbind may run only once per instance.
 */
package com.cymelix.drawer;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Implements ButterKnife's Unbinder so that whoever holds the returned object can release the
 * holder's views. The only state kept between construction and unbind is the holder reference.
 */
public class GetNotificationAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards means the bindings were already
     * cleared.
     */
    private GetNotificationAdapter.ViewHolder target;

    /**
     * Must run on the UI thread. Each findRequiredViewAsType call throws, naming the quoted field,
     * if the id is absent from the row view or the view is not of the given class. The layout and
     * these fields must therefore change together: renaming or removing a view in
     * notification_list_item makes holder creation fail, not just display.
     */
    @UiThread
    public GetNotificationAdapter$ViewHolder_ViewBinding(GetNotificationAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.tv_notification_name = Utils.findRequiredViewAsType(view, R.id.tv_notification_name, "field 'tv_notification_name'", AppCompatTextView.class);
        viewHolder.tv_notification_date = Utils.findRequiredViewAsType(view, R.id.tv_notification_date, "field 'tv_notification_date'", AppCompatTextView.class);
        viewHolder.tv_notification_time = Utils.findRequiredViewAsType(view, R.id.tv_notification_time, "field 'tv_notification_time'", AppCompatTextView.class);
        viewHolder.iv_notification_circle = Utils.findRequiredViewAsType(view, R.id.iv_notification_circle, "field 'iv_notification_circle'", AppCompatImageView.class);
        viewHolder.iv_notification_unread = Utils.findRequiredViewAsType(view, R.id.iv_notification_unread, "field 'iv_notification_unread'", AppCompatImageView.class);
        // This id is bound as RoundedImageView, so the layout must declare that class here and not
        // a plain image view, or the type check fails.
        viewHolder.iv_notification = Utils.findRequiredViewAsType(view, R.id.iv_notification, "field 'iv_notification'", RoundedImageView.class);
        viewHolder.ll_notification = Utils.findRequiredViewAsType(view, R.id.ll_notification, "field 'll_notification'", LinearLayout.class);
        viewHolder.ll_check_in_notification = Utils.findRequiredViewAsType(view, R.id.ll_check_in_notification, "field 'll_check_in_notification'", LinearLayout.class);
        viewHolder.tv_check_in_notification_name = Utils.findRequiredViewAsType(view, R.id.tv_check_in_notification_name, "field 'tv_check_in_notification_name'", AppCompatTextView.class);
        viewHolder.tv_check_in_notification_date = Utils.findRequiredViewAsType(view, R.id.tv_check_in_notification_date, "field 'tv_check_in_notification_date'", AppCompatTextView.class);
        viewHolder.tv_check_in_notification_desc = Utils.findRequiredViewAsType(view, R.id.tv_check_in_notification_desc, "field 'tv_check_in_notification_desc'", AppCompatTextView.class);
        viewHolder.tv_check_in_notification_feedback = Utils.findRequiredViewAsType(view, R.id.tv_check_in_notification_feedback, "field 'tv_check_in_notification_feedback'", AppCompatTextView.class);
        viewHolder.tv_check_in_notification_details = Utils.findRequiredViewAsType(view, R.id.tv_check_in_notification_details, "field 'tv_check_in_notification_details'", AppCompatTextView.class);
        viewHolder.iv_check_in_notification_unread = Utils.findRequiredViewAsType(view, R.id.iv_check_in_notification_unread, "field 'iv_check_in_notification_unread'", AppCompatImageView.class);
        viewHolder.ll_challenge = Utils.findRequiredViewAsType(view, R.id.ll_challenge, "field 'll_challenge'", LinearLayout.class);
        viewHolder.ll_circle = Utils.findRequiredViewAsType(view, R.id.ll_circle, "field 'll_circle'", LinearLayout.class);
        viewHolder.iv_challenge_notification_circle = Utils.findRequiredViewAsType(view, R.id.iv_challenge_notification_circle, "field 'iv_challenge_notification_circle'", AppCompatImageView.class);
        viewHolder.tv_challenge_notification_date = Utils.findRequiredViewAsType(view, R.id.tv_challenge_notification_date, "field 'tv_challenge_notification_date'", AppCompatTextView.class);
        viewHolder.iv_challenge_notification_unread = Utils.findRequiredViewAsType(view, R.id.iv_challenge_notification_unread, "field 'iv_challenge_notification_unread'", AppCompatImageView.class);
        viewHolder.tv_challenge_notification_title = Utils.findRequiredViewAsType(view, R.id.tv_challenge_notification_title, "field 'tv_challenge_notification_title'", AppCompatTextView.class);
        viewHolder.tv_challenge_notification_desc = Utils.findRequiredViewAsType(view, R.id.tv_challenge_notification_desc, "field 'tv_challenge_notification_desc'", AppCompatTextView.class);
    }

    /**
     * Subclasses that override this must call super so that these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        GetNotificationAdapter.ViewHolder viewHolder = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped before the fields are nulled, so even the first call leaves
            // this binding unable to run again. Every field the constructor sets is cleared here,
            // so a field added above needs a matching line below.
            this.target = null;
            viewHolder.tv_notification_name = null;
            viewHolder.tv_notification_date = null;
            viewHolder.tv_notification_time = null;
            viewHolder.iv_notification_circle = null;
            viewHolder.iv_notification_unread = null;
            viewHolder.iv_notification = null;
            viewHolder.ll_notification = null;
            viewHolder.ll_check_in_notification = null;
            viewHolder.tv_check_in_notification_name = null;
            viewHolder.tv_check_in_notification_date = null;
            viewHolder.tv_check_in_notification_desc = null;
            viewHolder.tv_check_in_notification_feedback = null;
            viewHolder.tv_check_in_notification_details = null;
            viewHolder.iv_check_in_notification_unread = null;
            viewHolder.ll_challenge = null;
            viewHolder.ll_circle = null;
            viewHolder.iv_challenge_notification_circle = null;
            viewHolder.tv_challenge_notification_date = null;
            viewHolder.iv_challenge_notification_unread = null;
            viewHolder.tv_challenge_notification_title = null;
            viewHolder.tv_challenge_notification_desc = null;
        }
    }
}
