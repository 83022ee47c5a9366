package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.m_2;
import connection.ConnectionResultInfo;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Parcelable reply for onResolveAccount, carrying a ConnectionResultInfo and an m_2. Either may be
 * null after unparcelling.
 */
public final class ResolveAccountResponse extends ParcelableBase
{
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  private final ConnectionResultInfo connectionResult;
  private final m_2 resolveAccount;
  final int version;

  ResolveAccountResponse(int paramInt, ConnectionResultInfo paramConnectionResult, m_2 paramm_2)
  {
    this.version = paramInt;
    this.connectionResult = paramConnectionResult;
    this.resolveAccount = paramm_2;
  }

  public final ConnectionResultInfo getConnectionResult()
  {
    return this.connectionResult;
  }

  public final m_2 getResolveAccount()
  {
    return this.resolveAccount;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Ids 1 to 3 must stay aligned with ResolveAccountResponseCreator.
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeInt(paramParcel, 1, this.version);
    ParcelWriter.writeParcelable(paramParcel, 2, this.connectionResult, paramInt, false);
    ParcelWriter.writeParcelable(paramParcel, 3, this.resolveAccount, paramInt, false);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
}
