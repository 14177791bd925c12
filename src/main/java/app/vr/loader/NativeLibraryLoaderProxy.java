package app.vr.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.vr.dynamite.client.INativeLibraryLoader;

import ipc.RemoteProxy;

/**
 * The type Native library loader proxy.
 */
public final class NativeLibraryLoaderProxy extends RemoteProxy implements INativeLibraryLoader {
  /**
   * Instantiates a new Native library loader proxy.
   *
   * @param remoteObject the remote object
   */
public NativeLibraryLoaderProxy(final IBinder remoteObject) {
    // Descriptor must match the remote interface's exactly.
    super(remoteObject, "com.google.vr.dynamite.client.INativeLibraryLoader");
  }



  @Override
  public final long initializeAndLoadNativeLibrary(final String s) throws RemoteException {
    final Parcel parcel = newRequestParcel();
    parcel.writeString(s);
    // Transaction code 1 is this method. checkVersion uses 2, and the two codes must not be
    // swapped.
    final Parcel parcel2 = transactAndRead(1, parcel);
    final long long1 = parcel2.readLong();
    // The reply is recycled only after the value has been read.
    parcel2.recycle();
    return long1;
  }



  @Override
  public final int checkVersion(final String s) throws RemoteException {
    final Parcel parcel = newRequestParcel();
    parcel.writeString(s);
    final Parcel parcel2 = transactAndRead(2, parcel);
    final int int1 = parcel2.readInt();
    parcel2.recycle();
    return int1;
  }
}
