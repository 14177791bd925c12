package com.talneNex.VIDEO1st.fragments;

import navigation.FragmentStack;
import network.RequestCallbacks;
import network.RequestError;

/**
 * Failures are printed and vehicle details follow without the specifications. The downloaded flag is
 * left unchanged.
 */
public final class SpecificationsErrorListener implements RequestCallbacks.ErrorCallback {
    @Override
    public final void onError(RequestError error) {
        error.printStackTrace();
        FragmentStack.showFragment(new VehicleDetailsFragment());
    }
}
