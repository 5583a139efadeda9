/*
 * Uploads a local image or video for a chat message and then sends a replacement message with the
 * uploaded file attached. upload() stores the file in QuickBlox content storage, reporting
 * progress to the local chat-media table and through "NotifyAdapter" local broadcasts. sendMedia()
 * skips the upload when an attachment id already exists. Both paths continue in
 * readMediaDimensions, which records the width and height and has Glide render a thumbnail into
 * ImageResizeTarget. That target uploads the thumbnail and then calls sendMessageWithAttachment,
 * which deletes the original message on the server and sends the replacement. The fields width,
 * height and mimeType are written early in this chain and read later.
 */
package com.cymelix.quickblox.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cymelix.android.R;
import com.cymelix.apis.NetworkUtils;
import com.cymelix.greendao.db.ChatMedia;
import com.cymelix.greendao.db.ChatMediaDao;
import com.cymelix.quickblox.utils.DialogCacheManager;
import com.cymelix.quickblox.utils.FileUtils;
import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.utility.AppConstants;
import com.cymelix.utility.Globals;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.quickblox.chat.model.QBAttachment;
import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.content.model.QBFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import lombok.SneakyThrows;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.jivesoftware.smack.SmackException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quickblox.chat.QBRestChatService;
import com.quickblox.content.QBContent;
import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class ChatAttachmentUploader {
    private Globals globals;
    private Activity activity;
    private File file;
    private QBChatDialog dialog;
    /**
     * Key of the local chat-media row. It also names the cache file and becomes the replacement
     * message's id.
     */
    private String chatDbId;
    /**
     * The message deleted on the server before the replacement is sent. In the upload path, its
     * attachments decide mimeType.
     */
    private QBChatMessage message;
    /**
     * Filled by readMediaDimensions as strings; loadThumbnail parses them back to ints.
     */
    private String height = null, width = null;
    /**
     * Overwritten by readMediaDimensions. Exactly "image/jpg" (ignoring case) selects the image
     * body text; any other value selects the video one.
     */
    private String mimeType = "image/jpg"; // Default

    private static final String SAVE_TO_HISTORY = "save_to_history";
    private String caption = "";
    private OnMessageSentListener listener;
    public ChatAttachmentUploader(Activity activity, File file, QBChatDialog dialog, QBChatMessage message, String chatDbId, OnMessageSentListener callback) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
        this.chatDbId = chatDbId;
        this.message = message;
        this.listener=callback;

        // The application object must be a Globals; any other Application type throws
        // ClassCastException here.
        globals = (Globals) getActivity().getApplicationContext();
    }

    private Bitmap applyImageFilter(String mimeType, Bitmap bitmap) {
        return FileUtils.processBitmap(bitmap, mimeType);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to the cache directory, replacing any earlier file
     * of the same name. For example, chatDbId "42" gives cache/42.jpg. Any exception returns null.
     */
    private File saveBitmapToCache(Bitmap bitmap) {
        File cacheFile = null;
        try {
            cacheFile = new File(activity.getCacheDir(), chatDbId + ".jpg");
            if (cacheFile.exists()) {
                cacheFile.delete();
            }
            cacheFile.createNewFile();

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] bitmapData = bytes.toByteArray();

            FileOutputStream fos = new FileOutputStream(cacheFile);
            fos.write(bitmapData);
            fos.flush();
            fos.close();

            return cacheFile;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Progress callback for the main upload. Each tick writes state 1 with the reported percentage
     * and refreshes update times. Only values strictly between 0 and 100 are broadcast: 37 is
     * sent, but 0 and 100 are not, because upload() broadcasts 0 itself and 100 is broadcast only
     * after the message goes out.
     */
    private void updateProgress(int progress) {
        globals.updateChatMedia(
                chatDbId,
                1,
                progress,
                "",
                "",
                String.valueOf(TimeUtils.currentTimeSeconds()),
                "");
        updateMediaTime(String.valueOf(TimeUtils.currentTimeSeconds()));
        if (progress > 0 && progress != 100) {
            sendProgressBroadcast(progress);
        }
    }

    /**
     * Receivers match on ChatDBID. The error paths send the same action without Media_Progress.
     */
    private void sendProgressBroadcast(int progress) {
        Intent intent = new Intent("NotifyAdapter")
                .putExtra("ChatDBID", chatDbId)
                .putExtra("Media_Progress", progress);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Force-deletes the original message on the server first, and builds and sends the replacement
     * only if that succeeds. thumb_url may be empty, in which case no chat_thumbnail property is
     * set.
     */
    private void sendMessageWithAttachment(String attachmentId, String thumb_url) {
        QBRestChatService.deleteMessage(message.getId(), true).performAsync(new QuickBloxCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, Bundle bundle) {
                String username = "";
                String profile = "";
                QBChatMessage chatMessage = new QBChatMessage();

                // The sender name is built as "First Last" from the stored login details.
                username += getGlobals().getUserLoginDetail().Data.FirstName + " ";
                username += getGlobals().getUserLoginDetail().Data.LastName;

                chatMessage.setProperty("username", username);

                chatMessage.setDialogId(getDialog().getDialogId());
                chatMessage.setSenderId(QuickBloxChatManager.getCurrentQbUser().getId());

                chatMessage.setProperty(SAVE_TO_HISTORY, "1");
                chatMessage.setProperty("UserId", String.valueOf(getGlobals().getUserLoginDetail().Data.UserId));;
                chatMessage.setDateSent(System.currentTimeMillis() / 1000);
                chatMessage.setMarkable(true);
                chatMessage.setProperty("chat_file_width", getWidth());
                chatMessage.setProperty("chat_file_height", getHeight());

                // The replacement takes chatDbId as its id and also carries it in the ChatDBID
                // property.
                chatMessage.setId(getChatDbId());

                // The profile falls back to a placeholder image when the stored value is null,
                // empty or the literal text "null".
                if (getGlobals().getUserLoginDetail().Data.ProfileImage != null &&
                        !getGlobals().getUserLoginDetail().Data.ProfileImage.isEmpty() && !getGlobals().getUserLoginDetail().Data.ProfileImage.equalsIgnoreCase("null")) {
                    profile = getGlobals().getUserLoginDetail().Data.ProfileImage;
                    chatMessage.setProperty("profile", profile);
                } else {
                    profile = "https://app.example/api/content/PlaceHolder/placeholder.png";
                    chatMessage.setProperty("profile", profile);
                }

                chatMessage.setProperty("ChatDBID", getChatDbId());
                if (getMimeType().equalsIgnoreCase("image/jpg")) {
                    chatMessage.setBody(getActivity().getString(R.string.msg_for_image_attachment));
                } else {
                    chatMessage.setBody(getActivity().getString(R.string.msg_for_video_attachment));
                }


                if (!thumb_url.isEmpty()) {
                    chatMessage.setProperty("chat_thumbnail", thumb_url);
                }

                ArrayList<QBAttachment> attachments = new ArrayList<>();
                QBAttachment attachment = new QBAttachment(getMimeType());
                attachment.setId(attachmentId);
                attachments.add(attachment);
                chatMessage.setAttachments(attachments);
                // The row is marked state 2 with progress 100 before sending. If the chat
                // connection is down, the catch below rewrites it to state 3 with progress 0.
                globals.updateChatMedia(
                        getChatDbId(),
                        2,
                        100,
                        attachmentId,
                        "",
                        String.valueOf(TimeUtils.currentTimeSeconds()), "");
                try {
                    getDialog().sendMessage(chatMessage);
                    // The cache, the listener and the 100% broadcast are updated only after
                    // sendMessage returns without throwing.
                    DialogCacheManager.getInstance().onMessageReceived(chatMessage);
                    if(listener!=null){
                        listener.onMessageSent(chatMessage);
                    }
                    sendProgressBroadcast(100);
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                    globals.updateChatMedia(
                            String.valueOf(chatMessage.getProperty("ChatDBID")),
                            3,
                            0,
                            attachmentId,
                            "",
                            String.valueOf(TimeUtils.currentTimeSeconds()), "");
                }
            }

            @Override
            public void onError(QuickBloxException e) {
                // If the delete fails, nothing is sent. The row goes to state 3 and a broadcast
                // without progress lets the list refresh.
                globals.updateChatMedia(
                        getChatDbId(),
                        3,
                        0,
                        attachmentId,
                        "",
                        String.valueOf(TimeUtils.currentTimeSeconds()), "");
                Intent intent = new Intent("NotifyAdapter").putExtra("ChatDBID", getChatDbId());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });
    }

    @SneakyThrows
    private void readMediaDimensions(QBChatMessage chatMessage, String attachmentId) {

        // Keeps the type of the last attachment. With no attachments, mimeType keeps its previous
        // value.
        for (QBAttachment attachments : chatMessage.getAttachments()) {
            mimeType = attachments.getType();
        }

        switch (mimeType) {
            case "image/jpg":
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Reading only the bounds gives the size without allocating pixel memory.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
                width = String.valueOf(opts.outWidth);
                height = String.valueOf(opts.outHeight);
                break;

            case "video/mp4":
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                // extractMetadata returns null for an absent key, and the parse then throws.
                int videoWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int videoHeight = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                width = String.valueOf(videoWidth);
                height = String.valueOf(videoHeight);
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // Metadata gives the stored frame size. At 90° and 270° the displayed size is swapped;
                // for example 1920x1080 becomes width 1080 and height 1920.
                if (Integer.parseInt(rotation) == 90 || Integer.parseInt(rotation) == 270) {
                    // These needs to be swapped if the rotation is 90deg or 270deg
                    width = String.valueOf(videoHeight);
                    height = String.valueOf(videoWidth);
                }

                retriever.release();
                break;
        }

        // Runs only after width and height are set, because the thumbnail request is sized from
        // them.
        loadThumbnail(mimeType, attachmentId);
    }

    private void updateMediaTime(String value) {

        WhereCondition cond1;

        // Every row with DownloadState 1 and the owner role's UserStatus gets the same time, not
        // only this upload's row.
        QueryBuilder<ChatMedia> qb = globals.getChatMediaDao2().queryBuilder();

        cond1 = ChatMediaDao.Properties.DownloadState.eq(1);
        qb.where(cond1, ChatMediaDao.Properties.UserStatus.eq(AppConstants.ChallengeRole.owner.getId()));
        // qb.list() is called on each pass, including in the loop condition, so the query runs again
        // every time.
        for (int i = 0; i < qb.list().size(); i++) {
            ChatMedia cm = (ChatMedia) qb.list().get(i);
            cm.setUpdateTime(value);
            globals.getChatMediaDao2().update(cm);
        }

    }

    /**
     * Used when the file is already uploaded and attachmentId is known. It marks the row state 1
     * at 0%, broadcasts 0, and goes straight to dimensions and thumbnail, skipping upload().
     */
    public void sendMedia(final QBChatMessage chatMessage, final String attachmentId) {
        globals.updateChatMedia(
                chatDbId,
                1,
                0,
                "",
                "",
                String.valueOf(TimeUtils.currentTimeSeconds()),
                "");
        sendProgressBroadcast(0);
        readMediaDimensions(chatMessage, attachmentId);

    }

    @SuppressLint("CheckResult")
    private void loadThumbnail(String mimeType, final String attachmentId) {
        // RequestOptions changes itself in place, so each call configures this object even though
        // the returned value is ignored; hence the CheckResult suppression.
        BaseRequestOptions<RequestOptions> options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        // Renders at the media's own width and height.
        options.override(Integer.parseInt(width), Integer.parseInt(height));
        options.fitCenter();
        // The frame time is in microseconds: 1,000,000 takes a video's frame at the one-second
        // mark.
        options.frame(1000000L);
        options.priority(Priority.HIGH);
        // Keeps a software bitmap so ImageResizeTarget can read and re-encode its pixels.
        options.disallowHardwareConfig();
        options.dontAnimate().dontTransform();

        // Loads through the application context, so the request is not tied to the activity's
        // lifecycle.
        Glide.with(Globals.getAppContext())
                .load(file.getAbsolutePath())
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(options)
                .into(new ImageResizeTarget(this, attachmentId,mimeType));
    }

    public void upload() {

        // When offline, returns before anything is written or broadcast.
        if (!NetworkUtils.isOnlineOrShowDialog(activity, true)) {
            return;
        }

        globals.updateChatMedia(
                chatDbId,
                1,
                0,
                "",
                "",
                String.valueOf(TimeUtils.currentTimeSeconds()),
                "");
        sendProgressBroadcast(0);

        // Uploads the file with public access and no tags, sending progress to updateProgress.
        QBContent.uploadFileTask(file, true, null, this::updateProgress).performAsync(new QuickBloxCallback<QBFile>() {
            @Override
            public void onSuccess(QBFile uploadedFile, Bundle bundle) {
                // Progress is held at 99 until the message is actually sent. The uid and public
                // URL are stored now.
                globals.updateChatMedia(
                        getChatDbId(),
                        2,
                        99,
                        uploadedFile.getUid(),
                        uploadedFile.getPublicUrl(),
                        String.valueOf(TimeUtils.currentTimeSeconds()), "");
                // The original message's attachment type decides mimeType in this path.
                readMediaDimensions(getMessage(), uploadedFile.getUid());
            }

            @Override
            public void onError(QuickBloxException e) {
                // On upload failure the row goes to state 3 with progress 0, and a broadcast
                // without progress lets the list refresh.
                globals.updateChatMedia(
                        getChatDbId(),
                        3,
                        0,
                        "",
                        "",
                        String.valueOf(TimeUtils.currentTimeSeconds()), "");
                Intent intent = new Intent("NotifyAdapter").putExtra("ChatDBID", getChatDbId());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
        });
    }

    private Activity getActivity() {
        return activity;
    }

    public Globals getGlobals() {
        return globals;
    }

    private QBChatDialog getDialog() {
        return dialog;
    }

    private QBChatMessage getMessage() {
        return message;
    }

    String getChatDbId() {
        return chatDbId;
    }

    private String getWidth() {
        return width;
    }

    private String getHeight() {
        return height;
    }

    private String getMimeType() {
        return mimeType;
    }

    /**
     * These static bridges let ImageResizeTarget and FileUploadCallback, in the same package, call
     * the private steps.
     */
    public static Bitmap filterImage(ChatAttachmentUploader uploader, String mimeType, Bitmap bitmap) {
        return uploader.applyImageFilter(mimeType, bitmap);
    }

    public static File saveBitmap(ChatAttachmentUploader uploader, Bitmap bitmap) {
        return uploader.saveBitmapToCache(bitmap);
    }

    public static void sendAttachmentMessage(ChatAttachmentUploader uploader, String attachmentId, String thumbUrl) {
        uploader.sendMessageWithAttachment(attachmentId, thumbUrl);
    }

    public static void updateMediaTimeOf(ChatAttachmentUploader uploader, String value) {
        uploader.updateMediaTime(value);
    }

    public interface OnMessageSentListener {
        void onMessageSent(QBChatMessage message);
    }

    public OnMessageSentListener getListener() {
        return listener;
    }
}
