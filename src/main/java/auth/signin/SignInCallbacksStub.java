package auth.signin;

import android.os.Parcel;

import binder.BaseStub;
import binder.ParcelHelper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import connection.ConnectionResultInfo;

public abstract class SignInCallbacksStub extends BaseStub
  implements SignInCallbacks
{
  public SignInCallbacksStub()
  {
    // Must match the descriptor the remote service writes, or the binder check fails.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
  {
    // Unknown codes return false without writing a reply. Known codes end with writeNoException so
    // the caller sees success.
    switch (paramInt1)
    {
    default:
      return false;
    // Only code 8 reaches a callback. The other known codes read their arguments to consume the
    // parcel and then acknowledge.
    case 8:
      onResolveAccount(ParcelHelper.readParcelable(paramParcel1, ResolveAccountResponse.CREATOR));
      break;
    case 3:
      ConnectionResultInfo localConnectionResult = ParcelHelper.readParcelable(paramParcel1, ConnectionResultInfo.CREATOR);
      SignInResult localSignInResult = ParcelHelper.readParcelable(paramParcel1, SignInResult.CREATOR);
      break;
    case 4:
    case 6:
      Status localStatus1 = ParcelHelper.readParcelable(paramParcel1, Status.CREATOR);
      break;
    case 7:
      Status localStatus2 = ParcelHelper.readParcelable(paramParcel1, Status.CREATOR);
      GoogleSignInAccount localGoogleSignInAccount = ParcelHelper.readParcelable(paramParcel1, GoogleSignInAccount.CREATOR);
      break;
    case 9:
      GrantedScopesResult localGrantedScopesResult = ParcelHelper.readParcelable(paramParcel1, GrantedScopesResult.CREATOR);
    }
    paramParcel2.writeNoException();
    return true;
  }
}
