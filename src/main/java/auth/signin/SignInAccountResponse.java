package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import account.AccountData;
import parcel.ParcelWriter;
import parcel.ParcelableBase;

/**
 * Parcelable request for requestSignIn: version plus optional AccountData.
 */
public final class SignInAccountResponse extends ParcelableBase
{
  public static final Parcelable.Creator<SignInAccountResponse> CREATOR = new SignInAccountResponseCreator();
  final AccountData account;
  final int version;

  SignInAccountResponse(int paramInt, AccountData paramAccountData)
  {
    this.version = paramInt;
    this.account = paramAccountData;
  }

  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Ids 1 and 2 must match SignInAccountResponseCreator's switch.
    int i = ParcelWriter.beginObjectHeader(paramParcel);
    ParcelWriter.writeInt(paramParcel, 1, this.version);
    ParcelWriter.writeParcelable(paramParcel, 2, this.account, paramInt, false);
    ParcelWriter.finishObjectHeader(paramParcel, i);
  }
}
