/*
 * Hands out one shared ApiClient. getClient forwards to the single static provider, whose
 * synchronized getOrCreateClient builds the client on the first call and returns that same client
 * on every later call.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@ApiMarker
public class ClientProvider {
    private static ClientProvider sharedInstance = new ClientProvider();

    @Nullable
    private ApiClient cachedClient = null;

    @NonNull
    @InternalMarker
    public final synchronized ApiClient getOrCreateClient(@NonNull Context context) {
        if (cachedClient == null) {
            // The application context is used when it is non-null, and the given context
            // otherwise; on later calls the context argument is not read at all.
            Context ctx =
                    context.getApplicationContext() != null ? context.getApplicationContext() : context;
            cachedClient = new ApiClient(ctx);
        }
        return cachedClient;
    }

    @NonNull
    @ApiMarker
    public static ApiClient getClient(@NonNull Context context) {
        return sharedInstance.getOrCreateClient(context);
    }
}
