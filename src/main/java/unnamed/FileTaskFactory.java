/*
 * Static factory for file-content tasks: each method builds its task objects from the arguments
 * and returns one Performer. uploadFileWithCallback and uploadFileChunked pair a declaration task
 * with an upload task inside a ChainedTask. The Bundle variants hand their extras to the task
 * through F before returning it. Methods that take only an id or URL wrap it in a new QBFile or
 * QBFileObjectAccess.
 */
package unnamed;

import android.os.Bundle;

import com.quickblox.content.model.QBFile;
import com.quickblox.content.model.QBFileObjectAccess;
import com.quickblox.core.server.Performer;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public class FileTaskFactory extends com.quickblox.auth.session.a {

    /**
     * Private, so the class is used only through its static methods.
     */
    private FileTaskFactory() {
    }

    /**
     * Returns a single task with no declaration step, unlike the QBFile-returning uploads.
     */
    public static Performer<Void> uploadFileVoid(File file, String fileName, ProgressListener uploadProgressListener){
        UploadFileTask uploadFileVoidTask = new UploadFileTask(file, fileName, uploadProgressListener);
        return uploadFileVoidTask;
    }

    /**
     * Same as uploadFileWithCallback with no progress listener.
     */
    public static Performer<QBFile> uploadFileSimple(File file, boolean fileIsPublic, String coverUid){
        return uploadFileWithCallback(file, fileIsPublic, coverUid, null);
    }

    /**
     * Both tasks receive the same file, visibility flag, cover id and listener.
     */
    public static Performer<QBFile> uploadFileWithCallback(File file, boolean fileIsPublic, String coverUid, ProgressListener uploadProgressListener){
        com.quickblox.content.task.b uploadTask = new com.quickblox.content.task.b(file, fileIsPublic, coverUid, uploadProgressListener);
        com.quickblox.content.task.d getDeclarationTask = new com.quickblox.content.task.d(file, fileIsPublic,  coverUid, uploadProgressListener);
        // The declaration task is passed first and the upload task second.
        Performer<QBFile> composite = new ChainedTask<>(getDeclarationTask, uploadTask);
        return composite;
    }

    public static Performer<QBFile> uploadFileChunked(File file, int chunkSize, String fileName, ProgressListener uploadProgressListener) {
        // The chunked upload task gets null as its fourth argument, a value the declaration task's
        // constructor does not take.
        com.quickblox.content.task.a uploadTask = new com.quickblox.content.task.a(file, chunkSize, fileName, null, uploadProgressListener);
        com.quickblox.content.task.c getDeclarationTask = new com.quickblox.content.task.c(file, chunkSize, fileName, uploadProgressListener);
        Performer<QBFile> composite = new ChainedTask<>(getDeclarationTask, uploadTask);
        return composite;
    }

    public static Performer<QBFile> downloadFileInfo(QBFile file){
        DownloadFileInfoTask downloadFileInfoTask = new DownloadFileInfoTask(file);
        return downloadFileInfoTask;
    }

    public static Performer<Void> updateFileMetadata(int fileID, int mountBlobID){
        UpdateFileMetadataTask downloadFileInfoTask = new UpdateFileMetadataTask(fileID, mountBlobID);
        return downloadFileInfoTask;
    }

    public static Performer<Void> deleteFileById(int fileId){
        DeleteFileTask deleteFileByIdTask = new DeleteFileTask(new QBFile(fileId));
        return deleteFileByIdTask;
    }

    /**
     * The URL is wrapped in a new QBFile, and no progress listener is attached.
     */
    public static Performer<InputStream> downloadFileByUrl(String url){
        DownloadFileByUrlTask downloadFileByUrlTask = new DownloadFileByUrlTask(new QBFile(url));
        return downloadFileByUrlTask;
    }

    public static Performer<InputStream> downloadFileByUrlWithBundle(String url, ProgressListener progressListener, Bundle bundle){
        DownloadFileByUrlTask downloadFileByUrlTask = new DownloadFileByUrlTask(new QBFile(url), progressListener);
        // Extras go to the task through F, and the caller receives that same task object.
        downloadFileByUrlTask.F(bundle);
        return downloadFileByUrlTask;
    }

    public static Performer<InputStream> downloadFileByUrlBundle(String url, Bundle bundle){
        DownloadFileByUrlTask downloadFileByUrlTask = new DownloadFileByUrlTask(new QBFile(url));
        downloadFileByUrlTask.F(bundle);
        return downloadFileByUrlTask;
    }

    /**
     * A listener argument is always passed here, even when the caller gives null.
     */
    public static Performer<InputStream> downloadFileById(int fileId, ProgressListener progressListener){
        DownloadFileByIdTask downloadFileByIdTask = new DownloadFileByIdTask(fileId, progressListener);
        return downloadFileByIdTask;
    }

    public static Performer<InputStream> downloadFileByIdBundle(int fileId, Bundle bundle, ProgressListener progressListener){
        DownloadFileByIdTask downloadFileByIdTask = new DownloadFileByIdTask(fileId, progressListener);
        downloadFileByIdTask.F(bundle);
        return downloadFileByIdTask;
    }

    /**
     * Delegates to getFileInfo with a new QBFile built from the id.
     */
    public static Performer<QBFile> getFileById(int fileId){
        return getFileInfo(new QBFile(fileId));
    }

    public static Performer<QBFile> getFileInfo(QBFile file){
        GetFileTask getFileTask = new GetFileTask(file);
        return getFileTask;
    }

    /**
     * The access object is created from the id alone and passed to the task.
     */
    public static Performer<QBFileObjectAccess> getFileObjectAccess(int fileId){
        GetFileObjectAccessTask getFileObjectAccessTask = new GetFileObjectAccessTask(new QBFileObjectAccess(fileId));
        return getFileObjectAccessTask;
    }

    /**
     * The builder is passed unchanged; the paged variants below use ListFilesPagedTask with the
     * same result type.
     */
    public static Performer<ArrayList<QBFile>> listFiles(PagedRequestBuilder pagedRequestBuilder){
        ListFilesTask listFilesTask = new ListFilesTask(pagedRequestBuilder);
        return listFilesTask;
    }

    /**
     * Extras are set through F after construction, as in the download variants.
     */
    public static Performer<ArrayList<QBFile>> listFilesBundle(PagedRequestBuilder pagedRequestBuilder, Bundle reqExtras){
        ListFilesTask listFilesTask = new ListFilesTask(pagedRequestBuilder);
        listFilesTask.F(reqExtras);
        return listFilesTask;
    }

    public static Performer<ArrayList<QBFile>> listFilesPaged(PagedRequestBuilder pagedRequestBuilder){
        ListFilesPagedTask listFilesTask = new ListFilesPagedTask(pagedRequestBuilder);
        return listFilesTask;
    }

    public static Performer<ArrayList<QBFile>> listFilesPagedBundle(PagedRequestBuilder pagedRequestBuilder, Bundle reqExtras){
        ListFilesPagedTask listFilesTask = new ListFilesPagedTask(pagedRequestBuilder);
        listFilesTask.F(reqExtras);
        return listFilesTask;
    }

    public static Performer<QBFile> markFileUploaded(QBFile file){
        MarkFileUploadedTask markFileUploadedTask = new MarkFileUploadedTask(file);
        return markFileUploadedTask;
    }

    /**
     * Passes Defaults.LIMIT unboxed to int as the second argument; a null LIMIT would throw
     * NullPointerException here.
     */
    public static Performer<QBFile> markFileUploadedWithLimit(QBFile file){
        MarkFileUploadedTask markFileUploadedTask = new MarkFileUploadedTask(file, Defaults.LIMIT.intValue());
        return markFileUploadedTask;
    }
}
