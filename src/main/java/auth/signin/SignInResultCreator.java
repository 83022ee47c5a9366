package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class SignInResultCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = ParcelReader.validateObjectHeader(paramParcel);
    int j = 0;
    int k = 0;
    Intent localIntent = null;
    while (paramParcel.dataPosition() < i)
    {
      int m = ParcelReader.readHeader(paramParcel);
      switch (ParcelReader.getFieldId(m))
      {
      default:
        ParcelReader.skipUnknownField(paramParcel, m);
        break;
      case 1:
        j = ParcelReader.readInt(paramParcel, m);
        break;
      case 2:
        k = ParcelReader.readInt(paramParcel, m);
        break;
      case 3:
        localIntent = ParcelReader.createParcelable(paramParcel, m, Intent.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new SignInResult(j, k, localIntent);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new SignInResult[paramInt];
  }
}
