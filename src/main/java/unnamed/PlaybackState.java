package unnamed;

/**
 * Mutable holder for an index, a limit, a count, an active flag and a listener. The setters store
 * values as given, with no range checks and no checks between index, limit and count.
 */
public final class PlaybackState {
    private int index;
    private int limit;
    private boolean active;
    private int count;
    private StateListener listener;

    public int getIndex() {
        return this.index;
    }

    public int getLimit() {
        return this.limit;
    }

    public StateListener getListener() {
        return this.listener;
    }

    public int getCount() {
        return this.count;
    }

    public boolean isActive() {
        return this.active;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
