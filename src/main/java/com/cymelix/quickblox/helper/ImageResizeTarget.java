/*
 * Glide target that receives the rendered media image (a video frame, or the image at its own
 * size). It saves the image as JPEG, decodes it back, applies FileUtils' processing, saves again,
 * uploads the result as the thumbnail and hands off to FileUploadCallback. A null save, an
 * exception or a Glide load failure still sends the attachment message, only without a thumbnail.
 */
package com.cymelix.quickblox.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cymelix.quickblox.utils.TimeUtils;
import com.cymelix.quickblox.utils.FileUtils;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;
import com.quickblox.content.QBContent;

class ImageResizeTarget extends CustomTarget<Drawable> {
    private final ChatAttachmentUploader uploader;
    private final String attachmentId, mimeType;

    public ImageResizeTarget(ChatAttachmentUploader util, String attachmentId, String mimeType) {
        super();
        this.uploader = util;
        this.attachmentId = attachmentId;
        this.mimeType = mimeType;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        try {

            // The cast assumes Glide delivered a BitmapDrawable. Any other drawable throws, and
            // the catch sends the message without a thumbnail.
            BitmapDrawable drawable = (BitmapDrawable) resource;
            Bitmap bitmap2 = drawable.getBitmap();

            // Both saves write the same cache file. The first copy is decoded into memory before
            // the second save deletes and rewrites it with the processed bitmap. A null first save
            // makes getAbsolutePath throw, which lands in the catch.
            File compressedFile = ChatAttachmentUploader.saveBitmap(uploader,bitmap2);
            File filteredFile = ChatAttachmentUploader.saveBitmap(uploader,ChatAttachmentUploader.filterImage(uploader,mimeType, FileUtils.decodeBitmap(compressedFile.getAbsolutePath())));
            // When the filtered save returns null, the message is sent without a thumbnail.
            if (filteredFile != null) {
                // Each progress tick writes state 1 with progress 100, whatever the reported
                // value, and refreshes update times.
                QBContent.uploadFileTask(filteredFile, true, null, progress -> {
                    uploader.getGlobals().updateChatMedia(
                            uploader.getChatDbId(),
                            1,
                            100,
                            "",
                            "",
                            String.valueOf(TimeUtils.currentTimeSeconds()), "");
                    ChatAttachmentUploader.updateMediaTimeOf(uploader,String.valueOf(TimeUtils.currentTimeSeconds()));
                }).performAsync(new FileUploadCallback(this));
            } else {
                ChatAttachmentUploader.sendAttachmentMessage(uploader,attachmentId, "");
            }

        } catch (Exception e) {
            e.printStackTrace();
            ChatAttachmentUploader.sendAttachmentMessage(uploader,attachmentId, "");
        }

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        ChatAttachmentUploader.sendAttachmentMessage(uploader,attachmentId, "");
    }

    public ChatAttachmentUploader getUploader() {
        return uploader;
    }

    public String getAttachmentId() {
        return attachmentId;
    }
}
