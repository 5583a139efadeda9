package unnamed;

import androidx.annotation.NonNull;

/**
 * API client whose flushAsync returns a Task that completes with no value.
 */
public interface DeviceApiClient extends com.google.android.gms.common.api.f<com.google.android.gms.common.api.a.d.d_2> {
    @NonNull
    com.google.android.gms.tasks.d<Void> flushAsync();
}
