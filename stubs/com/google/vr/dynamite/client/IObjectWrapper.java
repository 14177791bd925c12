package com.google.vr.dynamite.client;

import android.os.IInterface;

/**
 * Stand-in for the GVR dynamite client's {@code IObjectWrapper} (bundled with ARCore, which no
 * registry serves here): the binder interface that carries an object across to a loaded library.
 */
public interface IObjectWrapper extends IInterface {
}
