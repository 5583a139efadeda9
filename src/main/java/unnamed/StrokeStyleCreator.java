/*
 * Rebuilds a StrokeStyle from a parcel by reading field headers up to the end position from
 * validateHeader and dispatching on ids 2 to 6. Any other id, including 1, is skipped, missing
 * fields keep 0, false or null, and ensureAtEnd checks the final position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.StampStyle;
import com.google.android.gms.maps.model.StrokeStyle;

public final class StrokeStyleCreator implements Parcelable.Creator {

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      float floatField = 0.0f;
      int intField3 = 0;
      int intField4 = 0;
      boolean boolField = false;
      StampStyle stampStyle = null;
      // A repeated id overwrites the value read earlier.
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         switch (ParcelReader.getFieldId(header)) {
            case 2:
               floatField = ParcelReader.readFloat(parcel, header);
               break;
            case 3:
               intField3 = ParcelReader.readInt(parcel, header);
               break;
            case 4:
               intField4 = ParcelReader.readInt(parcel, header);
               break;
            case 5:
               boolField = ParcelReader.readBoolean(parcel, header);
               break;
            case 6:
               stampStyle = ParcelReader.readParcelable(parcel, header, StampStyle.CREATOR);
               break;
            default:
               ParcelReader.skipField(parcel, header);
               break;
         }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      // Arguments follow the id order 2, 3, 4, 5, then 6.
      return new StrokeStyle(floatField, intField3, intField4, boolField, stampStyle);
   }

   @Override
   public final Object[] newArray(int i) {
      // Returns an array with i empty slots.
      return new StrokeStyle[i];
   }
}
