package com.talneNex.VIDEO1st.fragments;

import androidx.activity.m_2;

import com.talneNex.VIDEO1st.models.collections.SpecificationList;
import com.google.gson.Gson;

import network.ApiResponse;

/**
 * Parses the specification response from JSON into the shared store. The count is shown only while
 * the lookup is unfinished and the list is not empty.
 */
public final class SpecificationsResponseListener implements ApiResponse.ResultListener {
    public final VehicleLookupFragment$SpecificationsRequest request;

    @Override
    public final void onResult(Object response) {
        SpecificationList specifications = new Gson().fromJson(response.toString(), SpecificationList.class);
        // Appends rather than replaces, so every response adds to the list already held.
        m_2.o.allVehicleSpecifications.addAll(specifications);
        m_2.o.areSpecificationsDownloaded = true;
        m_2.j0();
        if (!request.this$0.lookupCompleted && !specifications.isEmpty()) {
            request.this$0.specificationsCount = specifications.size();
            VehicleLookupFragment fragment = request.this$0;
            fragment.showSpecificationsCount(fragment.specificationsCount);
        }
    }

    public SpecificationsResponseListener(VehicleLookupFragment$SpecificationsRequest request) {
        this.request = request;
    }
}
