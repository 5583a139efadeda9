package com.cymelix.groups;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.quickblox.chat.ChatMessageAdapter.ChatMessageActionListener;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.ExpandableTextView;
import com.cymelix.utility.Globals;
import com.cymelix.utility.DateUtils;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.model.QBEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import unnamed.CollectionUtils;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.orhanobut.logger.Logger;

class GroupMessagesAdapter extends RecyclerView.Adapter<GroupMessagesAdapter.ViewHolder> {
    /**
     * getItemViewType returns OUTGOING when the sender id equals the current QuickBlox user's id;
     * bind uses it to choose between bindMediaState and bindDownloadedMedia, while
     * onCreateViewHolder inflates the same layout for both types.
     */
    private static final int VIEW_TYPE_OUTGOING = 1;
    private static final int VIEW_TYPE_INCOMING = 2;

    private final String logTag = getClass().getName();
    private final Context context;
    private final ChatMessageActionListener listener;
    private final QBChatDialog chatDialog;
    /**
     * One shared array for all rows, passed with the row position into
     * ExpandableTextView.bindText.
     */
    private final SparseBooleanArray selectedItems;
    private final Globals globals;
    /**
     * Null until setMessages is called, and getItemCount dereferences it, so setMessages must come
     * before the RecyclerView asks for the count.
     */
    private ArrayList<QBChatMessage> messages;
    /**
     * Both hold the last attachment of whichever message most recently went through
     * updateAttachmentInfo, not of the row being drawn; the empty defaults match no switch case,
     * so nothing attachment-specific happens before the first update.
     */
    private String attachmentId = "";
    private String attachmentType = "";
    /**
     * Pixel size computed by bindImageSize and computeImageSize for the message being bound; read
     * by Glide's override() and by the transparent placeholder.
     */
    private int mediaWidth = 0;
    private int mediaHeight = 0;
    /**
     * Link metadata keyed by message id; setMessages clears it, whereas imageCache is kept across
     * list replacements.
     */
    private final HashMap<String, SourceContent> linkPreviewCache = new HashMap<>();
    /**
     * Drawables keyed either by message id (full media) or by thumbnailKey(message) (thumbnails),
     * so a lookup has to use the key type that was stored.
     */
    private final HashMap<String, Drawable> imageCache = new HashMap<>();

    /**
     * The application context must be a Globals instance or the cast throws; the image-scaling
     * path in computeImageSize also casts context to Activity, so an Activity is expected here.
     */
    public GroupMessagesAdapter(final Context context, final QBChatDialog chatDialog, ChatMessageActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.chatDialog = chatDialog;
        this.selectedItems = new SparseBooleanArray();
        this.globals = (Globals) context.getApplicationContext();
        this.globals.initFetch();
    }

    /**
     * True only when the attachment list is non-null and has at least one entry.
     */
    private Boolean hasAttachments(QBChatMessage message) {
        return message.getAttachments() != null && !message.getAttachments().isEmpty();
    }

    /**
     * Used when no media file exists on disk. The thumbnail is loaded first and the image made
     * unclickable, then either the stored ChatMedia record drives the overlay or, when there is
     * none, a new record may be created; the switch on attachmentType relies on bind having called
     * updateAttachmentInfo for this message.
     */
    private void bindAttachment(ViewHolder viewHolder, QBChatMessage chatMessage) {

        loadThumbnail(chatMessage, viewHolder);
        disableImageClick(viewHolder);

        // bind reaches this method only when the ChatDBID property is non-null, so toString is not
        // called on null from there.
        ChatMedia media = globals.getChatMedia(chatMessage.getProperty("ChatDBID").toString());
        if (media != null) {
            // State 2 with no file on disk is rewritten to 3 and saved, so later binds and
            // onImageClick treat it as a retry case.
            switch (media.getDownloadState()) {

                case 2:
                    enableImageClick(viewHolder);
                    media.setDownloadState(3);
                    globals.getChatMediaDao2().update(media);
                    // no break: the record is marked failed and shown with the retry icon
                case 3:
                    showUploadOrDownloadIcon(viewHolder, media);
                    showRetry(viewHolder);
                    break;
                // Incoming: shows progress, then bindDownloadingMedia may replace it with retry.
                // Outgoing: with a non-empty blob id and a difference of 12 (≥10) the retry shows,
                // with 3 the progress shows; an empty blob id always shows the upload retry; a
                // null blob id always falls through to progress.
                case 1:
                    if (isFromOpponent(chatMessage)) {

                        if (media.getProgress() > 0)
                            showProgress(viewHolder, media.getProgress());
                        else
                            showLoading(viewHolder);
                        bindDownloadingMedia(viewHolder, media);
                    } else {
                        Long currentDateTime = DateUtils.normalizeTime(TimeUtils.currentTimeSeconds());
                        Long recordOfDate = DateUtils.normalizeTime(Long.parseLong(media.UpdateTime));
                        if (DateUtils.getTimeDifference(currentDateTime, recordOfDate) >= 10 && media.getBlobID() != null && !media.getBlobID().isEmpty()) {
                            showUploadOrDownloadIcon(viewHolder, media);
                            showRetry(viewHolder);
                        } else if (media.getBlobID() != null && media.getBlobID().isEmpty()) {
                            showUploadOrDownloadIcon(viewHolder, media);
                            showRetry(viewHolder);
                        } else {
                            if (media.getProgress() > 0)
                                showProgress(viewHolder, media.getProgress());
                            else
                                showLoading(viewHolder);
                        }
                    }
                    break;
                // Any state other than 1, 2 or 3 gets a circular bar for positive progress,
                // otherwise the indeterminate spinner.
                default:
                    if (media.getProgress() > 0)
                        showProgress(viewHolder, media.getProgress());
                    else
                        showLoading(viewHolder);
                    break;
            }

        } else {
            // Without a record, only the two known types are handled; any other type is left
            // showing just the thumbnail.
            switch (attachmentType) {
                case "image/jpg":
                    bindNewMedia(viewHolder, chatMessage);
                    break;
                case "video/mp4":
                    // When ChatDBID equals the attachment id, the upload icon and retry are shown
                    // and no record is saved.
                    if (chatMessage.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)) {
                        showUploadOrDownloadIcon(viewHolder, null);
                        showRetry(viewHolder);
                    } else {
                        // Saves a record in state 3 with progress 100 and no download id, so the
                        // next bind takes the state-3 retry branch; unlike images in bindNewMedia,
                        // no download is queued here.
                        viewHolder.iv_retry_download.setImageResource(R.drawable.image_download);
                        ChatMedia newChatMedia = new ChatMedia(null, chatMessage.getProperty("ChatDBID").toString(),
                                attachmentId, getMediaTypeId(attachmentType), isFromOpponent(chatMessage) ? AppConstants.ChallengeRole.opponent.getId() : AppConstants.ChallengeRole.owner.getId(),
                                3, chatDialog.getDialogId(), "", 100, globals.buildBlobUrl(attachmentId), String.valueOf(TimeUtils.currentTimeSeconds()),
                                new Date(System.currentTimeMillis()), null, "", "");
                        globals.saveChatMedia(newChatMedia);

                        showRetry(viewHolder);
                    }
                    break;
            }
        }
    }

    /**
     * With a download id, scans every entry the fetch manager returns and switches to retry only
     * when the matching entry reports status 904, leaving the caller's progress view otherwise;
     * with no id, retry is shown at once.
     */
    private void bindDownloadingMedia(ViewHolder viewHolder, ChatMedia media) {
        if (media.getDownloadingMediaID() != null) {
            globals.initFetch();
            for (DownloadStatusEntry entry : globals.fetchManager.get()) {
                if (entry.getId() == media.getDownloadingMediaID() && entry.getStatus() == 904) {
                    showUploadOrDownloadIcon(viewHolder, media);
                    showRetry(viewHolder);
                }
            }
        } else {
            showUploadOrDownloadIcon(viewHolder, media);
            showRetry(viewHolder);
        }
    }

    private void disableImageClick(ViewHolder viewHolder) {
        viewHolder.iv_chat_massege_image.setClickable(false);
    }

    private void enableImageClick(ViewHolder viewHolder) {
        viewHolder.iv_chat_massege_image.setClickable(true);
    }

    /**
     * Maps the two handled MIME strings to post content type ids; any other string yields 0.
     */
    private Integer getMediaTypeId(String attachmentType) {
        int attachmentTypeId = 0;
        switch (attachmentType) {
            case "image/jpg":
                attachmentTypeId = AppConstants.PostContentType.image.getId();
                break;
            case "video/mp4":
                attachmentTypeId = AppConstants.PostContentType.video.getId();
                break;
        }
        return attachmentTypeId;
    }

    /**
     * Builds <media dir>/<ChatDBID><ext>, using the received directory for opponent messages and
     * the sent one otherwise; for ChatDBID "abc", "Images" and ".jpg" from an opponent, that is
     * getReceivedMediaDir("Images") + "/abc.jpg".
     */
    private File getMediaFile(QBChatMessage message, String dir, String ext) {
        if (isFromOpponent(message)) {
            return new File(globals.getReceivedMediaDir(dir) + "/" + message.getProperty("ChatDBID") + ext);
        } else {
            return new File(globals.getSentMediaDir(dir) + "/" + message.getProperty("ChatDBID") + ext);
        }
    }

    private String getLinkPreviewUrl(SourceContent metaData) {
        String url;
        Pattern r = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        Matcher m = r.matcher(metaData.getImages().get(0));
        url = metaData.getImages().get(0);
        // An empty first image string is left as is rather than prefixed.
        if (!m.find() && !url.isEmpty()) {
            url = metaData.getUrl() + metaData.getImages().get(0);
        }
        if (metaData.getImages().size() > 1 && !Globals.isUrlReachable(url)) {
            m = r.matcher(metaData.getImages().get(1));
            if (!m.find()) {
                url = metaData.getUrl() + metaData.getImages().get(1);
            } else {
                url = metaData.getImages().get(1);
            }
        }
        return url;
    }

    /**
     * Also hides the video indicator, so callers that only want to stop progress lose that badge
     * too.
     */
    private void hideProgress(ViewHolder viewHolder) {
        viewHolder.progress_bar.setVisibility(View.GONE);
        viewHolder.circular_progress_bar.setVisibility(View.GONE);
        viewHolder.rl_video_indicator.setVisibility(View.GONE);
    }

    private void hideRetryAndPlay(ViewHolder viewHolder) {
        viewHolder.iv_retry_download.setVisibility(View.GONE);
        viewHolder.iv_video_play.setVisibility(View.GONE);
    }

    /**
     * A message with a null sender id counts as the current user's own message.
     */
    private boolean isFromOpponent(QBChatMessage message) {
        QBEntity currentUser = QuickBloxChatManager.getCurrentQbUser();
        return message.getSenderId() != null && !message.getSenderId().equals(currentUser.getId());
    }

    /**
     * True only when the read-id list is non-empty and contains the current user's id.
     */
    private boolean isReadByCurrentUser(QBChatMessage message) {
        Integer currentAppUserId = QuickBloxChatManager.getCurrentQbUser().getId();
        return !CollectionUtils.isEmpty(message.getReadIds()) && message.getReadIds().contains(currentAppUserId);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the view intent start even when context is not an Activity.
     */
    private void openLink(SourceContent preview, View v) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.ensureHttpScheme(preview.getUrl()))).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A cache hit under the message id sets the drawable synchronously. Otherwise Glide loads the
     * local file, caches the result, and shows it only if the image view's tag still holds this
     * message id, so a recycled holder never receives another row's picture. On failure it falls
     * back to the cached thumbnail, or reloads it.
     */
    private void loadImage(RequestOptions options, File mediaFile, ViewHolder viewHolder, QBChatMessage message) {
        if (imageCache.size() > 0 && imageCache.containsKey(message.getId())) {
            viewHolder.iv_chat_massege_image.setImageDrawable(imageCache.get(message.getId()));
        } else {
            Glide.with(context)
                    .load(mediaFile.getAbsolutePath())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            imageCache.put(message.getId(), resource);
                            if (message.getId().equals(viewHolder.iv_chat_massege_image.getTag()))
                                viewHolder.iv_chat_massege_image.setImageDrawable(resource);
                        }

                        // Left empty: the drawable already on the view stays there when the
                        // request is cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if (!message.getId().equals(viewHolder.iv_chat_massege_image.getTag())) {
                                return;
                            }
                            if (imageCache.containsKey(thumbnailKey(message))) {
                                viewHolder.iv_chat_massege_image.setImageDrawable(imageCache.get(thumbnailKey(message)));
                            } else {
                                loadThumbnail(message, viewHolder);
                            }
                        }
                    });
        }
    }

    /**
     * XMPP and not-connected errors are logged and swallowed, so bind finishes even when the
     * receipt cannot be sent.
     */
    private void sendReadReceipt(QBChatMessage message) {
        try {
            chatDialog.readMessage(message);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            Logger.e(logTag, e.getMessage());
        }
    }

    /**
     * Walks every attachment and keeps the last one's id and type; an empty list leaves the
     * previous message's values in place.
     */
    private void updateAttachmentInfo(QBChatMessage chatMessage) {
        for (QBAttachment attachment : chatMessage.getAttachments()) {
            attachmentId = attachment.getId();
            attachmentType = attachment.getType();
        }
    }

    /**
     * Callers first store width and height in the fields, so this.mediaWidth equals width here.
     * Zero sizes become a dim_150 square. When both sides reach dim_150, the image is shrunk to
     * fit the screen only if it is larger. Otherwise both sides grow by the same amount until the
     * smaller one reaches dim_150.
     */
    private void computeImageSize(int width, int height) {
        if (width == 0 || height == 0) {
            mediaWidth = (int) context.getResources().getDimension(R.dimen.dim_150);
            mediaHeight = (int) context.getResources().getDimension(R.dimen.dim_150);
        } else {
            if (this.mediaWidth >= (int) context.getResources().getDimension(R.dimen.dim_150) && this.mediaHeight >= (int) context.getResources().getDimension(R.dimen.dim_150)) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                float screenWidth = displayMetrics.widthPixels;
                float screenHeight = displayMetrics.heightPixels;

                float aspectRatio = (float) width / height;
                float screenAspectRatio = screenWidth / screenHeight;

                // Example: a 1080×1920 screen (ratio 0.5625) and a 2000×1000 image (ratio 2) take
                // the second branch, giving width 1080 and height 1000 × 0.54 = 540.
                if (height > screenHeight || width > screenWidth) {
                    int newWidth, newHeight;
                    if (aspectRatio < screenAspectRatio) {
                        newHeight = (int) screenHeight;
                        float scaleFactor = (float) newHeight / (float) height;
                        newWidth = (int) (width * scaleFactor);
                    } else if (aspectRatio > screenAspectRatio) {
                        newWidth = (int) screenWidth;
                        float scaleFactor = (float) newWidth / (float) width;
                        newHeight = (int) (height * scaleFactor);
                    } else {
                        newHeight = (int) screenHeight;
                        newWidth = (int) screenWidth;
                    }

                    this.mediaWidth = (int) newWidth;
                    this.mediaHeight = (int) newHeight;
                }
            } else {
                // Example: if dim_150 resolves to 300 px, a 200×400 image gets dif 100 and becomes
                // 300×500, keeping the difference between the sides but not the ratio.
                int minSize = (int) context.getResources().getDimension(R.dimen.dim_150);
                int dif = minSize - (this.mediaWidth < this.mediaHeight ? this.mediaWidth : this.mediaHeight);
                this.mediaWidth = this.mediaWidth + dif;
                this.mediaHeight = this.mediaHeight + dif;
            }
        }
    }

    /**
     * Does nothing unless chat_file_height is present, and then also expects chat_file_width. The
     * transparent drawable reserves the computed size before anything loads, and it is skipped
     * when a thumbnail or full image is already cached so it does not cover that image.
     */
    private void bindImageSize(ViewHolder viewHolder, QBChatMessage chatMessage) {
        if (chatMessage.getProperty("chat_file_height") != null) {
            mediaHeight = Integer.parseInt(chatMessage.getProperty("chat_file_height").toString());
            mediaWidth = Integer.parseInt(chatMessage.getProperty("chat_file_width").toString());

            computeImageSize(mediaWidth, mediaHeight);

            if (imageCache.get(thumbnailKey(chatMessage)) == null && imageCache.get(chatMessage.getId()) == null)
                viewHolder.iv_chat_massege_image.setImageDrawable(Globals.createTransparentDrawable(mediaWidth, mediaHeight));
        }
    }

    /**
     * Null metadata hides only the image; the card's own visibility is whatever the caller set.
     * With an empty image list, the image view keeps its previous visibility.
     */
    private void bindLinkPreview(ViewHolder holder, SourceContent metadata) {
        if (metadata != null) {
            holder.tv_link_preview_title.setText(metadata.getTitle());
            holder.tv_link_preview_desc.setText(metadata.getDescription());
            holder.tv_link_preview_link.setText(metadata.getUrl());
            holder.ll_link_preview.setVisibility(View.VISIBLE);
            holder.ll_link_preview.setOnClickListener(view -> openLink(metadata, view));
            if (!metadata.getImages().isEmpty()) {
                String link = getLinkPreviewUrl(metadata);
                if (link != null && !link.isEmpty()) {
                    Glide.with(context.getApplicationContext())
                            .load(link)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into(holder.iv_link_preview_image);

                    holder.iv_link_preview_image.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_link_preview_image.setVisibility(View.GONE);
                }
            }
        } else {
            holder.iv_link_preview_image.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the download icon when a non-empty blob id exists and the upload icon otherwise,
     * including when media is null.
     */
    private void showUploadOrDownloadIcon(ViewHolder viewHolder, ChatMedia media) {
        if (media != null && media.getBlobID() != null && !media.getBlobID().isEmpty())
            viewHolder.iv_retry_download.setImageResource(R.drawable.image_download);
        else
            viewHolder.iv_retry_download.setImageResource(R.drawable.image_upload);
    }

    /**
     * Attachment and text body are exclusive: each of these two helpers shows one and hides the
     * other.
     */
    private void showAttachment(ViewHolder viewHolder) {
        viewHolder.fl_attechment.setVisibility(View.VISIBLE);
        viewHolder.expand_text_view.setVisibility(View.GONE);

    }

    private void showExpandText(ViewHolder viewHolder) {
        viewHolder.fl_attechment.setVisibility(View.GONE);
        viewHolder.expand_text_view.setVisibility(View.VISIBLE);
    }

    /**
     * Like showLoading and showRetry, this sets every overlay indicator, so whichever of them runs
     * last decides what the row shows.
     */
    private void showProgress(ViewHolder viewHolder, int progress) {
        viewHolder.progress_bar.setVisibility(View.GONE);
        viewHolder.circular_progress_bar.setVisibility(View.VISIBLE);
        viewHolder.circular_progress_bar.setProgress(progress);
        viewHolder.iv_retry_download.setVisibility(View.GONE);
        viewHolder.iv_video_play.setVisibility(View.GONE);
    }

    /**
     * Refreshes the attachment fields from this message and hides all overlays before loading the
     * file. Video decodes the frame at 1,000,000 µs, that is one second in, and shows the play
     * icon. No disk cache is used because the source is a local file, and lock() freezes the
     * options before use. Any other type loads nothing.
     */
    @SuppressLint("CheckResult")
    private void loadMediaImage(ViewHolder viewHolder, File mediaFile, QBChatMessage message) {
        updateAttachmentInfo(message);
        hideProgress(viewHolder);
        RequestOptions options = new RequestOptions();
        viewHolder.iv_retry_download.setVisibility(View.GONE);
        viewHolder.iv_video_play.setVisibility(View.GONE);
        switch (attachmentType) {
            case "video/mp4":
                showVideoPlay(viewHolder);
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.override(mediaWidth, mediaHeight);
                options.dontTransform();
                options.frame(1000000L);
                options.priority(Priority.HIGH);
                options.dontAnimate();
                options.centerCrop().lock();
                loadImage(options, mediaFile, viewHolder, message);
                break;
            case "image/jpg":
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.override(mediaWidth, mediaHeight);
                options.dontTransform();
                options.priority(Priority.HIGH);
                options.dontAnimate();
                options.centerCrop().lock();
                loadImage(options, mediaFile, viewHolder, message);
                break;
        }
    }

    /**
     * Used for incoming messages whose file exists. State 1 shows a spinner, replaced by a
     * circular bar when progress is positive, plus the thumbnail. State 2 enables clicks and loads
     * the full file. State 3 shows retry over the thumbnail. Other states only leave the image
     * unclickable, and with no record the file loads but clicks stay disabled.
     */
    private void bindDownloadedMedia(ViewHolder viewHolder, File mediaFile, QBChatMessage message) {
        disableImageClick(viewHolder);
        ChatMedia media = globals.getChatMedia(message.getProperty("ChatDBID").toString());
        if (media != null) {
            switch (media.getDownloadState()) {
                case 1:
                    showLoading(viewHolder);
                    if (media.getProgress() > 0)
                        showProgress(viewHolder, media.getProgress());
                    loadThumbnail(message, viewHolder);

                    break;
                case 2:
                    enableImageClick(viewHolder);
                    loadMediaImage(viewHolder, mediaFile, message);
                    hideProgress(viewHolder);
                    break;
                case 3:
                    showRetry(viewHolder);
                    loadThumbnail(message, viewHolder);
                    break;
            }

        } else {
            loadMediaImage(viewHolder, mediaFile, message);
        }
    }

    /**
     * Used for outgoing messages whose file exists: always starts the full image load and enables
     * clicks, then sets overlays from the record's state.
     */
    private void bindMediaState(ViewHolder viewHolder, File mediaFile, ChatMedia media, QBChatMessage message) {
        loadMediaImage(viewHolder, mediaFile, message);
        enableImageClick(viewHolder);
        if (media != null) {
            switch (media.getDownloadState()) {
                case 1:
                    Long currentDateTime = DateUtils.normalizeTime(TimeUtils.currentTimeSeconds());
                    Long recordOfDate = DateUtils.normalizeTime(Long.parseLong(media.getUpdateTime()));
                    // Unlike bindAttachment, this branch needs an empty blob id. With a difference
                    // of 12 the record is rewritten to state 3 with progress 100 and retry is
                    // shown; with 3, progress is shown.
                    if (DateUtils.getTimeDifference(currentDateTime, recordOfDate) >= 10 && media.getBlobID() != null && media.getBlobID().isEmpty()) {
                        globals.updateChatMedia(media.getQBMessageId(), 3, 100, "", "", "", "");
                        hideProgress(viewHolder);
                        showRetry(viewHolder);
                        showUploadOrDownloadIcon(viewHolder, media);
                    } else {
                        showLoading(viewHolder);
                        if (media.getProgress() > 0)
                            showProgress(viewHolder, media.getProgress());
                    }
                    loadThumbnail(message, viewHolder);
                    break;
                case 2:
                    // The progress view is hidden only at exactly 100; below that, the overlays
                    // set by loadMediaImage stay.
                    if (media.getProgress() == 100)
                        hideProgress(viewHolder);
                    break;
                case 3:
                    showUploadOrDownloadIcon(viewHolder, media);
                    showRetry(viewHolder);
                    loadThumbnail(message, viewHolder);
                    break;
            }
        } else {
            // Without a record the media load is started a second time, and the upload retry
            // appears when ChatDBID equals the current attachment id.
            loadMediaImage(viewHolder, mediaFile, message);
            if (message.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)) {
                showUploadOrDownloadIcon(viewHolder, null);
                showRetry(viewHolder);
            }
        }
    }

    private void showLoading(ViewHolder viewHolder) {
        viewHolder.progress_bar.setVisibility(View.VISIBLE);
        viewHolder.iv_retry_download.setVisibility(View.GONE);
        viewHolder.circular_progress_bar.setVisibility(View.GONE);
        viewHolder.iv_video_play.setVisibility(View.GONE);
    }

    private void showRetry(ViewHolder viewHolder) {
        viewHolder.progress_bar.setVisibility(View.GONE);
        viewHolder.iv_retry_download.setVisibility(View.VISIBLE);
        viewHolder.circular_progress_bar.setVisibility(View.GONE);
        viewHolder.iv_video_play.setVisibility(View.GONE);
    }

    /**
     * The "thumb:" prefix keeps a message's thumbnail and its full image apart in imageCache,
     * although both derive from the same id.
     */
    private String thumbnailKey(QBChatMessage message){
        return "thumb:" + message.getId();
    }

    /**
     * Runs only when the chat_thumbnail property exists. It fetches that blob remotely at the
     * current mediaWidth by mediaHeight, caching on disk, so bindImageSize should have set the
     * size for this message first.
     */
    private void loadThumbnail(QBChatMessage chatMessage, ViewHolder viewHolder) {
        if (chatMessage.getProperty("chat_thumbnail") != null) {

            if (imageCache.size() > 0 && imageCache.containsKey(thumbnailKey(chatMessage)))
                viewHolder.iv_chat_massege_image.setImageDrawable(imageCache.get(thumbnailKey(chatMessage)));
            else
                Glide.with(context).load(globals.buildBlobUrl(chatMessage.getProperty("chat_thumbnail").toString()))
                        .priority(Priority.IMMEDIATE)
                        .override(mediaWidth, mediaHeight)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop()
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Refreshes the shared attachment fields inside the callback,
                                // because by the time the load finishes they may describe another
                                // message.
                                updateAttachmentInfo(chatMessage);
                                // Cached before the tag check, so even a result for a recycled row
                                // is kept for when that message is bound again.
                                imageCache.put(thumbnailKey(chatMessage), resource);
                                if (!chatMessage.getId().equals(viewHolder.iv_chat_massege_image.getTag()))
                                    return;
                                viewHolder.iv_chat_massege_image.setImageDrawable(resource);
                                switch (attachmentType) {
                                    case "video/mp4":
                                        viewHolder.rl_video_indicator.setVisibility(View.VISIBLE);
                                        break;
                                    case "image/jpg":
                                        viewHolder.rl_video_indicator.setVisibility(View.GONE);
                                        break;
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
        }
    }

    private void showVideoPlay(ViewHolder holder) {
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.VISIBLE);
        holder.rl_video_indicator.setVisibility(View.GONE);
    }

    /**
     * Handles an image that has neither a file nor a record. It queues a download of the blob into
     * the cache directory as <ChatDBID>.jpg and saves a state-1 record with progress 0 and the
     * download id returned by enqueueDownload. The same shortcut as in bindAttachment shows the
     * upload retry without saving anything.
     */
    private void bindNewMedia(ViewHolder viewHolder, QBChatMessage message) {
        if (message.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)) {
            showUploadOrDownloadIcon(viewHolder, null);
            showRetry(viewHolder);
        } else {
            showLoading(viewHolder);

            ChatMedia newChatMedia = new ChatMedia(null, message.getProperty("ChatDBID").toString(),
                    attachmentId, getMediaTypeId(attachmentType), isFromOpponent(message) ? AppConstants.ChallengeRole.opponent.getId() : AppConstants.ChallengeRole.owner.getId(),
                    1, chatDialog.getDialogId(), "", 0, globals.buildBlobUrl(attachmentId), String.valueOf(TimeUtils.currentTimeSeconds()),
                    new Date(System.currentTimeMillis()), globals.enqueueDownload(new DownloadKey(globals.buildBlobUrl(attachmentId), context.getCacheDir().getAbsolutePath(), message.getProperty("ChatDBID").toString() + ".jpg")),
                    "", "");

            globals.saveChatMedia(newChatMedia);
        }
    }

    /**
     * Keeps the caller's list reference rather than a copy, drops cached link previews, and
     * redraws every row.
     */
    public void setMessages(ArrayList<QBChatMessage> list) {
        messages = list;
        linkPreviewCache.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller must already have put the new message at index 0 of the same list, or the counts
     * will disagree.
     */
    public void notifyFirstItemInserted() {
        notifyItemInserted(0);
    }

    /**
     * Any exception from bind is printed and swallowed, so one malformed message does not crash
     * the list, though its row may be left partly updated.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QBChatMessage msg = messages.get(position);
        try {
            holder.bind(msg, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An Integer payload is a progress value. At 100 or more, with a state-2 record, the local
     * file is shown along with the play icon for video. Below 100, state 3 shows retry and any
     * other state shows a circular bar, so 40 gives a bar at 40 and 0 gives the spinner.
     * Non-Integer payloads are ignored, and an empty list falls back to a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            if (payloads.get(0) instanceof Integer) {
                ChatMedia chatMedia = globals.getChatMedia(messages.get(position).getProperty("ChatDBID").toString());
                if ((int) payloads.get(0) >= 100) {
                    if (messages.get(position).getProperty("ChatDBID") != null && chatMedia != null && chatMedia.getDownloadState().equals(2)) {

                        File file = new File(chatMedia.getLocalMediaPath());
                        if (file.exists()) {
                            hideProgress(holder);
                            loadMediaImage(holder, file, messages.get(position));
                        }
                        updateAttachmentInfo(messages.get(position));
                        if ("video/mp4".equals(attachmentType))
                            showVideoPlay(holder);
                        else
                            hideRetryAndPlay(holder);

                    }
                } else {
                    // This branch reads the record without a null check, so it needs a ChatMedia
                    // record for the message's ChatDBID.
                    if (chatMedia.getDownloadState() == 3) {
                        showRetry(holder);
                    } else {
                        if ((int) payloads.get(0) > 0)
                            showProgress(holder, (int) payloads.get(0));
                        else
                            showLoading(holder);
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Both view types inflate the same layout; only bind's logic differs by direction.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_message_list_item_layout, parent, false);
        return new ViewHolder(v, this);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Calls getSenderId().equals directly, so a message with a null sender id cannot be typed
     * here, unlike in isFromOpponent.
     */
    @Override
    public int getItemViewType(int position) {
        if (messages.get(position).getSenderId().equals(QuickBloxChatManager.getCurrentQbUser().getId())) {
            return VIEW_TYPE_OUTGOING;
        }
        return VIEW_TYPE_INCOMING;
    }

    /**
     * An inner class so it can use the adapter's shared fields and helpers; the explicit adapter
     * reference is used for getItemViewType.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @BindView(R.id.iv_chat_massege_image)
        public ImageView iv_chat_massege_image;
        @BindView(R.id.tv_join_date)
        public TextView tv_join_date;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.ll_chat)
        public LinearLayout ll_chat;
        @BindView(R.id.expand_text_view)
        public ExpandableTextView expand_text_view;
        @BindView(R.id.iv_user)
        public RoundedImageView iv_user;
        @BindView(R.id.progress_bar)
        public ProgressBar progress_bar;
        @BindView(R.id.iv_retry_download)
        public ImageView iv_retry_download;
        @BindView(R.id.circular_progress_bar)
        public CircularSeekBar circular_progress_bar;
        @BindView(R.id.fl_attechment)
        public FrameLayout fl_attechment;
        @BindView(R.id.rl_video_indicator)
        public RelativeLayout rl_video_indicator;
        @BindView(R.id.iv_video_play)
        public ImageView iv_video_play;
        @BindView(R.id.iv_link_preview_image)
        public ImageView iv_link_preview_image;
        @BindView(R.id.tv_link_preview_title)
        public TextView tv_link_preview_title;
        @BindView(R.id.tv_link_preview_desc)
        public TextView tv_link_preview_desc;
        @BindView(R.id.tv_link_preview_link)
        public TextView tv_link_preview_link;
        @BindView(R.id.ll_link_preview)
        public LinearLayoutCompat ll_link_preview;
        private final GroupMessagesAdapter adapter;

        public ViewHolder(View v, GroupMessagesAdapter groupMessagesAdapter) {
            super(v);
            adapter = groupMessagesAdapter;
            ButterKnife.bind(this, v);
        }

        /**
         * Passes the ChatDBID and position to the listener, which decides how to retry.
         */
        private void onRetryClick(final QBChatMessage message, final int position, View view) {
            listener.retryDownload(message, message.getProperty("ChatDBID").toString(), position);
        }

        /**
         * Prefers the path stored in the media record; otherwise it plays <ChatDBID>.mp4 from the
         * media directory, and does nothing when that file is missing.
         */
        private void onVideoPlayClick(final QBChatMessage message, final int position, View view) {
            ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
            if (chatMedia != null)
                listener.playVideo(chatMedia.getLocalMediaPath(), position);
            else {
                File mediaFile = getMediaFile(message, "Videos", ".mp4");
                if (mediaFile.exists())
                    listener.playVideo(mediaFile.getAbsolutePath(), position);
            }
        }

        /**
         * Refreshes the attachment fields first, because they may still describe another row.
         * State 2 plays a video from the record's path or shows an image from the computed path,
         * state 3 retries, and other states ignore the click. With no record, an existing local
         * file is opened by type.
         */
        private void onImageClick(final QBChatMessage message, final int position, View view) {
            ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
            updateAttachmentInfo(message);
            if (chatMedia != null) {
                if (chatMedia.getDownloadState().intValue() == 2) {
                    switch (attachmentType) {
                        case "video/mp4":
                            listener.playVideo(chatMedia.getLocalMediaPath(), position);
                            break;
                        case "image/jpg":
                            listener.showImage(getMediaFile(message, "Images", ".jpg").getAbsolutePath(), position);
                            break;
                    }
                } else if (chatMedia.getDownloadState() == 3) {
                    listener.retryDownload(message, message.getProperty("ChatDBID").toString(), position);
                }
            } else {
                switch (attachmentType) {
                    case "video/mp4":
                        File mediaFile = getMediaFile(message, "Videos", ".mp4");
                        if (mediaFile.exists())
                            listener.playVideo(mediaFile.getAbsolutePath(), position);
                        break;
                    case "image/jpg":
                        mediaFile = getMediaFile(message, "Images", ".jpg");
                        if (mediaFile.exists())
                            listener.showImage(mediaFile.getAbsolutePath(), position);
                        break;
                }
            }
        }

        /**
         * Order matters: the link-preview tag and the image tag are set before any asynchronous
         * work starts, so callbacks for a recycled holder can tell they are stale; the read
         * receipt is sent last.
         */
        public void bind(final QBChatMessage message, final int position) throws Exception {
            // An empty result means the body has no link; otherwise the card stays hidden until
            // cached or crawled metadata arrives.
            String url = Globals.extractFirstUrl(message.getBody());
            if (!url.isEmpty()) {
                ll_link_preview.setVisibility(View.GONE);
                // Tagging with the message id lets a late crawler result for a previous occupant
                // of this holder be ignored.
                ll_link_preview.setTag(message.getId());
                if (linkPreviewCache.get(message.getId()) != null) {
                    if (ll_link_preview.getTag().equals(message.getId()))
                        bindLinkPreview(this, linkPreviewCache.get(message.getId()));
                } else {
                    // The crawl runs asynchronously. onPos caches non-null metadata and, if the
                    // holder still shows this message, binds it and notifies the captured position
                    // so the rebind reads from the cache.
                    new TextCrawler()
                            .makePreview(new LinkPreviewCallback() {
                                @Override
                                public void onPre() {
                                    ll_link_preview.setVisibility(View.GONE);
                                }

                                @Override
                                public void onPos(SourceContent metaData, boolean isNull) {
                                    if (!isNull) {
                                        linkPreviewCache.put(message.getId(), metaData);
                                        if (ll_link_preview.getTag().equals(message.getId())) {
                                            bindLinkPreview(ViewHolder.this, linkPreviewCache.get(message.getId()));
                                            notifyItemChanged(position);
                                        }
                                    }
                                }
                            }, Globals.ensureHttpScheme(url));
                }
            } else {
                ll_link_preview.setVisibility(View.GONE);
                ll_link_preview.setTag(message.getId());
            }

            tv_name.setText((CharSequence) message.getProperties().get("username"));

            expand_text_view.bindText(message.getBody(), selectedItems, position);

            // dateSent is in seconds and multiplied into milliseconds, so 60 becomes 60000 ms.
            tv_join_date.setText(TimeUtils.formatRelativeDate(context, new Date(message.getDateSent() * 1000L)));

            Glide.with(context)
                    .asBitmap()
                    .load((String) message.getProperties().get("profile"))
                    .placeholder(R.drawable.circular_border_imageview_profile_image)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_user);


            // Must be set before the attachment helpers start Glide loads, because their callbacks
            // compare against this tag.
            iv_chat_massege_image.setTag(message.getId());

            // An attachment without a ChatDBID property falls back to text only, as do messages
            // with no attachments.
            if (hasAttachments(message)) {
                showAttachment(this);
                bindImageSize(this, message);
                if (message.getProperty("ChatDBID") != null) {
                    updateAttachmentInfo(message);
                    ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
                    // Only the two handled types get media binding; any other type keeps just the
                    // size placeholder.
                    switch (attachmentType) {
                        case "image/jpg":
                            File mediaFile = getMediaFile(message, "Images", ".jpg");
                            if (adapter.getItemViewType(position) == VIEW_TYPE_OUTGOING) {
                                if (mediaFile.exists())
                                    bindMediaState(this, mediaFile, chatMedia, message);
                                else
                                    bindAttachment(this, message);
                            } else {
                                if (mediaFile.exists())
                                    bindDownloadedMedia(this, mediaFile, message);
                                else
                                    bindAttachment(this, message);
                            }
                            break;
                        case "video/mp4":
                            if (adapter.getItemViewType(position) == VIEW_TYPE_OUTGOING) {
                                // Video first tries the path stored in the record, then
                                // <ChatDBID>.mp4 in the media directory, and binds from the server
                                // only when neither file exists.
                                if ((chatMedia != null && chatMedia.getLocalMediaPath() != null)) {
                                    File localMediaFile = new File(globals.getChatMedia(message.getProperty("ChatDBID").toString()).getLocalMediaPath());
                                    if (localMediaFile.exists()) {
                                        bindMediaState(this, localMediaFile, chatMedia, message);
                                    } else {
                                        localMediaFile = getMediaFile(message, "Videos", ".mp4");
                                        if (localMediaFile.exists())
                                            bindMediaState(this, localMediaFile, chatMedia, message);
                                        else
                                            bindAttachment(this, message);
                                    }
                                } else {
                                    File localMediaFile = getMediaFile(message, "Videos", ".mp4");
                                    if (localMediaFile.exists())
                                        bindMediaState(this, localMediaFile, chatMedia, message);
                                    else
                                        bindAttachment(this, message);
                                }
                            } else {
                                if ((chatMedia != null && chatMedia.getLocalMediaPath() != null)) {
                                    File localMediaFile = new File(globals.getChatMedia(message.getProperty("ChatDBID").toString()).getLocalMediaPath());
                                    if (localMediaFile.exists()) {
                                        bindDownloadedMedia(this, localMediaFile, message);
                                    } else {
                                        localMediaFile = getMediaFile(message, "Videos", ".mp4");
                                        if (localMediaFile.exists())
                                            bindDownloadedMedia(this, localMediaFile, message);
                                        else
                                            bindAttachment(this, message);
                                    }
                                } else {
                                    File localMediaFile = getMediaFile(message, "Videos", ".mp4");
                                    if (localMediaFile.exists())
                                        bindDownloadedMedia(this, localMediaFile, message);
                                    else
                                        bindAttachment(this, message);
                                }
                            }
                            break;
                    }
                    // The listeners are reset on every bind, so they capture this message and
                    // position rather than those of a recycled row.
                    iv_retry_download.setOnClickListener((View view) -> onRetryClick(message, position, view));
                    iv_video_play.setOnClickListener((View view) -> onVideoPlayClick(message, position, view));
                    iv_chat_massege_image.setOnClickListener((View view) -> onImageClick(message, position, view));
                } else
                    showExpandText(this);
            } else {
                showExpandText(this);
            }

            // A receipt is sent on every bind of an opponent message until its read ids include
            // the current user.
            if (isFromOpponent(message) && !isReadByCurrentUser(message)) {
                sendReadReceipt(message);
            }
        }
    }
}
