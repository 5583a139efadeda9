/*
 * Parcelable creator that reads a TelemetryData from a SafeParcel parcel: an int from field 1 and
 * a typed list of MethodInvocation from field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TelemetryDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        // Stays null if field 2 is absent, and TelemetryData then receives null.
        ArrayList arrayList = null;
        // Reads field headers until the object's end position; unknown ids are skipped, so extra
        // fields are tolerated.
        while (parcel.dataPosition() < end) {
            int readFieldHeader = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(readFieldHeader);
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, readFieldHeader);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, readFieldHeader);
            } else {
                arrayList = SafeParcelReader.createTypedList(parcel, readFieldHeader, MethodInvocation.CREATOR);
            }
        }
        // Checks that reading stopped at the end position given by the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TelemetryData(i, arrayList);
    }

    @Override
    public final Object[] newArray(int i) {
        return new TelemetryData[i];
    }
}
