/*
 * Request carrying a key, optional extras, a timeout and a list of URIs.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

public class SessionRequest {
    private final Bundle extras;
    private final String key;
    private final long timeoutSeconds;
    private final List<Uri> uris;

    /**
     * The shorter constructors chain into the full one, setting extras and uris to null and the
     * timeout to 180.
     */
    public SessionRequest(String str) {
        this(str, (Bundle) null);
    }

    public Bundle getExtras() {
        return this.extras;
    }

    public String getKey() {
        return this.key;
    }

    public SessionRequest(String str, Bundle bundle) {
        this(str, bundle, (List) null);
    }

    public SessionRequest(String str, Bundle bundle, List<Uri> list) {
        this(str, bundle, 180L, list);
    }

    public SessionRequest(String str, Bundle bundle, long j, List<Uri> list) {
        this.key = str;
        this.extras = bundle;
        this.timeoutSeconds = j;
        this.uris = list;
    }
}
