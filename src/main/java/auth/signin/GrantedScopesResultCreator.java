/*
 * Rebuilds a GrantedScopesResult from a tagged parcel object, reading fields by id until the
 * object's end. Field 1 is the scopes as a string list and field 2 the account name. Other ids are
 * skipped, and fields absent from the parcel stay null.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import parcel.ParcelReader;

public final class GrantedScopesResultCreator
  implements Parcelable.Creator<GrantedScopesResult>
{
  @Override
  public final GrantedScopesResult createFromParcel(Parcel parcel)
  {
    int end = ParcelReader.validateObjectHeader(parcel);
    List<String> scopes = null;
    String accountName = null;
    while (parcel.dataPosition() < end)
    {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header))
      {
      // Listing default first does not change matching; it still only catches ids other than 1 and
      // 2.
      default:
        ParcelReader.skipUnknownField(parcel, header);
        break;
      case 1:
        scopes = ParcelReader.createStringList(parcel, header);
        break;
      case 2:
        accountName = ParcelReader.readString(parcel, header);
      }
    }
    ParcelReader.ensureAtEnd(parcel, end);
    return new GrantedScopesResult(scopes, accountName);
  }

  @Override
  public final GrantedScopesResult[] newArray(int size)
  {
    return new GrantedScopesResult[size];
  }
}
