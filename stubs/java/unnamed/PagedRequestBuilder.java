package unnamed;

/**
 * Stand-in for the QuickBlox SDK's paged request builder: which page, of how many items, to fetch.
 */
public class PagedRequestBuilder {
    private final int perPage;
    private final int page;

    public PagedRequestBuilder(int perPage, int page) {
        this.perPage = perPage;
        this.page = page;
    }

    public int getPerPage() {
        return perPage;
    }

    public int getPage() {
        return page;
    }
}
