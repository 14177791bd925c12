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
    // Descriptor must match the remote side's exactly, or transactions are refused.
    super(remoteObject, "com.google.vr.dynamite.client.ILoadedInstanceCreator");
  }



  @Override
  public final INativeLibraryLoader newNativeLibraryLoader(final IObjectWrapper objectWrapper, final IObjectWrapper objectWrapper2)
      throws RemoteException {
    // The two wrappers are written in parameter order, and the remote reads them in that same
    // order.
    final Parcel parcel = newRequestParcel();
    parcel.writeStrongBinder(objectWrapper == null ? null : objectWrapper.asBinder());
    parcel.writeStrongBinder(objectWrapper2 == null ? null : objectWrapper2.asBinder());
    // Transaction code 1 is newNativeLibraryLoader.
    final Parcel parcel2 = transactAndRead(1, parcel);
    final INativeLibraryLoader asInterface;
    final IBinder strongBinder = parcel2.readStrongBinder();
    if (strongBinder == null) {
      asInterface = null;
    } else {
      // A loader from the same process is used directly. A remote one is wrapped in a proxy.
      final IInterface queryLocalInterface = strongBinder.queryLocalInterface("com.google.vr.dynamite.client.INativeLibraryLoader");
      if (queryLocalInterface instanceof INativeLibraryLoader) {
        asInterface = (INativeLibraryLoader)queryLocalInterface;
      } else {
        asInterface = new NativeLibraryLoaderProxy(strongBinder);
      }
    }
    // Recycled only after the binder has been read from it.
    parcel2.recycle();
    return asInterface;
  }
}
