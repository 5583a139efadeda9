/*
 * Reads a safe-parcel object field by field up to the end offset from its header, storing each
 * known id from 1 to 9 in a local and skipping unknown ids. It then checks that the parcel ended
 * exactly at that offset before building the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.icing.zzg;
import com.google.android.gms.internal.icing.zzi;
import com.google.android.gms.internal.icing.zzx;

/**
 * Creates {@link zzx} instances from a {@link Parcel}.
 */
public final class IndexedPropertyCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new zzx[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        zzi field1 = null;
        long field2 = 0;
        String field4 = null;
        zzg field5 = null;
        String field9 = null;
        int field3 = 0;
        boolean field6 = false;
        // Field 7 defaults to -1 when absent, while fields 3 and 8 default to 0, field 2 to 0,
        // field 6 to false, and the object and string fields to null.
        int field7 = -1;
        int field8 = 0;
        // Ids may arrive in any order; a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    field1 = SafeParcelReader.createParcelable(parcel, header, zzi.CREATOR);
                    break;
                case 2:
                    field2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createParcelable(parcel, header, zzg.CREATOR);
                    break;
                case 6:
                    field6 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order from 1 to 9, not the order the locals were declared; for
        // example field3, an int, is the third argument.
        return new zzx(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }
}
