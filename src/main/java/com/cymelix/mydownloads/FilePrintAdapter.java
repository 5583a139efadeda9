/*
 * Prints an existing file by copying its bytes unchanged into the descriptor the print framework
 * supplies. The layout job reports a document with an unknown page count. The write job streams
 * the whole file whatever pages were requested and reports all pages as written. Both jobs run on
 * the base class's single worker thread. Each adapter keeps its own path for its write jobs, while
 * a static field records the most recent path for getFilePath.
 */
package com.cymelix.mydownloads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FilePrintAdapter extends AsyncPrintAdapter {

    /**
     * Static, so every instance shares it. getFilePath returns the path given to the most recently
     * constructed adapter.
     */
    private static String filePath;

    /**
     * Write jobs read this per-instance path, so each adapter copies its own file even after a
     * newer adapter overwrites the static path.
     */
    private final String adapterFilePath;

    public FilePrintAdapter(Context context, String path) {
        super(context);
        filePath = path;
        adapterFilePath = path;
    }

    @Override
    public LayoutJob createLayoutJob(PrintAttributes oldAttributes,
                                     PrintAttributes newAttributes,
                                     CancellationSignal cancellationSignal,
                                     LayoutResultCallback resultCallback, Bundle extras) {
        return new FileLayoutJob(oldAttributes, newAttributes, cancellationSignal,
                resultCallback, extras);
    }

    @Override
    public WriteJob createWriteJob(PageRange[] pageRanges,
                                   ParcelFileDescriptor fileDescriptor,
                                   CancellationSignal cancellationSignal, WriteResultCallback writeCallback, Context writeContext) {
        FileCopyJob job = new FileCopyJob(pageRanges, fileDescriptor, cancellationSignal,
                writeCallback, writeContext);
        // sourcePath has to be set before the job runs. A null path makes the FileInputStream
        // constructor throw, and that is reported through onWriteFailed.
        job.sourcePath = adapterFilePath;
        return job;
    }

    public static class FileLayoutJob extends LayoutJob {

        public FileLayoutJob(PrintAttributes oldAttributes,
                             PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                             LayoutResultCallback resultCallback, Bundle extras) {
            super(oldAttributes, newAttributes, cancellationSignal,
                    resultCallback, extras);
        }

        @SuppressLint("NewApi")
        public void run() {

            // Cancellation is checked once, before the document info is built.
            if (cancellationSignal.isCanceled()) {
                resultCallback.onLayoutCancelled();
            } else {
                PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(
                        "CHANGE ME PLEASE");
                builder.setContentType(
                        PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(
                        PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
                PrintDocumentInfo info = builder.build();
                // The second argument tells the framework whether the layout changed. It is false
                // only when the new attributes equal the old ones.
                resultCallback.onLayoutFinished(info,
                        !newAttributes.equals(oldAttributes));
            }

        }

    }

    public static class FileCopyJob extends WriteJob {

        private String sourcePath;

        public FileCopyJob(PageRange[] pageRanges,
                           ParcelFileDescriptor fileDescriptor, CancellationSignal cancellationSignal,
                           WriteResultCallback writeCallback, Context writeContext) {
            super(pageRanges, fileDescriptor, cancellationSignal, writeCallback, writeContext);
        }

        @SuppressLint("NewApi")
        public void run() {
            InputStream input = null;
            OutputStream output = null;
            try {
                input = new FileInputStream(sourcePath);
                output = new FileOutputStream(fileDescriptor.getFileDescriptor());

                // The file is copied in 16 KB chunks. A 40,000-byte file takes reads of 16384,
                // 16384 and 7232 bytes, then read returns -1 and the loop ends.
                byte[] buf = new byte[16384];

                int bytesRead;
                while ((bytesRead = input.read(buf)) >= 0) {
                    // Cancellation is checked before each chunk is written, so a cancel stops the
                    // copy within one chunk.
                    if (cancellationSignal.isCanceled()) {
                        break;
                    }
                    output.write(buf, 0, bytesRead);
                }

                // The signal is checked again after the loop, which separates a break from a
                // normal end of file. The requested page ranges are ignored, and ALL_PAGES is
                // reported because the whole file was copied.
                if (cancellationSignal.isCanceled()) {
                    writeCallback.onWriteCancelled();
                } else {
                    writeCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
                }
            } catch (Exception e) {
                // Any exception, including a missing source file, is reported as a failure
                // carrying the exception's message.
                writeCallback.onWriteFailed(e.getMessage());
            } finally {
                // Both streams are closed on every path, and any IOException from closing is
                // discarded.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException ignored) {
                    // Ignore
                }
            }
        }
    }

    /**
     * Returns the path given to the most recently constructed adapter, which may differ from the
     * file an earlier adapter is printing.
     */
    public static String getFilePath() {
        return filePath;
    }
}
