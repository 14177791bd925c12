package com.google.vr.dynamite.client;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the GVR dynamite client's {@code ILoadedInstanceCreator} (bundled with ARCore, which
 * no registry serves here): hands out a native library loader for two wrapped objects.
 */
public interface ILoadedInstanceCreator extends IInterface {
    INativeLibraryLoader newNativeLibraryLoader(IObjectWrapper first, IObjectWrapper second) throws RemoteException;
}
