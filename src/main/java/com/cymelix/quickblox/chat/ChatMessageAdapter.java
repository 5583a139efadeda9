/*
 * Renders a chat dialog's messages in a RecyclerView, using an owner or opponent layout for each
 * row, with the body, a relative date, an avatar and an optional link preview crawled from the
 * first URL in the body. Rows with attachments show an image or video preview instead of the text
 * bubble. The media is found through a ChatMedia record looked up by the message's ChatDBID
 * property, or through files in the sent or received media folders. Each bind overwrites the
 * shared fields attachmentId, attachmentType, imageWidth and imageHeight, so they must be
 * refreshed for the current message before the media helpers read them. Partial binds with an
 * Integer payload update only the download overlay. Each full bind of an opponent message that the
 * current user has not read marks it as read.
 */
package com.cymelix.quickblox.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cymelix.android.R;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.quickblox.helper.QuickBloxChatManager;
import com.cymelix.quickblox.utils.MessageStatus;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.DateUtils;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.leocardz.link.preview.library.LinkPreviewCallback;
import com.leocardz.link.preview.library.SourceContent;
import com.leocardz.link.preview.library.TextCrawler;
import com.orhanobut.logger.Logger;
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

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import unnamed.CollectionUtils;
import com.bumptech.glide.request.target.CustomTarget;
import unnamed.DownloadKey;
import unnamed.DownloadStatusEntry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Holders are recycled, so every full bind resets visibility, click state and listeners, and async
 * Glide or crawl callbacks check isShowing or the holder's tag before they touch a view.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageViewHolder>
{
    /**
     * Tag passed to Logger when marking a message as read fails.
     */
    private static final String TAG = "a";
    /**
     * getItemViewType returns one of these two values; onCreateViewHolder uses it to choose the
     * layout, and onBindViewHolder uses it to choose the avatar URL and the bind path for media.
     */
    private static final int VIEW_TYPE_OWNER = 1;
    private static final int VIEW_TYPE_OPPONENT = 2;

    /**
     * The list reference is replaced by setMessages rather than copied, so positions index
     * straight into the caller's list.
     */
    private ArrayList<QBChatMessage> messages = new ArrayList<>();

    private Context context;
    private QBChatDialog chatDialog;
    private Globals globals;
    /**
     * attachmentId and attachmentType hold the last attachment of whichever message
     * updateAttachmentInfo saw most recently, not necessarily the row being bound. They start as
     * "", which matches no case in the MIME switches. ownerPhotoUrl is the avatar for rows sent by
     * the current user.
     */
    private String attachmentId = "", ownerPhotoUrl, attachmentType = "";
    /**
     * Preview size in pixels, written by bindImageSize and computeImageSize and read by the Glide
     * override calls. It is not reset between binds, so a message without size properties reuses
     * the previous message's size.
     */
    private int imageWidth = 0, imageHeight = 0;
    private ChatMessageAdapter.ChatMessageActionListener listener;
    /**
     * Link previews keyed by message id; only successful crawls are stored, and setMessages clears
     * it.
     */
    private HashMap<String, SourceContent> linkPreviewCache = new HashMap<>();
    /**
     * This cache holds two kinds of keys. loadImage stores full media under the message id.
     * loadThumbnail stores thumbnails under thumbnailKey(message). setMessages never clears
     * this cache.
     */
    private HashMap<String, Drawable> drawableCache = new HashMap<>();

    /**
     * The application context must be the Globals application class, or the cast throws
     * ClassCastException. initFetch runs here so that the download manager is ready before any
     * bind enqueues or checks downloads.
     */
    public ChatMessageAdapter(Context context, QBChatDialog chatDialog, String ownerPhotoUrl, ChatMessageAdapter.ChatMessageActionListener listener)
    {
        this.context = context;
        this.chatDialog = chatDialog;
        this.ownerPhotoUrl = ownerPhotoUrl;
        this.listener = listener;
        globals = (Globals) context.getApplicationContext();
        globals.initFetch();
    }

    private void enableImageClick(ChatMessageViewHolder holder){
        holder.iv_chat_massege_image.setClickable(true);
    }

    /**
     * Converts the attachment MIME type into the content-type id stored on new ChatMedia records;
     * any other type gives 0.
     */
    private Integer getMediaTypeId(String mediaType){
        switch (mediaType){
            case "image/jpg":
                return AppConstants.PostContentType.image.getId();
            case "video/mp4":
                return AppConstants.PostContentType.video.getId();
            default: return 0;
        }
    }

    /**
     * Get location of message when media is retrieved
     */
    private File getMessageFile(QBChatMessage message,String mediaType,String fileType){
        // Messages from the opponent resolve to the received media folder and all others to the
        // sent folder. For example, ChatDBID 42 with ".jpg" gives <dir>/42.jpg.
        if(isFromOpponent(message)){
            return new File(globals.getReceivedMediaDir(mediaType) + "/" + getMediaFileName(message, fileType));
        }
        else{
            return new File(globals.getSentMediaDir(mediaType) + "/" + getMediaFileName(message, fileType));
        }
    }

    /**
     * File name of the message's media, without any directory part
     */
    private String getMediaFileName(QBChatMessage message, String fileType){
        // getName() removes any directory part, so only the last path segment of the ChatDBID is
        // kept. A missing property becomes the text "null" followed by the suffix.
        return new File(String.valueOf(message.getProperty("ChatDBID")) + fileType).getName();
    }

    private MessageStatus getMessageStatus(QBChatMessage message)
    {
        if (message.getReadIds() != null && message.getReadIds().size() == chatDialog.getOccupants().size()) return MessageStatus.READ;
        if (message.getDeliveredIds() != null && message.getDeliveredIds().size() == chatDialog.getOccupants().size()) return MessageStatus.DELIVERED;
        if (message.getReadIds() != null && message.getReadIds().contains(QuickBloxChatManager.getCurrentQbUser().getId())) return MessageStatus.SENT;
        return MessageStatus.NOSTATE;
    }

    /**
     * Picks the preview image URL. The caller guarantees at least one image. An image that does
     * not match the absolute-URL-or-host pattern and is not empty gets the page URL prepended; for
     * example, page P with image /img/a.png becomes P/img/a.png.
     */
    private String getLinkPreviewUrl(SourceContent linkPreview){
        String url;
        // The pattern is anchored with ^ and $, so find() succeeds only when the whole string
        // looks like a URL or host name, optionally followed by a path or query.
        Pattern p = Pattern.compile("^((https?|ftp)://|(www|ftp)\\.)?[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].*)?$");
        Matcher m = p.matcher(linkPreview.getImages().get(0));
        url = linkPreview.getImages().get(0);
        if (!m.find() && !( url.isEmpty())) {
            url = linkPreview.getUrl() + linkPreview.getImages().get(0);
        }
        // The second image is tried only when one exists and Globals.isUrlReachable returns false
        // for the first. It gets the same prefix rule, and in that case it replaces the first even
        // if it is reachable only as well.
        if (linkPreview.getImages().size() > 1 && !Globals.isUrlReachable(url)) {
            Matcher m2 = p.matcher(linkPreview.getImages().get(1));
            if(!m2.find()){
                url = linkPreview.getUrl() + linkPreview.getImages().get(1);
            }else{
                url = linkPreview.getImages().get(1);
            }
        }
        return url;
    }

    private QBChatMessage getMessageAt(int position)
    {
        return messages.get(position);
    }

    /**
     * Hides the indeterminate bar, the circular progress bar and the video indicator together.
     */
    private void hideProgress(ChatMessageViewHolder holder){
        holder.progress_bar.setVisibility(View.GONE);
        holder.circular_progress_bar.setVisibility(View.GONE);
        holder.rl_video_indicator.setVisibility(View.GONE);
    }

    /**
     * For example, message id abc gives the key thumb:abc, while full media for the same message
     * is cached under abc.
     */
    private String thumbnailKey(QBChatMessage message){
        return "thumb:" + message.getId();
    }

    /**
     * Every full bind sets ll_link_preview's tag to the message id, so the tag records which
     * message a recycled holder currently shows. Glide callbacks use it to avoid painting a
     * drawable onto a holder that has since been rebound. A null tag matches only a message whose
     * id is null.
     */
    private boolean isShowing(ChatMessageViewHolder holder, QBChatMessage message){
        Object tag = holder.ll_link_preview.getTag();
        return tag == null ? message.getId() == null : tag.equals(message.getId());
    }

    private void hideRetryAndPlay(ChatMessageViewHolder holder){
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.GONE);
    }

    /**
     * A message with no sender id counts as not from the opponent.
     */
    private boolean isFromOpponent(QBChatMessage message){
        QBEntity entity = QuickBloxChatManager.getCurrentQbUser();
        return message.getSenderId() != null &&
                !message.getSenderId().equals(entity.getId());
    }

    /**
     * True only when the read id list is non-empty and contains the current user's id.
     */
    private boolean isReadByMe(QBChatMessage message){
        Integer id = QuickBloxChatManager.getCurrentQbUser().getId();
        return !CollectionUtils.isEmpty(message.getReadIds()) && message.getReadIds().contains(id);
    }

    /**
     * Events
     * Retries downloading media
     */
    private void onRetryClick(QBChatMessage message,int position,View view){
        // Only forwards the message, its ChatDBID string and the bind-time position; the adapter
        // changes no state of its own here.
        listener.retryDownload(message, message.getProperty("ChatDBID").toString(),position);
    }

    /**
     * Plays video
     */
    private void onPlayClick(QBChatMessage message,int position,View view){
        // Prefers the stored local path of the ChatMedia record, without checking that the file
        // exists. With no record it falls back to <ChatDBID>.mp4 in the Videos folder, and does
        // nothing if that file is missing.
        ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
        if (chatMedia != null){
            listener.playVideo(chatMedia.getLocalMediaPath(),position);
        } else {
            File messageFile = getMessageFile(message, "Videos", ".mp4");
            if(messageFile.exists()){
                listener.playVideo(messageFile.getAbsolutePath(),position);
            }
        }
    }

    /**
     * Shows image or plays video, or retries a failed download
     */
    private void onImageClick(QBChatMessage message,int position,View view){
        ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
        // Needed because attachmentType may have been overwritten by binds of other rows since
        // this row was bound.
        updateAttachmentInfo(message);
        if (chatMedia != null){
            // Download state 2 opens the media, state 3 asks the listener to retry, and any other
            // state ignores the click. Images open from the computed Images path, while videos use
            // the record's stored path.
            if(chatMedia.getDownloadState() == 2){
                switch (attachmentType){
                    case "image/jpg":
                        listener.showImage(getMessageFile(message, "Images", ".jpg").getAbsolutePath(),position);
                        break;
                    case "video/mp4":
                        listener.playVideo(chatMedia.getLocalMediaPath(),position);
                        break;
                }
            } else if(chatMedia.getDownloadState() == 3){
                listener.retryDownload(message, message.getProperty("ChatDBID").toString(),position);
            }
        } else {
            // With no record, the click works only if the expected file already exists in the
            // Images or Videos folder.
            switch (attachmentType){
                case "image/jpg":
                    File messageFile = getMessageFile(message, "Images", ".jpg");
                    if(messageFile.exists()){
                        listener.showImage(messageFile.getAbsolutePath(), position);
                    }
                    break;
                case "video/mp4":
                    File messageFile2 = getMessageFile(message, "Videos", ".mp4");
                    if(messageFile2.exists()){
                        listener.playVideo(messageFile2.getAbsolutePath(),position);
                    }
            }
        }
    }

    /**
     * Open the link that was sent
     */
    private void openLink(SourceContent linkPreview,View view){
        // ensureHttpScheme is applied before parsing so that a bare host still becomes a URI that
        // opens in a viewer activity.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(Globals.ensureHttpScheme(linkPreview.getUrl())));
        context.startActivity(intent);
    }

    /**
     * A cache hit by message id is shown at once. Otherwise Glide decodes the local file into a
     * CustomTarget instead of the ImageView, so the result can be cached and then applied only if
     * the holder still shows this message.
     */
    private void loadImage(RequestOptions imageRequest ,File file,ChatMessageViewHolder holder,QBChatMessage message){
        if(drawableCache.size() > 0 && drawableCache.containsKey(message.getId())){
            holder.iv_chat_massege_image.setImageDrawable(drawableCache.get(message.getId()));
        } else {
            Glide.with(context)
                    .load(file.getAbsolutePath())
                    .apply(new RequestOptions())
                    .apply(imageRequest)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) { }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Caching before the isShowing check means a later bind of this
                            // message can reuse the result even when this holder has been
                            // recycled.
                            drawableCache.put(message.getId(), resource);
                            if(isShowing(holder, message)){
                                holder.iv_chat_massege_image.setImageDrawable(resource);
                            }
                        }
                    });
        }
    }

    /**
     * Sets the current message as read
     */
    private void markAsRead(QBChatMessage message){
        // Failures to send the read receipt are only logged, and the bind carries on. The next
        // bind of the message, if it is still not read by the current user, tries again.
        try {
            chatDialog.readMessage(message);
        } catch (XMPPException | SmackException.NotConnectedException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * Update attachment info from the message's last attachment
     */
    private void updateAttachmentInfo(QBChatMessage message){
        // The loop overwrites on every pass, so the last attachment wins; for example, [image,
        // video] leaves "video/mp4". An empty list leaves the previous message's values in place.
        for(QBAttachment a : message.getAttachments()){
            attachmentId = a.getId();
            attachmentType = a.getType();
        }
    }

    /**
     * Fits the preview size to the screen, or grows a small one towards dim_150
     */
    private void computeImageSize(int imageWidth,int imageHeight){
        // Either dimension being 0 gives a dim_150 square. When both are at least dim_150, images
        // larger than the screen are scaled to fit and keep their ratio, and smaller ones are left
        // as they are. Otherwise both sides grow by half the shortfall of the smaller side.
        // Callers pass the fields themselves, so the parameters and the fields hold the same
        // values.
        if(imageWidth != 0 && imageHeight != 0){
            if(this.imageWidth >= (int) context.getResources().getDimension(R.dimen.dim_150) &&
                    this.imageHeight >= (int) context.getResources().getDimension(R.dimen.dim_150)){
                DisplayMetrics displaymetrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                float screenWidth = displaymetrics.widthPixels;
                float screenHeight = displaymetrics.heightPixels;

                float imageRatio = (float) imageWidth / imageHeight;
                float screenRatio = screenWidth / screenHeight;

                // Example on a 1080x1920 screen (ratio 0.5625). A 2000x1000 image has ratio 2,
                // which is above the screen ratio, so the scale is 1080/2000=0.54 and the result
                // is 1080x540. A 1000x4000 image has ratio 0.25, so the scale is 1920/4000=0.48
                // and the result is 480x1920.
                if (imageHeight > screenHeight || imageWidth > screenWidth) {
                    int newWidth, newHeight;
                    if (imageRatio < screenRatio) {
                        float ratio = screenHeight / imageHeight;
                        newWidth = (int)(ratio * imageWidth);
                        newHeight = (int)screenHeight;
                    } else if (imageRatio > screenRatio) {
                        float ratio = screenWidth / imageWidth;
                        newWidth = (int)(screenWidth);
                        newHeight = (int)(ratio * imageHeight);

                    } else {
                        newWidth = (int)(screenWidth);
                        newHeight = (int)(screenHeight);
                    }
                    this.imageWidth = newWidth;
                    this.imageHeight = newHeight;
                }
            } else {
                // Example with dim_150 at 300px: 200x100 has a smallest side of 100, so each side
                // grows by (300-100)/2=100, giving 300x200. 400x100 gives 500x200.
                int cornerRoundness = (int) context.getResources().getDimension(R.dimen.dim_150);
                int smallestImageDimension = this.imageWidth < this.imageHeight ? this.imageWidth : this.imageHeight;
                int scaleDifference = (cornerRoundness - smallestImageDimension)/2;
                this.imageWidth = this.imageWidth + scaleDifference;
                this.imageHeight = this.imageHeight + scaleDifference;
            }
        } else {
            this.imageWidth = (int) context.getResources().getDimension(R.dimen.dim_150);
            this.imageHeight = (int) context.getResources().getDimension(R.dimen.dim_150);
        }
    }

    private void bindImageSize(ChatMessageViewHolder holder,QBChatMessage message) {
        // Both chat_file_height and chat_file_width are parsed as ints, but only the height's
        // presence is checked. Without the height, the size fields and the image view keep their
        // previous contents.
        if(message.getProperty("chat_file_height") != null){
            imageHeight = Integer.parseInt(message.getProperty("chat_file_height").toString());
            imageWidth = Integer.parseInt(message.getProperty("chat_file_width").toString());

            computeImageSize(imageWidth, imageHeight);

            // When a thumbnail or full drawable is already cached, the image view is left alone so
            // that the cached image is not replaced by the placeholder.
            if(drawableCache.get(thumbnailKey(message)) != null || drawableCache.get(message.getId()) != null){
                return;
            }
            // A transparent drawable of the computed size gives the image view its final size
            // before Glide delivers the real image.
            holder.iv_chat_massege_image.setImageDrawable(Globals.createTransparentDrawable(imageWidth,imageHeight));
        }
    }

    /**
     * The caller has already hidden ll_link_preview, so with a null preview only the image is
     * hidden and the whole block stays hidden. With an empty image list, the image view's
     * visibility is left unchanged.
     */
    private void bindLinkPreview(ChatMessageViewHolder holder, SourceContent linkPreview){
        if(linkPreview != null){
            holder.tv_link_preview_title.setText(linkPreview.getTitle());
            holder.tv_link_preview_desc.setText(linkPreview.getDescription());
            holder.tv_link_preview_link.setText(linkPreview.getUrl());
            holder.ll_link_preview.setVisibility(View.VISIBLE);
            holder.ll_link_preview.setOnClickListener(v -> openLink(linkPreview, v));
            if(!linkPreview.getImages().isEmpty()){
                final String url = getLinkPreviewUrl(linkPreview);
                if (url != null && !url.isEmpty()) {
                    // Loading through the application context ties the request to the
                    // application's lifecycle in Glide, rather than to an activity's.
                    Glide.with(context.getApplicationContext())
                            .load(url)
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
     * A record with a non-empty blob id gets the download icon. No record, or a null or empty blob
     * id, gets the upload icon.
     */
    private void setRetryIcon(ChatMessageViewHolder holder, ChatMedia chatMedia){
        if(chatMedia != null && chatMedia.getBlobID() != null && !chatMedia.getBlobID().isEmpty()){
            holder.iv_retry_download.setImageResource(R.drawable.image_download);
        } else {
            holder.iv_retry_download.setImageResource(R.drawable.image_upload);
        }
    }

    /**
     * Exactly one of the attachment frame and the text bubble is visible; showChatBubble is the
     * inverse.
     */
    private void showAttachmentView(ChatMessageViewHolder holder){
        holder.fl_attechment.setVisibility(View.VISIBLE);
        holder.ll_chat.setVisibility(View.GONE);
    }

    private void showChatBubble(ChatMessageViewHolder holder){
        holder.fl_attechment.setVisibility(View.GONE);
        holder.ll_chat.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the indeterminate bar for the determinate circular bar set to value. The payload bind
     * treats 100 as complete.
     */
    private void showDownloadProgress(ChatMessageViewHolder holder,int value){
        holder.progress_bar.setVisibility(View.GONE);
        holder.circular_progress_bar.setVisibility(View.VISIBLE);
        holder.circular_progress_bar.setProgress(value);
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.GONE);
    }

    @SuppressLint("CheckResult")
    private void loadMedia(ChatMessageViewHolder holder,File imageFile,QBChatMessage message){
        hideProgress(holder);

        RequestOptions glideRequest = new RequestOptions();
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.GONE);

        switch (attachmentType){
            case "image/jpg":
                glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                glideRequest.override(imageWidth, imageHeight);
                glideRequest.dontAnimate();
                glideRequest.priority(Priority.HIGH);
                glideRequest.dontTransform();

                // lock() freezes the options so they cannot be changed after they are handed to
                // Glide.
                glideRequest.centerCrop().lock();
                loadImage(glideRequest, imageFile,holder,message);
                break;
            case "video/mp4":
                // The play button is shown before the frame request starts, so it appears even
                // while the preview is still loading.
                showVideoPlay(holder);

                glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                glideRequest.override(imageWidth, imageHeight);
                glideRequest.dontAnimate();
                // Frame time is in microseconds: the frame at one second is the preview.
                glideRequest.frame(1000000L);
                glideRequest.priority(Priority.HIGH);
                glideRequest.dontTransform();

                glideRequest.centerCrop().lock();
                loadImage(glideRequest, imageFile,holder,message);

                break;
        }
    }

    /**
     * Used for opponent rows whose file exists. Clicks are disabled first and re-enabled only in
     * state 2, where the file is shown. States 1 and 3 show progress or retry over the remote
     * thumbnail. With no record the file is still loaded, but clicks stay off.
     */
    private void bindDownloadedMedia(ChatMessageViewHolder holder,File imageFile,QBChatMessage message){
        disableImageClick(holder);
        ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
        if(chatMedia != null){
            switch (chatMedia.getDownloadState()){
                case 2:
                    enableImageClick(holder);
                    loadMedia(holder,imageFile,message);
                    hideProgress(holder);
                    break;
                case 1:
                    showLoading(holder);
                    if(chatMedia.getProgress() > 0){
                        showDownloadProgress(holder,chatMedia.getProgress());
                    }
                    loadThumbnail(message,holder);
                    break;
                case 3:
                    showRetry(holder);
                    loadThumbnail(message,holder);
                    break;
            }
        } else {
            loadMedia(holder,imageFile,message);
        }
    }

    /**
     * Used for owner rows whose file exists. The file is loaded and clicks enabled first; the
     * download state then only decides which overlay sits on top. In state 2 the progress is
     * hidden only once the record's progress is 100.
     */
    private void bindLocalMedia(ChatMessageViewHolder holder,File imageFile,ChatMedia chatMedia,QBChatMessage message){
        loadMedia(holder,imageFile,message);
        enableImageClick(holder);
        if(chatMedia != null){
            switch (chatMedia.getDownloadState()){
                case 1:
                    // Applies when DateUtils.minutesBetween reports 10 or more between now and the
                    // record's UpdateTime (stored as seconds), and the blob id is non-null but
                    // empty. The record is then persisted as state 3 with progress 100, so later
                    // binds go straight to retry, and the upload icon is shown.
                    if((DateUtils.minutesBetween(DateUtils.toDateObj(TimeUtils.currentTimeSeconds()), DateUtils.toDateObj(Long.parseLong(chatMedia.getUpdateTime())))) >= 10 && chatMedia.getBlobID() != null && chatMedia.getBlobID().isEmpty()){
                        globals.updateChatMedia(chatMedia.getQBMessageId(),3,100,"","","","");
                        hideProgress(holder);
                        showRetry(holder);
                        setRetryIcon(holder, chatMedia);
                    } else {
                        showLoading(holder);
                        if(chatMedia.getProgress() > 0){
                            showDownloadProgress(holder,chatMedia.getProgress());
                        }
                    }
                    loadThumbnail(message,holder);
                    break;
                case 2:
                    if(chatMedia.getProgress() == 100){
                        hideProgress(holder);
                    }
                    break;
                case 3:
                    setRetryIcon(holder, chatMedia);
                    showRetry(holder);
                    loadThumbnail(message,holder);
                    break;
            }
        } else {
            // With no record and ChatDBID equal to attachmentId, the retry overlay with the upload
            // icon is shown, and no record is created.
            loadMedia(holder,imageFile,message);
            if(message.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)){
                setRetryIcon(holder, null);
                showRetry(holder);
            }
        }
    }

    /**
     * Only the indeterminate bar is visible.
     */
    private void showLoading(ChatMessageViewHolder holder){
        holder.progress_bar.setVisibility(View.VISIBLE);
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.circular_progress_bar.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.GONE);
    }

    /**
     * Only the retry icon is visible; which image it shows is set separately by setRetryIcon or
     * left as set before.
     */
    private void showRetry(ChatMessageViewHolder holder){
        holder.progress_bar.setVisibility(View.GONE);
        holder.iv_retry_download.setVisibility(View.VISIBLE);
        holder.circular_progress_bar.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.GONE);
    }

    private void loadThumbnail(QBChatMessage message, final ChatMessageViewHolder holder){
        // Nothing is loaded when the message has no chat_thumbnail property. The remote URL comes
        // from globals.buildBlobUrl, and the full disk cache is used because the source is remote.
        if (message.getProperty("chat_thumbnail") != null) {
            // Thumbnails are cached under a key derived from the message id, kept apart from the
            // full media key.
            if(drawableCache.size() > 0 && drawableCache.containsKey(thumbnailKey(message))){
                holder.iv_chat_massege_image.setImageDrawable(drawableCache.get(thumbnailKey(message)));
                return;
            }
            Glide.with(context)
                    .load(globals.buildBlobUrl(message.getProperty("chat_thumbnail").toString()))
                    .override(imageWidth, imageHeight)
                    .priority(Priority.IMMEDIATE)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Refreshed inside the callback because other binds may have changed
                            // attachmentType while the request was running. It decides whether the
                            // video indicator shows over the thumbnail.
                            updateAttachmentInfo(message);
                            drawableCache.put(thumbnailKey(message), resource);
                            if(!isShowing(holder, message)){
                                return;
                            }
                            holder.iv_chat_massege_image.setImageDrawable(resource);
                            switch (attachmentType) {
                                case "image/jpg":
                                    holder.rl_video_indicator.setVisibility(View.GONE);
                                    break;
                                case "video/mp4":
                                    holder.rl_video_indicator.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * The play button replaces both the retry icon and the thumbnail-stage video indicator.
     */
    private void showVideoPlay(ChatMessageViewHolder holder){
        holder.iv_retry_download.setVisibility(View.GONE);
        holder.iv_video_play.setVisibility(View.VISIBLE);
        holder.rl_video_indicator.setVisibility(View.GONE);
    }

    /**
     * Called for image rows that have neither a file nor a record. When ChatDBID equals
     * attachmentId, only the retry overlay with the upload icon is shown. Otherwise a download of
     * the blob URL into the app cache folder, named <ChatDBID>.jpg, is enqueued during the bind.
     * Its id is stored in a new ChatMedia record together with the message, attachment, media
     * type, role, dialog, blob URL and the current time in seconds.
     */
    private void createMediaRecord(ChatMessageViewHolder holder,QBChatMessage message){
        if(message.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)){
            setRetryIcon(holder, null);
            showRetry(holder);
        } else {
            showLoading(holder);
            ChatMedia cmitem = new ChatMedia(
                    null,
                    message.getProperty("ChatDBID").toString(),
                    attachmentId,
                    getMediaTypeId(attachmentType),
                    (isFromOpponent(message) ? AppConstants.ChallengeRole.opponent : AppConstants.ChallengeRole.owner).getId(),
                    1,
                    chatDialog.getDialogId(),
                    "",
                    0,
                    globals.buildBlobUrl(attachmentId),
                    String.valueOf(TimeUtils.currentTimeSeconds()),
                    new Date(System.currentTimeMillis()),
                    Long.valueOf(globals.enqueueDownload(
                                        new DownloadKey(globals.buildBlobUrl(attachmentId),
                                                context.getCacheDir().getAbsolutePath(),
                                                getMediaFileName(message, ".jpg")))),
                    "",
                    ""
            );
            globals.saveChatMedia(cmitem);
        }
    }

    /**
     * Null and empty attachment lists both count as no attachments.
     */
    private Boolean hasAttachments(QBChatMessage message){
        return message.getAttachments() != null
                && !message.getAttachments().isEmpty();
    }

    /**
     * Used when no local file exists. The remote thumbnail is requested and clicks are turned off
     * first, and the record's download state then picks the overlay. Opponent rows in state 1 show
     * progress, and then checkDownloadInProgress may switch them to retry.
     */
    private void bindUnsavedMedia(ChatMessageViewHolder holder,QBChatMessage message){
        loadThumbnail(message,holder);
        disableImageClick(holder);

        ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
        if(chatMedia != null){
            switch (chatMedia.getDownloadState()){
                case 1:
                    if(isFromOpponent(message)){
                        if(chatMedia.getProgress() > 0){
                            showDownloadProgress(holder,chatMedia.getProgress());
                        } else {
                            showLoading(holder);
                        }
                        checkDownloadInProgress(holder, chatMedia);
                        return;
                    }
                    // Owner rows in state 1 show retry with the download icon once
                    // DateUtils.minutesBetween reports at least 10 and a blob id exists. An empty
                    // blob id shows retry with the upload icon at any age. Otherwise they show
                    // progress, or the spinner when progress is 0.
                    if((DateUtils.minutesBetween(DateUtils.toDateObj(TimeUtils.currentTimeSeconds()), DateUtils.toDateObj(Long.parseLong(chatMedia.UpdateTime)))) >= 10 && chatMedia.getBlobID() != null && !chatMedia.getBlobID().isEmpty()){
                        setRetryIcon(holder, chatMedia);
                        showRetry(holder);
                    } else if(chatMedia.getBlobID() != null && chatMedia.getBlobID().isEmpty()){
                        setRetryIcon(holder, chatMedia);
                        showRetry(holder);
                    } else if(chatMedia.getProgress() > 0){
                        showDownloadProgress(holder,chatMedia.getProgress());
                    } else {
                        showLoading(holder);
                    }
                    break;
                case 2:
                    // State 2 without a file is persisted as state 3. Having no break, it falls
                    // through to the state 3 retry overlay.
                    enableImageClick(holder);
                    chatMedia.setDownloadState(3);
                    globals.getChatMediaDao2().update(chatMedia);
                case 3:
                    setRetryIcon(holder, chatMedia);
                    showRetry(holder);
                    break;
                // Any other state shows progress when it is above 0 and the spinner otherwise.
                default:
                    if(chatMedia.getProgress() > 0){
                        showDownloadProgress(holder,chatMedia.getProgress());
                    } else {
                        showLoading(holder);
                    }
            }
        } else {
            // With no record, images go to createMediaRecord. Videos with ChatDBID unequal to
            // attachmentId get a record saved without any download enqueued, and are then shown
            // with the retry overlay. Other MIME types leave the overlays as they were.
            switch (attachmentType){
                case "image/jpg":
                    createMediaRecord(holder, message);
                    break;
                case "video/mp4":
                    if(message.getProperty("ChatDBID").toString().equalsIgnoreCase(attachmentId)){
                        setRetryIcon(holder, null);
                        showRetry(holder);
                    } else {
                        holder.iv_retry_download.setImageResource(R.drawable.image_download);
                        ChatMedia cmitem = new ChatMedia(
                                null,
                                message.getProperty("ChatDBID").toString(),
                                attachmentId,
                                getMediaTypeId(attachmentType),
                                (isFromOpponent(message) ? AppConstants.ChallengeRole.opponent : AppConstants.ChallengeRole.owner).getId(),
                                3,
                                chatDialog.getDialogId(),
                                "",
                                100,
                                globals.buildBlobUrl(attachmentId),
                                String.valueOf(TimeUtils.currentTimeSeconds()),
                                new Date(System.currentTimeMillis()),
                                null,
                                "",
                                ""
                        );
                        globals.saveChatMedia(cmitem);
                        showRetry(holder);
                        loadThumbnail(message,holder);
                    }
            }
        }
    }

    /**
     * Shows retry when the media's download entry has status 904
     */
    private void checkDownloadInProgress(ChatMessageViewHolder holder,ChatMedia chatMedia){
        // Every entry returned by globals.fetchManager.get() is compared by id with the record's
        // downloading media id. Only a matching entry with status 904 turns the overlay to retry;
        // with no match the current overlay stays. A record without a downloading id goes straight
        // to retry.
        if (chatMedia.getDownloadingMediaID() != null){
            globals.initFetch();
            for(DownloadStatusEntry entry: globals.fetchManager.get()){
                if(entry.getId() == chatMedia.getDownloadingMediaID().longValue()){
                    if(entry.getStatus() == 904){
                        setRetryIcon(holder, chatMedia);
                        showRetry(holder);
                    }
                }
            }
        } else {
            setRetryIcon(holder, chatMedia);
            showRetry(holder);
        }
    }

    private void disableImageClick(ChatMessageViewHolder holder){
        holder.iv_chat_massege_image.setClickable(false);
    }

    /**
     * The adapter keeps the caller's list itself, so later changes to it by the caller need
     * matching notify calls. Link previews are dropped so they are crawled again for the new
     * messages.
     */
    public void setMessages(ArrayList<QBChatMessage> messages)
    {
        this.messages = messages;
        linkPreviewCache.clear();
        notifyDataSetChanged();
    }

    /**
     * Only notifies; the caller must already have inserted the new message at index 0 of the list
     * passed to setMessages.
     */
    public void notifyItemInsertedAtTop(){
        notifyItemInserted(0);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, @SuppressLint("RecyclerView") int position){

        QBChatMessage message = getMessageAt(position);
        String text = Globals.extractFirstUrl(message.getBody());
        if(!text.isEmpty()){
            holder.ll_link_preview.setVisibility(View.GONE);
            // The tag is set before any async work starts, because both the crawl callback and the
            // Glide callbacks compare it with their own message id.
            holder.ll_link_preview.setTag(message.getId());
            if(linkPreviewCache.get(message.getId()) != null){
                if(holder.ll_link_preview.getTag().equals(message.getId())){
                    bindLinkPreview(holder, linkPreviewCache.get(message.getId()));
                }
            } else {
                LinkPreviewCallback callback = new LinkPreviewCallback() {
                    @Override
                    public void onPos(SourceContent linkPreview, boolean isNull) {
                        // On success the preview is cached and bound only if the holder still
                        // carries this message's tag. notifyItemChanged then rebinds the row, and
                        // the new bind finds the preview in the cache.
                        if(!isNull){
                            linkPreviewCache.put(message.getId(), linkPreview);
                            if(holder.ll_link_preview.getTag().equals(message.getId())){
                                bindLinkPreview(holder, linkPreviewCache.get(message.getId()));
                                notifyItemChanged(position);
                            }
                        }
                    }
                    @Override
                    public void onPre() {
                        // The layout stays hidden while the page is read. A failed read is not
                        // cached, so the crawl runs again on the next bind.
                        holder.ll_link_preview.setVisibility(View.GONE);                    }
                };
                // ensureHttpScheme lets a link written without a scheme still be crawled.
                new TextCrawler().makePreview(callback, Globals.ensureHttpScheme(text));
            }
        } else {
            holder.ll_link_preview.setVisibility(View.GONE);
            holder.ll_link_preview.setTag(message.getId());
        }

        holder.chat_message.setText(message.getBody());
        // getDateSent is in seconds; multiplying by 1000L converts it to milliseconds in long
        // arithmetic.
        holder.message_date.setText(TimeUtils.formatRelativeDate(context, new Date(message.getDateSent() * 1000L)));
        // Owner rows use the photo URL given to the constructor; opponent rows use the dialog's
        // photo.
        String photo = getItemViewType(position) == VIEW_TYPE_OWNER ? ownerPhotoUrl : chatDialog.getPhoto();
        Glide.with(context)
                .load(photo)
                .placeholder(R.drawable.default_user)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(holder.iv_user);

        if(hasAttachments(message)){
            showAttachmentView(holder);
            bindImageSize(holder,message);

            // A message with attachments but no ChatDBID property cannot be matched to a record or
            // file, so it falls back to the text bubble.
            if (message.getProperty("ChatDBID") != null) {

                // Must run before the switch below and the helpers it calls, which all read the
                // shared attachmentType.
                updateAttachmentInfo(message);
                ChatMedia chatMedia = globals.getChatMedia(message.getProperty("ChatDBID").toString());
                File messageFile;

                switch (attachmentType) {
                    case "image/jpg":
                        messageFile = getMessageFile(message, "Images", ".jpg");

                        // Owner rows with an existing file go to bindLocalMedia and opponent rows
                        // to bindDownloadedMedia; a missing file goes to bindUnsavedMedia either
                        // way.
                        if (getItemViewType(position) == VIEW_TYPE_OWNER) {
                            if (messageFile.exists()) {
                                bindLocalMedia(holder, messageFile,chatMedia, message);
                            } else {
                                bindUnsavedMedia(holder,message);
                            }
                        } else {
                            if(messageFile.exists()){
                                bindDownloadedMedia(holder, messageFile,message);
                            } else {
                                bindUnsavedMedia(holder,message);
                            }
                        }
                        break;

                    case "video/mp4":
                        if (getItemViewType(position) == VIEW_TYPE_OWNER) {
                            // Videos try the record's stored local path first, then <ChatDBID>.mp4
                            // in the Videos folder, and only then the unsaved path.
                            if (chatMedia != null && chatMedia.getLocalMediaPath() != null) {
                                File imageFile = new File(
                                        globals.getChatMedia(message.getProperty("ChatDBID").toString()).getLocalMediaPath()
                                );
                                if(imageFile.exists()){
                                    bindLocalMedia(holder, imageFile,chatMedia, message);
                                } else {
                                    messageFile = getMessageFile(message, "Videos", ".mp4");
                                    if(messageFile.exists()){
                                        bindLocalMedia(holder, messageFile,chatMedia, message);
                                    } else {
                                        bindUnsavedMedia(holder,message);
                                    }
                                }
                            } else {
                                messageFile = getMessageFile(message, "Videos", ".mp4");
                                if(messageFile.exists()){
                                    bindLocalMedia(holder, messageFile,chatMedia, message);
                                } else {
                                    bindUnsavedMedia(holder,message);
                                }
                            }
                        } else {
                            if (chatMedia != null && chatMedia.getLocalMediaPath() != null) {
                                File imageFile = new File(
                                        globals.getChatMedia(message.getProperty("ChatDBID").toString()).getLocalMediaPath()
                                );
                                if(imageFile.exists()){
                                    bindDownloadedMedia(holder, imageFile, message);
                                } else {
                                    messageFile = getMessageFile(message, "Videos", ".mp4");
                                    if(messageFile.exists()){
                                        bindDownloadedMedia(holder, messageFile, message);
                                    } else {
                                        bindUnsavedMedia(holder,message);
                                    }
                                }
                            } else {
                                messageFile = getMessageFile(message, "Videos", ".mp4");
                                if(messageFile.exists()){
                                    bindDownloadedMedia(holder, messageFile, message);
                                } else {
                                    bindUnsavedMedia(holder,message);
                                }
                            }
                        }
                        break;
                }

                // Listeners are set again on every bind so that they capture this row's message
                // and position rather than those of the holder's previous message.
                holder.iv_retry_download.setOnClickListener(v -> onRetryClick(message,position,v));

                holder.iv_video_play.setOnClickListener(v -> onPlayClick(message,position,v));

                holder.iv_chat_massege_image.setOnClickListener(v -> onImageClick(message,position,v));
            } else {
                showChatBubble(holder);
            }
        } else {
            showChatBubble(holder);
        }

        // Only incoming messages not yet read by the current user trigger a read receipt, and this
        // happens on every bind until their read ids include the current user.
        if (isFromOpponent(message)) {
            if(!isReadByMe(message)){
                markAsRead(message);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position, @NonNull List<Object> payloads){
        if (!payloads.isEmpty()){
            if(payloads.get(0) instanceof Integer){
                ChatMedia chatMedia = globals.getChatMedia(
                        messages.get(position).getProperty("ChatDBID").toString()
                );
                // At 100 or more, the finished media is loaded only when the record is in state 2.
                // Its stored path is used, and it is re-sized first so that the override matches
                // the message.
                if(((Integer) payloads.get(0)).intValue() >= 100){
                    if(messages.get(position).getProperty("ChatDBID") != null && chatMedia != null && chatMedia.getDownloadState().equals(2)){
                        updateAttachmentInfo(messages.get(position));
                        File imageFile = new File(chatMedia.getLocalMediaPath());
                        if(imageFile.exists()){
                            hideProgress(holder);
                            bindImageSize(holder,messages.get(position));
                            loadMedia(holder,imageFile,messages.get(position));
                        }
                        // The switch runs whether or not the file existed, so video rows end with
                        // the play button and other rows with no retry or play icon.
                        switch (attachmentType){
                            case "video/mp4":
                                showVideoPlay(holder);
                                break;
                            default:
                                hideRetryAndPlay(holder);
                                break;
                        }
                    }
                } else {
                    // Below 100, a record in state 3 shows retry; otherwise a positive value shows
                    // circular progress and 0 shows the spinner.
                    if(chatMedia.getDownloadState() == 3){
                        showRetry(holder);
                    } else {
                        if(((Integer) payloads.get(0)).intValue() > 0){
                            showDownloadProgress(holder,((Integer) payloads.get(0)).intValue());
                        } else {
                            showLoading(holder);
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder,position,payloads);
        }
    }

    @NonNull
    @Override
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        switch (viewType)
        {
            case VIEW_TYPE_OWNER:
                View views = LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_message_layout, parent, false);
                return new ChatMessageViewHolder(views);

            case VIEW_TYPE_OPPONENT:
                View viewm = LayoutInflater.from(parent.getContext()).inflate(R.layout.opponent_message_layout, parent, false);
                return new ChatMessageViewHolder(viewm);
        }
        return null;
    }

    @Override
    public int getItemCount()
    {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        QBChatMessage chatMessage = messages.get(position);
        return chatMessage.getSenderId().equals(QuickBloxChatManager.getCurrentQbUser().getId()) ? VIEW_TYPE_OWNER : VIEW_TYPE_OPPONENT;
    }

    /**
     * Callbacks through which the host handles media actions; the adapter performs no viewing,
     * playback or download retry itself, and the positions passed are those captured at bind time.
     */
    public interface ChatMessageActionListener

    {
        void showImage(String messageFile, int position);

        void retryDownload(QBChatMessage chatMessage, String ChatDBID, int position);

        void playVideo(String localPath, int position);
    }
}
