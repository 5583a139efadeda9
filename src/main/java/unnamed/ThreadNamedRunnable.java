package unnamed;

/**
 * Runnable that gives its thread a formatted name while runTask runs. The name is formatted once,
 * at construction.
 */
public abstract class ThreadNamedRunnable implements Runnable {
    public final String threadName;

    public ThreadNamedRunnable(String format, Object... args) {
        this.threadName = okhttp3.internal.Util.format(format, args);
    }

    /**
     * The finally block restores the old thread name even when runTask throws, so pooled threads
     * keep their own names.
     */
    @Override
    public final void run() {
        String name = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            runTask();
        } finally {
            Thread.currentThread().setName(name);
        }
    }

    public abstract void runTask();
}
