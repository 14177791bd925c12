/*
 * Handles a failed centre-parameters request by printing the error's stack trace and logging a
 * support event; it retries nothing and changes no state.
 */
package app.ui.listeners;

import network.RequestCallbacks;
import network.RequestError;

import app.main.SupportInfo;

public final class CentreParametersErrorHandler implements RequestCallbacks.ErrorCallback
{
    @Override
    public final void onError(RequestError requestError)
    {
        requestError.printStackTrace();
        SupportInfo.getInstance().logEvent("Centre parameters could not be downloaded.");
    }
}
