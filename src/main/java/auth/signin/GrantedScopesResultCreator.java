package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parcel.ParcelReader;

public final class GrantedScopesResultCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = ParcelReader.validateObjectHeader(paramParcel);
    List<String> localList = null;
    String str = null;
    while (paramParcel.dataPosition() < i)
    {
      int k = ParcelReader.readHeader(paramParcel);
      switch (ParcelReader.getFieldId(k))
      {
      default:
        ParcelReader.skipUnknownField(paramParcel, k);
        break;
      case 1:
        localList = ParcelReader.createStringList(paramParcel, k);
        break;
      case 2:
        str = ParcelReader.readString(paramParcel, k);
      }
    }
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new GrantedScopesResult(localList, str);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new GrantedScopesResult[paramInt];
  }
}
