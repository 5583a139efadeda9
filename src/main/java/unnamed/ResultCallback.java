package unnamed;

import androidx.annotation.NonNull;

@KeepForSdk
public interface ResultCallback<T extends Result> {
    @KeepForSdk
    void onResult(@NonNull T result);
}
