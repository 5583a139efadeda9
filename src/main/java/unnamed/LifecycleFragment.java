/*
 * Interface for a host that stores LifecycleCallback objects by tag and looks them up by tag and
 * class. It returns its Activity or null, starts activities for a result, and reports whether it
 * is created and started.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.internal.LifecycleCallback;

@ApiMarker
public interface LifecycleFragment {
    @ApiMarker
    void addCallback(@NonNull String tag, @NonNull LifecycleCallback callback);

    @Nullable
    @ApiMarker
    <T extends LifecycleCallback> T getCallbackOrNull(@NonNull String tag, @NonNull Class<T> callbackType);

    @Nullable
    @ApiMarker
    Activity getActivity();

    @ApiMarker
    void startActivityForResult(@NonNull Intent intent, int requestCode);

    @ApiMarker
    boolean isStarted();

    @ApiMarker
    boolean isCreated();
}
