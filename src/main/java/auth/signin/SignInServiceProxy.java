package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import remote.RemoteProxy;

public final class SignInServiceProxy extends RemoteProxy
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
    Parcel localParcel = newRequestParcel();
    ParcelHelper.writeParcelable(localParcel, paramSignInAccountResponse);
    ParcelHelper.writeStrongInterface(localParcel, paramSignInCallbacks);
    transact(12, localParcel).recycle();
  }
}
