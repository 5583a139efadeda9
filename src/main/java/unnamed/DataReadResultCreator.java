/*
 * Rebuilds a DataReadResult from a Parcel in the SafeParcel layout. It reads the object header to
 * find the end offset and then loops over the field headers. Each known field id fills one local,
 * and unknown ids are skipped. Finally it checks that the parcel stopped exactly at the end before
 * building the result.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;

public final class DataReadResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The two lists start empty and are filled in place by readList. Status, the int and the
        // DataSource list keep null, 0 and null if their fields are absent.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Status status = null;
        ArrayList arrayList3 = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field ids: 1 and 3 are generic lists, 2 is the Status, 5 is an int and 6 is a typed
            // DataSource list. Any other id, including 4, is skipped.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 5) {
                            if (fieldId != 6) {
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                arrayList3 = SafeParcelReader.createTypedList(parcel, header, DataSource.CREATOR);
                            }
                        } else {
                            i = SafeParcelReader.readInt(parcel, header);
                        }
                    } else {
                        SafeParcelReader.readList(parcel, header, arrayList2, DataReadResultCreator.class.getClassLoader());
                    }
                } else {
                    status = SafeParcelReader.createParcelable(parcel, header, Status.CREATOR);
                }
            } else {
                SafeParcelReader.readList(parcel, header, arrayList, DataReadResultCreator.class.getClassLoader());
            }
        }
        // Throws if the loop stopped short of or went past the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataReadResult(arrayList, status, arrayList2, i, arrayList3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DataReadResult[i];
    }
}
