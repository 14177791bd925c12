/*
 * Handles a failed media-resolution request by printing the error's stack trace and logging a
 * support event, leaving any stored resolutions unchanged.
 */
package app.ui.listeners;

import network.RequestCallbacks;
import network.RequestError;

import app.main.SupportInfo;

public final class MediaResolutionErrorHandler implements RequestCallbacks.ErrorCallback
{
    @Override
    public final void onError(RequestError requestError)
    {
        requestError.printStackTrace();
        SupportInfo.getInstance().logEvent("List media resolution failed.");
    }
}
