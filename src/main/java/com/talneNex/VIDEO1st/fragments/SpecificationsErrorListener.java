package com.talneNex.VIDEO1st.fragments;

import network.RequestCallbacks;
import network.RequestError;

/**
 * Failures are only printed. The downloaded flag is left unchanged.
 */
public final class SpecificationsErrorListener implements RequestCallbacks.ErrorCallback {
    @Override
    public final void onError(RequestError error) {
        error.printStackTrace();
    }
}
