package com.talneNex.VIDEO1st.activities;

import app.request.RequestCallbacks;
import app.request.RequestError;

/**
 * Centre list errors are only printed, and no dialog is shown.
 */
class ApplicationCentresErrorListener implements RequestCallbacks.ErrorCallback {
    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
