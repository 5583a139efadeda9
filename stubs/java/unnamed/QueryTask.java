package unnamed;

import com.quickblox.core.server.Performer;

/**
 * Stand-in for the QuickBlox SDK's request canceler: a handle on a request that was started.
 */
public class QueryTask {
    private final Performer<?> performer;

    public QueryTask(Performer<?> performer) {
        this.performer = performer;
    }

    public void cancel() {
        performer.cancel();
    }
}
