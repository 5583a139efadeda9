/*
 * Rebuilds a zzq from a parcel by reading tagged fields until the end position read for the
 * object, then passing that position to checkEnd.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzq;

public final class ResultParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        // Defaults used when a field id never appears: false, 0, 0 and null.
        boolean z = false;
        int i = 0;
        int i2 = 0;
        String str = null;
        while (parcel.dataPosition() < end) {
            int readFieldHeader = ParcelReader.readFieldHeader(parcel);
            // Field ids 1 to 4 fill the boolean, the string and the two ints in id order; any
            // other id is skipped, so unknown fields do not stop parsing.
            switch (ParcelReader.getFieldId(readFieldHeader)) {
                case 1:
                    z = ParcelReader.readBoolean(parcel, readFieldHeader);
                    break;
                case 2:
                    str = ParcelReader.readString(parcel, readFieldHeader);
                    break;
                case 3:
                    i = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                case 4:
                    i2 = ParcelReader.readInt(parcel, readFieldHeader);
                    break;
                default:
                    ParcelReader.skipField(parcel, readFieldHeader);
                    break;
            }
        }
        ParcelReader.checkEnd(parcel, end);
        // The values go to the constructor in field-id order: boolean, string, first int, second
        // int.
        return new zzq(z, str, i, i2);
    }

    @Override
    public final Object[] newArray(int i) {
        // The array is typed as zzq to match the objects this creator builds.
        return new zzq[i];
    }
}
