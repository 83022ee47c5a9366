package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.List;

import parcel.ParcelWriter;
import parcel.ParcelableBase;
import result.StatusResult;

/**
 * Status depends only on accountName. A null scope list or an empty one with a name still counts
 * as Status.h.
 */
public final class GrantedScopesResult extends ParcelableBase
  implements StatusResult
{
  public static final Parcelable.Creator<GrantedScopesResult> CREATOR = new GrantedScopesResultCreator();
  private final String accountName;
  private final List<String> scopes;

  public GrantedScopesResult(List<String> paramList, String paramString)
  {
    this.scopes = paramList;
    this.accountName = paramString;
  }

  @Override
  public final Status getStatus()
  {
    if (this.accountName != null)
      return Status.h;
    return Status.j;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    // Field ids 1 (scopes) and 2 (accountName) must match what CREATOR reads.
    ParcelWriter.writeStringList(paramParcel, 1, this.scopes, false);
    ParcelWriter.writeString(paramParcel, 2, this.accountName, false);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
}
