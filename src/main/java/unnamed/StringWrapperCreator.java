package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.zzad;

/**
 * Rebuilds a zzad from a SafeParcel by reading field 1 as a String and skipping all other fields.
 */
public final class StringWrapperCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) != 1) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Fails if reading did not stop exactly at the end offset. A missing field 1 leaves the
        // string null.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzad(str);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzad[i];
    }
}
