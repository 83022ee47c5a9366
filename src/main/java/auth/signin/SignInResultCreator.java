/*
 * Rebuilds a SignInResult from a tagged parcel object, reading fields by id until the object's
 * end. Field 1 is a version, 2 a result code and 3 an Intent built through Intent.CREATOR. Unknown
 * ids are skipped; missing ints stay 0 and a missing intent stays null.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SignInResultCreator
  implements Parcelable.Creator<SignInResult>
{
  @Override
  public final SignInResult createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateObjectHeader(parcel);
    int version = 0;
    int resultCode = 0;
    Intent resultIntent = null;
    while (parcel.dataPosition() < end)
    {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        version = ParcelReader.readInt(parcel, header);
        break;
      case 2:
        resultCode = ParcelReader.readInt(parcel, header);
        break;
      case 3:
        // This is the last case, so its lack of a break lets nothing fall through.
        resultIntent = ParcelReader.createParcelable(parcel, header, Intent.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new SignInResult(version, resultCode, resultIntent);
  }

  @Override
  public final SignInResult[] newArray(int size)
  {
    return new SignInResult[size];
  }
}
