/*
 * Runs the print framework's layout and write callbacks off the calling thread by wrapping each
 * call in a Runnable job and handing it to a single-thread executor. Subclasses build the jobs
 * through createLayoutJob and createWriteJob, and each job carries the callback arguments as
 * public fields and must report its outcome through the callback it was given. Because the pool
 * has one thread, jobs run one at a time in submission order, so a write queued after a layout
 * starts only once that layout job has returned. onFinish shuts the executor down, after which any
 * further submit is rejected.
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

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressLint("NewApi")
abstract class AsyncPrintAdapter extends PrintDocumentAdapter {

    /**
     * A single worker thread keeps layout and write jobs strictly sequential, so jobs never run
     * concurrently against the same adapter state.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    /**
     * Held only to be passed to write jobs; layout jobs do not receive it.
     */
    private Context context;

    public AsyncPrintAdapter(Context context) {
        this.context = context;
    }

    public abstract LayoutJob createLayoutJob(PrintAttributes oldAttributes,
                                              PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                                              LayoutResultCallback resultCallback, Bundle extras);

    public abstract WriteJob createWriteJob(PageRange[] pageRanges,
                                            ParcelFileDescriptor fileDescriptor,
                                            CancellationSignal cancellationSignal, WriteResultCallback writeCallback, Context context);

    @Override
    public void onFinish() {
        // shutdown lets jobs already queued run to completion but accepts no new ones.
        executor.shutdown();
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback resultCallback, Bundle extras) {
        // The Future returned by submit is discarded, so an exception thrown inside a job is
        // captured there and never reaches the framework; the job has to call resultCallback
        // itself on every path.
        executor.submit(createLayoutJob(oldAttributes, newAttributes,
                cancellationSignal, resultCallback, extras));
    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor fileDescriptor,
                        CancellationSignal cancellationSignal, WriteResultCallback writeCallback) {
        // Same hand-off as onLayout, with the adapter's stored context added as the last job
        // argument.
        executor.submit(createWriteJob(pageRanges, fileDescriptor,
                cancellationSignal, writeCallback, context));
    }

    /**
     * Holds the onLayout arguments so a subclass's run method can read them on the worker thread.
     */
    public static abstract class LayoutJob implements Runnable {

        public PrintAttributes oldAttributes;
        public PrintAttributes newAttributes;
        public CancellationSignal cancellationSignal;
        public LayoutResultCallback resultCallback;
        public Bundle extras;

        public LayoutJob(PrintAttributes oldAttributes,
                         PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback resultCallback, Bundle extras) {
            this.oldAttributes = oldAttributes;
            this.newAttributes = newAttributes;
            this.cancellationSignal = cancellationSignal;
            this.resultCallback = resultCallback;
            this.extras = extras;
        }

    }

    /**
     * Holds the onWrite arguments plus the adapter's context for use by a subclass's run method on
     * the worker thread.
     */
    public static abstract class WriteJob implements Runnable {

        public PageRange[] pageRanges;
        public ParcelFileDescriptor fileDescriptor;
        public CancellationSignal cancellationSignal;
        public WriteResultCallback writeCallback;
        public Context writeContext;

        public WriteJob(PageRange[] pageRanges,
                        ParcelFileDescriptor fileDescriptor, CancellationSignal cancellationSignal,
                        WriteResultCallback writeCallback, Context writeContext) {
            this.pageRanges = pageRanges;
            this.fileDescriptor = fileDescriptor;
            this.cancellationSignal = cancellationSignal;
            this.writeCallback = writeCallback;
            this.writeContext = writeContext;
        }

    }

}
