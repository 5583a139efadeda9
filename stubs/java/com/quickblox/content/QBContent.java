// Stand-in for the QuickBlox Android SDK (not served by the registry): QBContent, file uploads to
// the in-process server's blob storage.
package com.quickblox.content;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;
import com.quickblox.core.server.LocalServer;
import com.quickblox.core.server.Performer;
import com.quickblox.core.server.Query;

import java.io.File;

import unnamed.ProgressListener;
import unnamed.QuickBloxException;

public class QBContent {

    private QBContent() {
    }

    /**
     * Uploads the file; the progress listener hears the percentage as it is copied.
     */
    public static Performer<QBFile> uploadFileTask(final File file, final boolean isPublic, final String tags, final ProgressListener progressListener) {
        // Tags go unused here; QuickBlox stores them with files.
        return new Query<QBFile>() {
            @Override
            protected QBFile run(Bundle bundle) throws QuickBloxException {
                return LocalServer.getInstance().upload(file, isPublic, progressListener);
            }
        };
    }
}
