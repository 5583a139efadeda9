/*
 * Binds each view field of a GroupMessagesAdapter.ViewHolder to the child view with the matching
 * id under a root view, and clears those fields again. The constructor looks up every view once
 * and stores it on the holder. unbind nulls the same fields and refuses a second call. Only the
 * message image is looked up as optional, so it may be left null when the layout lacks that id.
 * Every other lookup is required.
 */
package com.cymelix.groups;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymelix.android.R;
import com.cymelix.utility.ExpandableTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class GroupMessagesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
     * bindings were already cleared.
     */
    private GroupMessagesAdapter.ViewHolder target;

    @UiThread
    public GroupMessagesAdapter$ViewHolder_ViewBinding(GroupMessagesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each required lookup fails at once if the id is missing from the inflated layout or the
        // view has a different class, and the quoted field name identifies the culprit in that
        // error.
        target.tv_join_date = Utils.findRequiredViewAsType(source, R.id.tv_join_date, "field 'tv_join_date'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.expand_text_view = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expand_text_view'", ExpandableTextView.class);
        target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
        target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", RoundedImageView.class);
        // Optional lookup: a layout without this id leaves the field null instead of failing,
        // which matches the @Nullable mark on the holder field.
        target.iv_chat_massege_image = Utils.findOptionalViewAsType(source, R.id.iv_chat_massege_image, "field 'iv_chat_massege_image'", ImageView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.iv_retry_download = Utils.findRequiredViewAsType(source, R.id.iv_retry_download, "field 'iv_retry_download'", ImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.fl_attechment = Utils.findRequiredViewAsType(source, R.id.fl_attechment, "field 'fl_attechment'", FrameLayout.class);
        target.circular_progress_bar = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar, "field 'circular_progress_bar'", CircularSeekBar.class);
        target.iv_link_preview_image = Utils.findRequiredViewAsType(source, R.id.iv_link_preview_image, "field 'iv_link_preview_image'", ImageView.class);
        target.tv_link_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_title, "field 'tv_link_preview_title'", TextView.class);
        target.tv_link_preview_desc = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_desc, "field 'tv_link_preview_desc'", TextView.class);
        target.tv_link_preview_link = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_link, "field 'tv_link_preview_link'", TextView.class);
        target.ll_link_preview = Utils.findRequiredViewAsType(source, R.id.ll_link_preview, "field 'll_link_preview'", LinearLayoutCompat.class);
        target.rl_video_indicator = Utils.findRequiredViewAsType(source, R.id.rl_video_indicator, "field 'rl_video_indicator'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing it, so the nulling below still reaches the
        // holder after this.target becomes null.
        GroupMessagesAdapter.ViewHolder target = this.target;
        // A second unbind throws instead of passing silently, because target is already null by
        // then.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields the constructor set, so the holder keeps no references to views
        // after unbind.
        target.tv_join_date = null;
        target.tv_name = null;
        target.expand_text_view = null;
        target.ll_chat = null;
        target.iv_user = null;
        target.iv_chat_massege_image = null;
        target.progress_bar = null;
        target.iv_retry_download = null;
        target.iv_video_play = null;
        target.fl_attechment = null;
        target.circular_progress_bar = null;
        target.iv_link_preview_image = null;
        target.tv_link_preview_title = null;
        target.tv_link_preview_desc = null;
        target.tv_link_preview_link = null;
        target.ll_link_preview = null;
        target.rl_video_indicator = null;
    }
}
