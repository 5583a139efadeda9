/*
 * Connects a ChatMessageViewHolder to the views inside its row. The constructor looks up each view
 * id in the source view and assigns it to the matching public field. unbind later clears those
 * fields and the stored target, and it may run only once.
 */
package com.cymelix.quickblox.chat;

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
import com.makeramen.roundedimageview.RoundedImageView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class ChatMessageViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private ChatMessageViewHolder target;

    @UiThread
    public ChatMessageViewHolder_ViewBinding(ChatMessageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // string names the field in that error.
        target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", RoundedImageView.class);
        target.chat_message = Utils.findRequiredViewAsType(source, R.id.chat_message, "field 'chat_message'", TextView.class);
        target.ll_link_preview = Utils.findRequiredViewAsType(source, R.id.ll_link_preview, "field 'll_link_preview'", LinearLayoutCompat.class);
        target.ll_chat = Utils.findRequiredViewAsType(source, R.id.ll_chat, "field 'll_chat'", LinearLayout.class);
        target.message_date = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'message_date'", TextView.class);
        // The single optional lookup: a missing message_status view leaves the field null instead
        // of throwing.
        target.message_status = Utils.findOptionalViewAsType(source, R.id.message_status, "field 'message_status'", ImageView.class);
        target.iv_chat_massege_image = Utils.findRequiredViewAsType(source, R.id.iv_chat_massege_image, "field 'iv_chat_massege_image'", ImageView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        target.iv_retry_download = Utils.findRequiredViewAsType(source, R.id.iv_retry_download, "field 'iv_retry_download'", ImageView.class);
        target.iv_video_play = Utils.findRequiredViewAsType(source, R.id.iv_video_play, "field 'iv_video_play'", ImageView.class);
        target.fl_attechment = Utils.findRequiredViewAsType(source, R.id.fl_attechment, "field 'fl_attechment'", FrameLayout.class);
        target.circular_progress_bar = Utils.findRequiredViewAsType(source, R.id.circular_progress_bar, "field 'circular_progress_bar'", CircularSeekBar.class);
        target.iv_link_preview_image = Utils.findRequiredViewAsType(source, R.id.iv_link_preview_image, "field 'iv_link_preview_image'", ImageView.class);
        target.tv_link_preview_title = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_title, "field 'tv_link_preview_title'", TextView.class);
        target.tv_link_preview_desc = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_desc, "field 'tv_link_preview_desc'", TextView.class);
        target.tv_link_preview_link = Utils.findRequiredViewAsType(source, R.id.tv_link_preview_link, "field 'tv_link_preview_link'", TextView.class);
        target.rl_video_indicator = Utils.findRequiredViewAsType(source, R.id.rl_video_indicator, "field 'rl_video_indicator'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatMessageViewHolder target = this.target;

        if (target == null) {
            // Reached on a second unbind call, since the first call nulls the target.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields, so this binding keeps no reference to the holder afterwards.
        this.target = null;

        target.iv_user = null;
        target.chat_message = null;
        target.ll_link_preview = null;
        target.ll_chat = null;
        target.message_date = null;
        target.message_status = null;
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
        target.rl_video_indicator = null;
    }
}
