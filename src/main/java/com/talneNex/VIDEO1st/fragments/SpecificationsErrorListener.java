package com.talneNex.VIDEO1st.fragments;

import network.ApiResponse;
import network.RequestError;

/**
 * Failures are only printed. The downloaded flag is left unchanged.
 */
public final class SpecificationsErrorListener implements ApiResponse.FailureListener {
    @Override
    public final void onFailure(RequestError error) {
        error.printStackTrace();
    }
}
