/*
 * Rebuilds a zzo from a parcel. validateHeader gives the end position, then each field header is
 * read and dispatched by id, and unknown ids are skipped. ensureAtEnd then checks that reading
 * stopped at that end, and ids that never appear leave their value at null or false.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.zzo;

public final class CommonParcelableCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      String stringField = null;
      IBinder iBinder = null;
      boolean boolField2 = false;
      boolean boolField3 = false;
      boolean boolField5 = false;
      // Fields may arrive in any order, and a repeated id overwrites the value read earlier.
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int fieldId = ParcelReader.getFieldId(header);
         if (fieldId == 1) {
            stringField = ParcelReader.readString(parcel, header);
         } else if (fieldId == 2) {
            boolField2 = ParcelReader.readBoolean(parcel, header);
         } else if (fieldId == 3) {
            boolField3 = ParcelReader.readBoolean(parcel, header);
         } else if (fieldId == 4) {
            iBinder = ParcelReader.readBinder(parcel, header);
         } else if (fieldId != 5) {
            ParcelReader.skipField(parcel, header);
         } else {
            boolField5 = ParcelReader.readBoolean(parcel, header);
         }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      return new zzo(stringField, boolField2, boolField3, iBinder, boolField5);
   }

   @Override
   public final Object[] newArray(int i) {
      // Returns an array with i empty slots.
      return new zzo[i];
   }
}
