/*
 * Handles a failed user-list request by only printing the error's stack trace; no dialog is shown.
 */
package com.talneNex.VIDEO1st.activities;

import network.RequestCallbacks;
import network.RequestError;

class UsersErrorListener implements RequestCallbacks.ErrorCallback {

    @Override
    public void onError(RequestError error) {
        error.printStackTrace();
    }
}
