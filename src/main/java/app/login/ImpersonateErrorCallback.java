package app.login;

import app.request.RequestCallbacks;
import app.request.RequestError;

public final class ImpersonateErrorCallback implements RequestCallbacks.ErrorCallback {
    @Override
    public final void onError(final RequestError requestError) {
        requestError.printStackTrace();
    }
}
