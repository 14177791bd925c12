/*
 * Client-side binder proxy for a native library loader: each call writes one string argument,
 * sends it as transaction 1 or 2 through the base proxy, and reads a single primitive reply.
 */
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
    super(remoteObject, "com.google.vr.dynamite.client.INativeLibraryLoader");
  }



  @Override
  public final long initializeAndLoadNativeLibrary(final String libraryName) throws RemoteException {
    final Parcel request = newRequestParcel();
    request.writeString(libraryName);
    final Parcel reply = transactAndRead(1, request);
    // The long is read before recycle, since the reply parcel may not be used once recycled.
    final long result = reply.readLong();
    reply.recycle();
    return result;
  }



  @Override
  public final int checkVersion(final String version) throws RemoteException {
    final Parcel request = newRequestParcel();
    request.writeString(version);
    // Code 2 selects the version check; the int reply is returned unchanged.
    final Parcel reply = transactAndRead(2, request);
    final int result = reply.readInt();
    reply.recycle();
    return result;
  }
}
