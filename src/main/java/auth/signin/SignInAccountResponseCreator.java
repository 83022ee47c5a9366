/*
 * Reads a SignInAccountResponse by looping over field headers until the end recorded by the object
 * header. Id 1 becomes the version, id 2 the account, and any other id is skipped, so field order
 * does not matter.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountData;
import parcel.ParcelReader;

public final class SignInAccountResponseCreator
  implements Parcelable.Creator<SignInAccountResponse>
{
  @Override
  public final SignInAccountResponse createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateObjectHeader(parcel);
    // An absent field leaves account null and version 0 in the built object.
    AccountData account = null;
    int version = 0;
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
        account = ParcelReader.createParcelable(parcel, header, AccountData.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new SignInAccountResponse(version, account);
  }

  @Override
  public final SignInAccountResponse[] newArray(int size)
  {
    return new SignInAccountResponse[size];
  }
}
