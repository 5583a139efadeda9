package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the QuickBlox SDK's chat task: work that runs once on the chat service's executor.
 */
public abstract class ChatTask implements Runnable {
    private final Executor executor;

    /**
     * The callback is the one the task reports to; the subclasses keep their own, so it is not
     * stored here.
     */
    public ChatTask(QuickBloxCallback<?> callback, Executor executor) {
        this.executor = executor;
    }

    public abstract void perform();

    public void schedule() {
        executor.execute(this);
    }

    @Override
    public void run() {
        perform();
    }
}
