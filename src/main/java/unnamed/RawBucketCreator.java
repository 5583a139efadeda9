/*
 * Rebuilds a RawBucket from a parcel. It reads field headers up to the end position from
 * validateHeader, dispatches on ids 1 to 6 and skips any other id. ensureAtEnd then checks the
 * final position, and missing fields keep 0 or null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;

public final class RawBucketCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      Session session = null;
      // Stays null when id 5 never appears, so the RawBucket then receives null rather than an
      // empty list.
      ArrayList dataSets = null;
      long longField1 = 0;
      long longField2 = 0;
      int intField4 = 0;
      int intField6 = 0;
      // Fields may come in any order, and a repeated id overwrites the value read earlier.
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         switch (ParcelReader.getFieldId(header)) {
            case 1:
               longField1 = ParcelReader.readLong(parcel, header);
               break;
            case 2:
               longField2 = ParcelReader.readLong(parcel, header);
               break;
            case 3:
               session = ParcelReader.readParcelable(parcel, header, Session.CREATOR);
               break;
            case 4:
               intField4 = ParcelReader.readInt(parcel, header);
               break;
            case 5:
               dataSets = ParcelReader.readTypedList(parcel, header, RawDataSet.CREATOR);
               break;
            case 6:
               intField6 = ParcelReader.readInt(parcel, header);
               break;
            default:
               ParcelReader.skipField(parcel, header);
               break;
         }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow the id order 1, 2, 3, 4, 5, 6.
      return new RawBucket(longField1, longField2, session, intField4, dataSets, intField6);
   }

   @Override
   public final Object[] newArray(int i) {
      // Returns an array with i empty slots.
      return new RawBucket[i];
   }
}
