package unnamed;

/**
 * One stretch of listening or watching, from a start to an end in epoch milliseconds. The players
 * collect these and MediaLogStore writes them to Google Fit as meditation segments.
 */
public class PlaySession {
    private final long startTime;
    private final long endTime;

    /**
     * Both times are fixed here and only read afterwards; nothing orders or checks them.
     */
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
