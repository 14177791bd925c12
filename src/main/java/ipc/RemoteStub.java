/*
 * Service side of a Binder interface: the constructor registers this object under the descriptor,
 * and onTransact checks each incoming call before passing it to handleLocalTransaction, which
 * subclasses override to dispatch by code.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteStub extends Binder implements IInterface {
    public RemoteStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // User transaction codes must carry this interface's token; higher ones try Binder's own
        // handling first.
        if (code <= IBinder.LAST_CALL_TRANSACTION) {
            // enforceInterface throws if the request's token differs from this stub's descriptor,
            // the token RemoteProxy.newRequestParcel writes.
            data.enforceInterface(this.getInterfaceDescriptor());
        } else if (super.onTransact(code, data, reply, flags)) {
            return true;
        }
        return handleLocalTransaction(code, data, reply);
    }
    /**
     * This default handles nothing, and returning false reports the code as unknown.
     */
    public boolean handleLocalTransaction(int code, Parcel requestParcel, Parcel responseParcel) {
        return false;
    }
    @Override
    public final IBinder asBinder() {
        return this;
    }
}
