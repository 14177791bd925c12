/*
 * Error handler for the impersonation request; it only prints the stack trace, leaving the dialog
 * open.
 */
package app.login;

import network.RequestCallbacks;
import network.RequestError;

public final class ImpersonateErrorCallback implements RequestCallbacks.ErrorCallback {
    @Override
    public final void onError(final RequestError requestError) {
        requestError.printStackTrace();
    }
}
