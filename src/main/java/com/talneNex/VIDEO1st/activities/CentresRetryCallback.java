/*
 * Retry action for the no-centres dialog: it asks the activity to fetch the centre list again for
 * the same user id.
 */
package com.talneNex.VIDEO1st.activities;

import callback.ActionCallback;

class CentresRetryCallback implements ActionCallback {
    private final CentresResponseListener listener;

    public CentresRetryCallback(CentresResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAction() {
        this.listener.activity.fetchCentres(listener.userId);
    }
}
