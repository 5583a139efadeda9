package unnamed;

import androidx.annotation.NonNull;

/**
 * Google Play services API client that offers an asynchronous flush returning a Task.
 */
public interface DeviceApiClient extends com.google.android.gms.common.api.HasApiKey<com.google.android.gms.common.api.Api.ApiOptions.NoOptions> {
    @NonNull
    com.google.android.gms.tasks.Task<Void> flushAsync();
}
