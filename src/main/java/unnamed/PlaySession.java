package unnamed;

/**
 * One stretch of playing or meditating, from its start to its end in epoch milliseconds, as the
 * players hand it to MediaLogStore for Google Fit.
 */
public class PlaySession {
    private final long startTime;
    private final long endTime;

    public PlaySession(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
