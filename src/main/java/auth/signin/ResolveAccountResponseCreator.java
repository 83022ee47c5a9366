package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m_2;
import connection.ConnectionResultInfo;
import parcel.ParcelReader;

public final class ResolveAccountResponseCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    // Fields may arrive in any order. Absent ones stay 0 or null, and the constructor gets them as
    // is.
    int i = ParcelReader.validateObjectHeader(paramParcel);
    ConnectionResultInfo localConnectionResult = null;
    m_2 localm_2 = null;
    int j = 0;
    while (paramParcel.dataPosition() < i)
    {
      int k = ParcelReader.readHeader(paramParcel);
      switch (ParcelReader.getFieldId(k))
      {
      default:
        // Skipping unknown ids keeps parcels that carry extra fields readable.
        ParcelReader.skipUnknownField(paramParcel, k);
        break;
      case 1:
        j = ParcelReader.readInt(paramParcel, k);
        break;
      case 2:
        localConnectionResult = ParcelReader.createParcelable(paramParcel, k, ConnectionResultInfo.CREATOR);
        break;
      case 3:
        localm_2 = ParcelReader.createParcelable(paramParcel, k, m_2.CREATOR);
      }
    }
    // Confirms the read position landed on the object end before building the result.
    ParcelReader.ensureAtEnd(paramParcel, i);
    return new ResolveAccountResponse(j, localConnectionResult, localm_2);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ResolveAccountResponse[paramInt];
  }
}
