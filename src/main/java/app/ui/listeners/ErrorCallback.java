/*
 * Handles a failed network request only by printing the error's stack trace. Nothing else is
 * signalled.
 */
package app.ui.listeners;

import network.RequestCallbacks;
import network.RequestError;

public final class ErrorCallback implements RequestCallbacks.ErrorCallback {

    public ErrorCallback() {
        // Default constructor.
    }

    @Override
    public final void onError(RequestError error) {
        error.printStackTrace();
    }
}
