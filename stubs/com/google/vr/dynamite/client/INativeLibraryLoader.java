package com.google.vr.dynamite.client;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the GVR dynamite client's {@code INativeLibraryLoader} (bundled with ARCore, which no
 * registry serves here): the remote loader of a native library.
 */
public interface INativeLibraryLoader extends IInterface {
    long initializeAndLoadNativeLibrary(String libraryName) throws RemoteException;

    int checkVersion(String version) throws RemoteException;
}
