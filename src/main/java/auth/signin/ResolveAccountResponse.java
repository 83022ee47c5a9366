/*
 * Value object handed to onResolveAccount: ResolveAccountResponseCreator builds it from a parcel,
 * SignInCallbacksStub passes it to the callback, and writeToParcel lays out version, connection
 * result and resolved account as fields 1, 2 and 3.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolvedAccount;
import connection.ConnectionResultInfo;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Parcelable reply for onResolveAccount, carrying a ConnectionResultInfo and a ResolvedAccount.
 * Either may be null after unparcelling.
 */
public final class ResolveAccountResponse extends ParcelableBase
{
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  private final ConnectionResultInfo connectionResult;
  private final ResolvedAccount resolveAccount;
  /**
   * Written as field 1; when a parcel lacks that field, the creator leaves it at 0.
   */
  final int version;

  /**
   * Package-private, so instances come from ResolveAccountResponseCreator.
   */
  ResolveAccountResponse(int version, ConnectionResultInfo connectionResult, ResolvedAccount resolveAccount)
  {
    this.version = version;
    this.connectionResult = connectionResult;
    this.resolveAccount = resolveAccount;
  }

  public final ConnectionResultInfo getConnectionResult()
  {
    return this.connectionResult;
  }

  public final ResolvedAccount getResolveAccount()
  {
    return this.resolveAccount;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    // These field ids must match the cases in ResolveAccountResponseCreator; otherwise a round
    // trip puts values in the wrong fields or drops them as unknown.
    int start = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.version);
    ParcelWriter.writeParcelable(parcel, 2, this.connectionResult, flags, false);
    ParcelWriter.writeParcelable(parcel, 3, this.resolveAccount, flags, false);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
