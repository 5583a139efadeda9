/*
 * Rebuilds a ChannelIdValue from a Parcel by reading fields until the end offset given by the
 * header. Field 2 is read as the int type, field 3 as the value string and field 4 as the extra
 * string, and any other id is skipped. Absent fields keep 0 or null, and a repeated id overwrites
 * the earlier read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.u2f.api.common.ChannelIdValue;

public final class ChannelIdValueCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        String extraValue = null;
        String value = null;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    switch (fieldId) {
                        default: {
                            ParcelReader.skipField(parcel, header);
                            break;
                        }
                        case 4: {
                            extraValue = ParcelReader.readString(parcel, header);
                            break;
                        }
                    }
                    continue;
                }
                value = ParcelReader.readString(parcel, header);
                continue;
            }
            type = ParcelReader.readInt(parcel, header);
        }
        // Checks the read position against end after the loop and before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        return new ChannelIdValue(type, value, extraValue);
    }

    @Override
    public final Object[] newArray(int n) {
        return new ChannelIdValue[n];
    }
}
