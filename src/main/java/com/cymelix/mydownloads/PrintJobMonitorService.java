/*
 * Runs as a started service that polls the system print manager every three seconds on a single
 * background thread. It records the last time it saw a print job in the created, queued or started
 * state. Once the time since then passes the idle limit, it stops itself, and onDestroy shuts down
 * the scheduler.
 */
package com.cymelix.mydownloads;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PrintJobMonitorService extends Service implements Runnable {

    private PrintManager printManager = null;
    private ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor();
    /**
     * Set when the service is constructed, so the idle time starts counting from creation even
     * before any job is seen.
     */
    private long lastActiveTime = SystemClock.elapsedRealtime();
    private final static int checkIntervalSeconds = 3;

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        printManager = (PrintManager) this.getSystemService(PRINT_SERVICE);
        // The first check runs three seconds after creation, then every three seconds.
        executor.scheduleAtFixedRate(this, checkIntervalSeconds,
                checkIntervalSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        // shutdown lets a check already running finish but schedules no more.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is refused; the service only runs when it is started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // Runs on the executor thread and reads the print jobs that PrintManager reports for this
        // app.
        List<PrintJob> jobList = printManager.getPrintJobs();
        for (PrintJob printJob : jobList) {
            if (printJob.getInfo().getState() == PrintJobInfo.STATE_CREATED
                    || printJob.isQueued() || printJob.isStarted()) {
                lastActiveTime = SystemClock.elapsedRealtime();
            }
        }
        // elapsedRealtime is in milliseconds, so the gap is compared in milliseconds; if an active
        // job was seen during this pass, the gap is about 0 and the service keeps running.
        if (SystemClock.elapsedRealtime() - lastActiveTime > (6 * 1)) {
            stopSelf();
        }
    }
}
