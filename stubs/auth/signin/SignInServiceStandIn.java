/*
 * Stand-in for Google's sign-in service (sign-in is a service that is not rebuilt here): a Binder
 * for ISignInService that answers each sign-in request with an unsuccessful resolve-account
 * response through the request's callbacks binder.
 */
package auth.signin;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseStub;
import binder.ParcelHelper;
import connection.ConnectionResultInfo;

public class SignInServiceStandIn extends BaseStub {

    static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInService";

    public SignInServiceStandIn() {
        super(DESCRIPTOR);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 12) {
            return false;
        }
        ParcelHelper.readParcelable(data, SignInAccountResponse.CREATOR);
        IBinder callbacks = data.readStrongBinder();
        ResolveAccountResponse response = new ResolveAccountResponse(1,
                new ConnectionResultInfo(ConnectionResultInfo.SIGN_IN_FAILED, "Sign-in is not available."), null);
        Parcel call = Parcel.obtain();
        Parcel answer = Parcel.obtain();
        try {
            call.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
            ParcelHelper.writeParcelable(call, response);
            callbacks.transact(8, call, answer, 0);
            answer.readException();
        } finally {
            call.recycle();
            answer.recycle();
        }
        reply.writeNoException();
        return true;
    }
}
