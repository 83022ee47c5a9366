/*
 * Client-side Binder proxy base: subclasses build requests with newRequestParcel, which writes the
 * interface token first, and send them with transact.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** 远程代理, 用于表示远程对象。 */
public class RemoteProxy implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected RemoteProxy(IBinder remote, String descriptor) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  /** 调用远程对象的方法 */
  protected final Parcel transact(int id, Parcel data) throws RemoteException {
    // data is always recycled; on success the caller owns and must recycle the reply, on failure
    // it is recycled here. readException rethrows any exception written by the remote side.
    Parcel answer = Parcel.obtain();
    try {
      remote.transact(id, data, answer, 0);
      answer.readException();
    } catch (RemoteException | RuntimeException e) {
      answer.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return answer;
  }

  /** 获取远程对象。 */
  @Override
  public final IBinder asBinder() {
    return remote;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }
}
