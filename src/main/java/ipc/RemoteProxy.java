/*
 * Client side of a Binder interface: newRequestParcel starts a request carrying the descriptor
 * token, and transactAndRead sends that request through the remote binder and returns the reply
 * after rethrowing any exception the other side wrote into it.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public RemoteProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }
    public final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
    /**
     * The request is recycled on every path, so callers must not reuse it; the returned reply
     * belongs to the caller, and on a runtime failure it is recycled before rethrowing.
     */
    public final Parcel transactAndRead(int code, Parcel requestParcel) throws RemoteException {
        Parcel responseParcel = Parcel.obtain();
        try {
            this.remote.transact(code, requestParcel, responseParcel, 0);
            responseParcel.readException();
        } catch (RuntimeException e) {
            responseParcel.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }
        return responseParcel;
    }
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
