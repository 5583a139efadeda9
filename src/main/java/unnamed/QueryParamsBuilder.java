/*
 * Fluent builder that stores optional query settings and passes them to the zzx constructor in
 * build(). Each with-method overwrites one field and returns this, so calls can chain in any order
 * and the last value set wins.
 */
package unnamed;

import com.google.android.gms.internal.icing.zzg;
import com.google.android.gms.internal.icing.zzi;
import com.google.android.gms.internal.icing.zzx;

@Keep
@Preserved
public final class QueryParamsBuilder {
    /**
     * Unset fields keep these defaults: -1 here and for maxResults, 0 flags, false enabled, and
     * null filter and sort order.
     */
    private long SAFEPARCEL_VERSION_CODE = -1L;
    private int maxResults = -1;
    private zzi filter;
    private zzg sortOrder;
    private int flags = 0;

    public final QueryParamsBuilder withFilter(zzi filter) {
        this.filter = filter;
        return this;
    }

    public final QueryParamsBuilder withTimestamp(long timestamp) {
        // withTimestamp writes into SAFEPARCEL_VERSION_CODE, which build passes as the second
        // constructor argument.
        this.SAFEPARCEL_VERSION_CODE = timestamp;
        return this;
    }

    public final QueryParamsBuilder withMaxResults(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    public final QueryParamsBuilder withSortOrder(zzg sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public final QueryParamsBuilder withEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public final QueryParamsBuilder withFlags(int flags) {
        this.flags = flags;
        return this;
    }

    private boolean enabled = false;

    public final zzx build() {
        // The fourth and ninth arguments are always null and the seventh is always -1, whatever
        // has been set.
        return new zzx(filter, SAFEPARCEL_VERSION_CODE, maxResults, null, sortOrder, enabled, -1, flags, null);
    }

}
