/*
 * A network request error callback whose only action is printing the error's stack trace.
 */
package com.talneNex.VIDEO1st.navigation;

import network.RequestCallbacks;
import network.RequestError;

public final class StackTraceLogger implements RequestCallbacks.ErrorCallback {
    @Override
    public final void onError(RequestError error) {
        error.printStackTrace();
    }
}
