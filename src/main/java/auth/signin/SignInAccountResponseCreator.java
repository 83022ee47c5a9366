package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountData;
import parcel.ParcelReader;

public final class SignInAccountResponseCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // Reads tagged fields up to the object end returned here. A field that is absent keeps its
    // default: version 0, account null.
    int i = ParcelReader.validateObjectHeader(paramParcel);
    AccountData localAccountData = null;
    int j = 0;
    while (paramParcel.dataPosition() < i)
    {
      int k = ParcelReader.readHeader(paramParcel);
      switch (ParcelReader.getFieldId(k))
      {
      default:
        // Unknown ids are skipped, so a writer that adds fields stays readable.
        ParcelReader.skipUnknownField(paramParcel, k);
        break;
      case 1:
        j = ParcelReader.readInt(paramParcel, k);
        break;
      case 2:
        localAccountData = ParcelReader.createParcelable(paramParcel, k, AccountData.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new SignInAccountResponse(j, localAccountData);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new SignInAccountResponse[paramInt];
  }
}
