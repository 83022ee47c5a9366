/*
 * Carries granted scope names and an account name, reports a status from the name alone, and
 * writes both into a parcel as fields 1 and 2 inside one object header for a matching reader to
 * restore.
 */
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
 * as Status.RESULT_SUCCESS.
 */
public final class GrantedScopesResult extends ParcelableBase
  implements StatusResult
{
  public static final Parcelable.Creator<GrantedScopesResult> CREATOR = new GrantedScopesResultCreator();
  private final String accountName;
  private final List<String> scopes;

  public GrantedScopesResult(List<String> scopes, String accountName)
  {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final Status getStatus()
  {
    if (this.accountName != null)
      return Status.RESULT_SUCCESS;
    return Status.RESULT_ERROR;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeStringList(parcel, 1, this.scopes, false);
    ParcelWriter.writeString(parcel, 2, this.accountName, false);
    // finishObjectHeader takes the start position returned by beginObjectHeader, so every field
    // write must sit between these two calls.
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
