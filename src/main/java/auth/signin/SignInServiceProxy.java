package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import binder.ParcelHelper;

public final class SignInServiceProxy extends BaseProxy
{
  SignInServiceProxy(IBinder paramIBinder)
  {
    super(paramIBinder, "com.google.android.gms.signin.internal.ISignInService");
  }

  /**
   * The argument order must match what the service reads: request first, then the callback binder,
   * under code 12.
   */
  public final void requestSignIn(SignInAccountResponse paramSignInAccountResponse, SignInCallbacks paramSignInCallbacks)
    throws RemoteException
  {
    Parcel localParcel = obtainData();
    ParcelHelper.writeParcelable(localParcel, paramSignInAccountResponse);
    ParcelHelper.writeStrongInterface(localParcel, paramSignInCallbacks);
    transactCall(12, localParcel);
  }
}
