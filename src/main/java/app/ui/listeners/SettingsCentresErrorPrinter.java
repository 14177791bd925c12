/*
 * Error callback whose whole reaction to a failed request is the stack trace that printStackTrace
 * writes to the standard error stream.
 */
package app.ui.listeners;

import network.RequestCallbacks;
import network.RequestError;

/**
 * Prints the stack trace of a failed request.
 */
public final class SettingsCentresErrorPrinter implements RequestCallbacks.ErrorCallback {

    @Override
    public void onError(RequestError error) {
        // This only prints the trace; the request is neither retried nor reported.
        error.printStackTrace();
    }
}
