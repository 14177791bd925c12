package com.talneNex.VIDEO1st.fragments;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.models.collections.SpecificationList;
import com.google.gson.Gson;

import navigation.FragmentStack;
import network.RequestCallbacks;

/**
 * Parses the specification response from JSON into the shared store. The count is shown only when
 * no specifications dialog is open yet and the list is not empty; otherwise vehicle details follow.
 */
public final class SpecificationsResponseListener implements RequestCallbacks.SuccessCallback {
    public final VehicleLookupFragment fragment;

    @Override
    public final void onSuccess(Object response) {
        SpecificationList specifications = new Gson().fromJson(response.toString(), SpecificationList.class);
        // Appends rather than replaces, so every response adds to the list already held.
        AppUtils.currentEvent.allVehicleSpecifications.addAll(specifications);
        AppUtils.currentEvent.areSpecificationsDownloaded = true;
        AppUtils.saveOfflineEvents();
        if (!fragment.isSpecificationsDialogShown && !specifications.isEmpty()) {
            fragment.newSpecificationsCount = specifications.size();
            fragment.showSpecificationsDialog(fragment.newSpecificationsCount);
        } else {
            FragmentStack.showFragment(new VehicleDetailsFragment());
        }
    }

    public SpecificationsResponseListener(VehicleLookupFragment fragment) {
        this.fragment = fragment;
    }
}
