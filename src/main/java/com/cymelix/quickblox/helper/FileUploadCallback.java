/*
 * Callback for the thumbnail upload started by ImageResizeTarget. In both cases it sends the main
 * attachment's message: on success it passes the thumbnail's uid, and on failure an empty string,
 * so the message goes out without a chat_thumbnail property.
 */
package com.cymelix.quickblox.helper;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;

import unnamed.QuickBloxCallback;
import unnamed.QuickBloxException;

class FileUploadCallback implements QuickBloxCallback<QBFile> {
    private final ImageResizeTarget target;
    public FileUploadCallback(ImageResizeTarget target) {
        this.target=target;
    }
    @Override
    public void onSuccess(QBFile file, Bundle bundle) {
        ChatAttachmentUploader.sendAttachmentMessage(target.getUploader(),target.getAttachmentId(), file.getUid());
    }

    @Override
    public void onError(QuickBloxException error) {
        ChatAttachmentUploader.sendAttachmentMessage(target.getUploader(),target.getAttachmentId(), "");
    }
}
