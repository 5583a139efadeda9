/*
 * Rebuilds a zzs from a safe-parcel Parcel, taking field 1 as a PendingIntent and field 2 as a raw
 * IBinder. Other ids are skipped, and the read must end exactly at the object's end.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.request.zzs;

public final class PendingIntentBinderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Both stay null when their field is absent, and a repeated id keeps the last value read.
        PendingIntent pendingIntent = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                } else {
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor order is PendingIntent first, then the binder, matching field ids 1 and 2.
        return new zzs(pendingIntent, iBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzs[size];
    }
}
