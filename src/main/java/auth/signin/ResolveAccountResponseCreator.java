/*
 * Rebuilds a ResolveAccountResponse by walking the numbered fields inside one object header until
 * the recorded end position. Fields may come in any order, and ids other than 1, 2 and 3 are
 * skipped.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolvedAccount;
import connection.ConnectionResultInfo;
import parcel.ParcelReader;

public final class ResolveAccountResponseCreator
  implements Parcelable.Creator<ResolveAccountResponse>
{
  @Override
  public final ResolveAccountResponse createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateObjectHeader(parcel);
    // Fields absent from the parcel keep these defaults: null for both objects and 0 for version.
    ConnectionResultInfo connectionResult = null;
    ResolvedAccount resolveAccount = null;
    int version = 0;
    while (parcel.dataPosition() < end)
    {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      // Unknown ids are skipped using their header, so a parcel carrying extra fields still reads;
      // case 3 needs no break because it is the last case.
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        version = ParcelReader.readInt(parcel, header);
        break;
      case 2:
        connectionResult = ParcelReader.createParcelable(parcel, header, ConnectionResultInfo.CREATOR);
        break;
      case 3:
        resolveAccount = ParcelReader.createParcelable(parcel, header, ResolvedAccount.CREATOR);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new ResolveAccountResponse(version, connectionResult, resolveAccount);
  }

  @Override
  public final ResolveAccountResponse[] newArray(int size)
  {
    return new ResolveAccountResponse[size];
  }
}
