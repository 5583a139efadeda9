/*
 * Holds the views of one chat message row: avatar, text, date, optional status icon, image or
 * video attachment with its progress indicators, and a link preview block. The public fields are
 * filled by ButterKnife when the holder is constructed, and the adapter code that uses them reads
 * them directly.
 */
package com.cymelix.quickblox.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public class ChatMessageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_user)
    public RoundedImageView iv_user;

    @BindView(R.id.chat_message)
    public TextView chat_message;

    @BindView(R.id.ll_link_preview)
    public LinearLayoutCompat ll_link_preview;

    @BindView(R.id.ll_chat)
    public LinearLayout ll_chat;

    @BindView(R.id.message_date)
    public TextView message_date;

    /**
     * Marked nullable because it is the only field looked up as optional, so layouts without a
     * message_status view still bind and leave it null.
     */
    @BindView(R.id.message_status)
    @Nullable
    public ImageView message_status;

    @BindView(R.id.iv_chat_massege_image)
    public ImageView iv_chat_massege_image;

    @BindView(R.id.progress_bar)
    public ProgressBar progress_bar;

    @BindView(R.id.iv_retry_download)
    public ImageView iv_retry_download;

    @BindView(R.id.iv_video_play)
    public ImageView iv_video_play;

    @BindView(R.id.fl_attechment)
    public FrameLayout fl_attechment;

    @BindView(R.id.circular_progress_bar)
    public CircularSeekBar circular_progress_bar;

    @BindView(R.id.iv_link_preview_image)
    public ImageView iv_link_preview_image;

    @BindView(R.id.tv_link_preview_title)
    public TextView tv_link_preview_title;

    @BindView(R.id.tv_link_preview_desc)
    public TextView tv_link_preview_desc;

    @BindView(R.id.tv_link_preview_link)
    public TextView tv_link_preview_link;

    @BindView(R.id.rl_video_indicator)
    public RelativeLayout rl_video_indicator;

    public ChatMessageViewHolder(@NonNull View itemView) {
        super(itemView);

        // Fills every @BindView field from itemView; a required view missing from the layout makes
        // construction fail.
        ButterKnife.bind(this, itemView);
    }
}
