/*
 * Rebuilds a zzk from a parcel written as numbered fields. It reads fields up to the end position
 * returned by validateHeader and keeps ids 1, 3, 4 and 5, skipping any other id. It then passes
 * the four values to the zzk constructor. A field absent from the parcel stays null, or -1 for the
 * int.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.icing.zzk;
import com.google.android.gms.internal.icing.zzs;

public final class DataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int validate = ParcelReader.validateHeader(parcel);
        String s = null;
        zzs info = null;
        byte[] ba = null;
        int i = -1;
        while (parcel.dataPosition() < validate) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                s = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                info = ParcelReader.readParcelable(parcel, header, zzs.CREATOR);
            } else if (fieldId == 4) {
                i = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipField(parcel, header);
            } else {
                ba = ParcelReader.readByteArray(parcel, header);
            }
        }
        // Checks the final read position against the validated end before any object is built.
        ParcelReader.ensureAtEnd(parcel, validate);
        return new zzk(s, info, i, ba);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzk[i];
    }
}
