/*
 * Client side of the sign-in service binder. requestSignIn writes the request and the callbacks
 * binder into a request parcel, sends transaction code 12, and discards the reply.
 */
package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ParcelHelper;
import remote.RemoteProxy;

public final class SignInServiceProxy extends RemoteProxy
{
  SignInServiceProxy(IBinder remote)
  {
    super(remote, "com.google.android.gms.signin.internal.ISignInService");
  }

  public final void requestSignIn(SignInAccountResponse request, SignInCallbacks callbacks)
    throws RemoteException
  {
    Parcel data = newRequestParcel();
    ParcelHelper.writeParcelable(data, request);
    ParcelHelper.writeStrongInterface(data, callbacks);
    // Nothing is read from the reply, so it is recycled right away.
    transact(12, data).recycle();
  }
}
