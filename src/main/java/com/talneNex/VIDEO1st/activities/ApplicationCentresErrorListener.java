/*
 * Handles a failed centre-list request by only printing the error's stack trace.
 */
package com.talneNex.VIDEO1st.activities;

import network.RequestCallbacks;
import network.RequestError;

class ApplicationCentresErrorListener implements RequestCallbacks.ErrorCallback {
    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
