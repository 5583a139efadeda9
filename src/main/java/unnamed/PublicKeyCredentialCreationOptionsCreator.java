/*
 * Rebuilds PublicKeyCredentialCreationOptions from a Parcel that holds one header-delimited object
 * of tagged fields. createFromParcel first reads the object's end offset. It then loops over field
 * headers, dispatching on each field id to the matching ParcelReader call. After the loop it
 * checks the final position against the end and passes all collected values to the constructor.
 * newArray completes the Parcelable.Creator contract for arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialDescriptor;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialParameters;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;
import com.google.android.gms.fido.fido2.api.common.TokenBinding;

import java.util.ArrayList;

public final class PublicKeyCredentialCreationOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every field starts as null, so any id missing from the parcel reaches the constructor as
        // null; the boxed Double and Integer keep an absent value distinct from 0.
        PublicKeyCredentialRpEntity publicKeyCredentialRpEntity = null;
        PublicKeyCredentialUserEntity publicKeyCredentialUserEntity = null;
        byte[] bytes = null;
        ArrayList parameters = null;
        Double d = null;
        ArrayList descriptors = null;
        AuthenticatorSelectionCriteria authenticatorSelectionCriteria = null;
        Integer num = null;
        TokenBinding tokenBinding = null;
        String str = null;
        AuthenticationExtensions authenticationExtensions = null;
        // The returned offset marks where this object's data stops, and the loop reads only up to
        // it, so any data after the object is left for the caller.
        int end = ParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            // The same header is handed to each reader call below, which uses it to read this one
            // field's value.
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 2:
                    publicKeyCredentialRpEntity = ParcelReader.createParcelable(parcel, header, PublicKeyCredentialRpEntity.CREATOR);
                    break;
                case 3:
                    publicKeyCredentialUserEntity = ParcelReader.createParcelable(parcel, header, PublicKeyCredentialUserEntity.CREATOR);
                    break;
                case 4:
                    bytes = ParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    parameters = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialParameters.CREATOR);
                    // continue and break behave the same here, because nothing follows the switch
                    // inside the loop; both go straight back to the position test.
                    continue;
                case 6:
                    d = ParcelReader.readDoubleObject(parcel, header);
                    break;
                case 7:
                    descriptors = ParcelReader.createTypedList(parcel, header, PublicKeyCredentialDescriptor.CREATOR);
                    continue;
                case 8:
                    authenticatorSelectionCriteria = ParcelReader.createParcelable(parcel, header, AuthenticatorSelectionCriteria.CREATOR);
                    break;
                case 9:
                    num = ParcelReader.readIntegerObject(parcel, header);
                    break;
                case 10:
                    tokenBinding = ParcelReader.createParcelable(parcel, header, TokenBinding.CREATOR);
                    break;
                case 11:
                    str = ParcelReader.createString(parcel, header);
                    break;
                case 12:
                    authenticationExtensions = ParcelReader.createParcelable(parcel, header, AuthenticationExtensions.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped rather than rejected, so a parcel carrying extra
                    // fields still reads; a repeated known id simply overwrites the earlier value.
                    ParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
        }
        // Runs after the loop so the final position can be compared with end; a last field that
        // ran past the object boundary would leave the position beyond it.
        ParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 2 through 12 in order, so supporting a new field means adding
        // both a case above and a matching constructor argument here.
        return new PublicKeyCredentialCreationOptions(publicKeyCredentialRpEntity, publicKeyCredentialUserEntity, bytes, parameters, d, descriptors, authenticatorSelectionCriteria, num, tokenBinding, str, authenticationExtensions);
    }

    @Override
    public final Object[] newArray(int i) {
        // Returns an array of size i whose slots are all null, as the Creator contract requires
        // when arrays of this type are unparceled.
        return new PublicKeyCredentialCreationOptions[i];
    }
}
