package com.cymelix.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Countdown driven by main looper messages, with pause and resume. Time comes from
 * elapsedRealtime, so it keeps running through deep sleep and ignores wall clock changes.
 */
public abstract class CountdownTimer {

    /**
     * Length of the countdown in millis.
     */
    private final long millisInFuture;

    /**
     * The interval in millis that the user receives callbacks
     */
    private final long countDownInterval;

    private long pausedRemaining;
    private long finishTime;
    private boolean cancelled = false;
    private boolean paused = false;

    private static final int MSG_TICK = 1;

    /**
     * @param millisInFuture The number of millis in the future from the call
     *                       to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                       is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public final void cancel() {
        // Clearing queued ticks alone is not enough; the flag also stops a tick already running
        // from scheduling another.
        handler.removeMessages(MSG_TICK);
        cancelled = true;
    }

    /**
     * Pause Countdown timer.
     * When paused the onTick(long millisUntilFinished) event is not called.
     */
    public long pause() {
        // Only meaningful after start; remaining time is frozen here, and any tick that arrives
        // while paused returns without rescheduling.
        pausedRemaining = finishTime - SystemClock.elapsedRealtime();
        paused = true;

        return pausedRemaining;

    }


    /**
     * Resume Countdown timer with the time left when it was paused.
     */
    public long resume() {

        // Sends a tick at once so callbacks restart without waiting a full interval. It does not
        // clear cancelled, so a timer cancelled while running stops again after this one tick.
        finishTime = pausedRemaining + SystemClock.elapsedRealtime();
        paused = false;
        handler.removeMessages(MSG_TICK);
        handler.sendMessage(handler.obtainMessage(MSG_TICK));

        return pausedRemaining;

    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        // A zero or negative length finishes synchronously and posts no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }

        finishTime = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        cancelled = false;
        paused = false;
        return this;
    }


    /**
     * Callback fired on regular interval.
     * @param millisUntilFinished The amount of time until finished.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();


    /**
     * Runs on the main thread, so onTick and onFinish are always called there.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                if (paused) {
                    return;
                }
                final long millisLeft = finishTime - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    final long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                    }
                }
            }
        }
    };
}
