package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Result;

/**
 * Callback that receives a Google Play services Result once it is ready.
 */
@KeepForSdk
public interface ResultCallback<T extends Result> {
    @KeepForSdk
    void onResult(@NonNull T result);
}
