/*
 * A Status whose J0 returns 8 yields InternalStatusException, and every other status yields
 * StatusApiException. Both exceptions are built from the result of n1.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

@KeptApi
public class StatusExceptionFactory implements StatusExceptionMapper {
    @Override
    @NonNull
    public final Exception getException(@NonNull Status status) {
        if (status.J0() == 8) {
            return new InternalStatusException(status.n1());
        }
        return new StatusApiException(status.n1());
    }
}
