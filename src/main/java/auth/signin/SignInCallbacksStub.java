/*
 * Receives incoming binder transactions for the callbacks descriptor and routes them by code. Code
 * 8 unparcels a ResolveAccountResponse and calls onResolveAccount; codes 3, 4, 6, 7 and 9 only
 * read their arguments. Each handled code gets a no-exception reply, and any other code returns
 * false without one.
 */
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
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags)
  {
    switch (code)
    {
    default:
      return false;
    case 8:
      onResolveAccount(ParcelHelper.readParcelable(data, ResolveAccountResponse.CREATOR));
      break;
    // These codes read their arguments from the parcel but pass the results to no callback.
    case 3:
      ParcelHelper.readParcelable(data, ConnectionResultInfo.CREATOR);
      ParcelHelper.readParcelable(data, SignInResult.CREATOR);
      break;
    case 4:
    case 6:
      ParcelHelper.readParcelable(data, Status.CREATOR);
      break;
    case 7:
      ParcelHelper.readParcelable(data, Status.CREATOR);
      ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
      break;
    case 9:
      ParcelHelper.readParcelable(data, GrantedScopesResult.CREATOR);
    }
    reply.writeNoException();
    return true;
  }
}
