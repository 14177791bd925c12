package app.vr.loader;

import com.google.ar.core.dependencies.d;
import com.google.vr.dynamite.client.IObjectWrapper;

/**
 * The type Object wrapper base.
 */
public class ObjectWrapperBase extends d implements IObjectWrapper {
	
  /**
   * Instantiates a new Object wrapper base.
   */
public ObjectWrapperBase() {
    // Descriptor must match what callers query for this interface.
    super("com.google.vr.dynamite.client.IObjectWrapper");
  }
}
