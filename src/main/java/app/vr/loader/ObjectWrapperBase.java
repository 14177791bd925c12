package app.vr.loader;

import com.google.vr.dynamite.client.IObjectWrapper;

import ipc.RemoteStub;

/**
 * The type Object wrapper base.
 */
public class ObjectWrapperBase extends RemoteStub implements IObjectWrapper {
	
  /**
   * Instantiates a new Object wrapper base.
   */
public ObjectWrapperBase() {
    // Descriptor must match what callers query for this interface.
    super("com.google.vr.dynamite.client.IObjectWrapper");
  }
}
