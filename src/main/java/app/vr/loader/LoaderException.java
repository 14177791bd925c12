/*
 * Checked exception whose only constructor sets error code 1, so getMessage returns
 * LoaderException{Package not available}.
 */
package app.vr.loader;

/**
 * Exception thrown by the Loader.
 */
public final class LoaderException extends Exception {

  private static final int ERROR_PACKAGE_NOT_AVAILABLE = 1;

  public final int errorCode;
  /**
   * Instantiates a new Loader exception.
   */
public LoaderException() {
    errorCode = ERROR_PACKAGE_NOT_AVAILABLE;
  }



  @Override
  public final String getMessage() {
    String errorString;
    switch (errorCode) {
    case ERROR_PACKAGE_NOT_AVAILABLE:
      errorString = "Package not available";
      break;
    default:
      errorString = "Unknown error";
      break;
    }
    
    // The code's text is wrapped as LoaderException{...}; codes other than 1 would read Unknown
    // error.
    return "LoaderException{" + errorString + "}";
  }
}
