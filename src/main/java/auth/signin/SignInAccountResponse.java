/*
 * Request object that pairs a version number with an AccountData. SignInServiceProxy.requestSignIn
 * writes it into its transaction, and SignInAccountResponseCreator reads field ids 1 and 2 back.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountData;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

public final class SignInAccountResponse extends ParcelableBase
{
  public static final Parcelable.Creator<SignInAccountResponse> CREATOR = new SignInAccountResponseCreator();
  final AccountData account;
  final int version;

  /**
   * Package-private; instances come from the creator.
   */
  SignInAccountResponse(int version, AccountData account)
  {
    this.version = version;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags)
  {
    int start = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeInt(parcel, 1, this.version);
    ParcelWriter.writeParcelable(parcel, 2, this.account, flags, false);
    ParcelWriter.finishObjectHeader(parcel, start);
  }
}
