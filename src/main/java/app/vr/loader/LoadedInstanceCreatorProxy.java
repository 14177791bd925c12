/*
 * Client-side binder proxy that asks a remote creator for a native library loader: it writes two
 * object wrappers, sends transaction 1 through the base proxy and turns the reply's binder into an
 * INativeLibraryLoader, wrapped in NativeLibraryLoaderProxy unless it is local.
 */
package app.vr.loader;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.dynamite.client.ILoadedInstanceCreator;
import com.google.vr.dynamite.client.INativeLibraryLoader;
import com.google.vr.dynamite.client.IObjectWrapper;

import ipc.RemoteProxy;

/**
 * The type Loaded instance creator proxy.
 */
public final class LoadedInstanceCreatorProxy extends RemoteProxy implements ILoadedInstanceCreator {
  /**
   * Instantiates a new Loaded instance creator proxy.
   *
   * @param remoteObject the remote object
   */
public LoadedInstanceCreatorProxy(final IBinder remoteObject) {
    super(remoteObject, "com.google.vr.dynamite.client.ILoadedInstanceCreator");
  }



  @Override
  public final INativeLibraryLoader newNativeLibraryLoader(final IObjectWrapper first, final IObjectWrapper second)
      throws RemoteException {
    final Parcel request = newRequestParcel();
    // Null wrappers are sent as null binders; the write order, first then second, must match the
    // order the receiving side reads.
    request.writeStrongBinder(first == null ? null : first.asBinder());
    request.writeStrongBinder(second == null ? null : second.asBinder());
    final Parcel reply = transactAndRead(1, request);
    final INativeLibraryLoader loader;
    final IBinder binder = reply.readStrongBinder();
    if (binder == null) {
      loader = null;
    } else {
      final IInterface localInterface = binder.queryLocalInterface("com.google.vr.dynamite.client.INativeLibraryLoader");
      if (localInterface instanceof INativeLibraryLoader) {
        loader = (INativeLibraryLoader)localInterface;
      } else {
        loader = new NativeLibraryLoaderProxy(binder);
      }
    }
    // The reply is recycled only after its binder is read, as reading a recycled parcel is not
    // allowed.
    reply.recycle();
    return loader;
  }
}
