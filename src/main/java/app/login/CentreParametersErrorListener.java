/*
 * Handles a failed centre-parameters download by printing the stack trace and logging a support
 * event; no login state changes.
 */
package app.login;

import app.main.SupportInfo;
import network.RequestCallbacks;
import network.RequestError;

public final class CentreParametersErrorListener implements RequestCallbacks.ErrorCallback {

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
        SupportInfo.getInstance().logEvent("Centre parameters could not be downloaded.");
    }

}
