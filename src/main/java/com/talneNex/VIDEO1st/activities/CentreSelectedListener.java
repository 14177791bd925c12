/*
 * Reacts to a pick in the login screen's centre spinner by mapping the spinner position to a
 * centre in the list it was built with. When the picked centre's id differs from the stored one,
 * it saves the new id and name, requests that centre's parameters and media resolutions, and sends
 * the device details. It reaches the activity through the CentresResponseListener that created it,
 * and it logs every pick, changed or not.
 */
package com.talneNex.VIDEO1st.activities;

import android.view.View;
import android.widget.AdapterView;

import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.Preferences;

import com.talneNex.VIDEO1st.models.Center;
import com.talneNex.VIDEO1st.models.collections.CenterList;

import app.main.AppState;
import api.ApiRequest;
import network.NetworkUtils;

import app.login.CentreParametersErrorListener;
import app.login.DealerCentreParametersHandler;
import app.ui.listeners.MediaResolutionErrorHandler;
import app.ui.listeners.MediaResolutionResponseHandler;

class CentreSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Package-private, so this class can reach the activity's centre spinner and continue button
     * through listener.activity.
     */
    final CentresResponseListener listener;
    private final CenterList centres;

    public CentreSelectedListener(CentresResponseListener listener, CenterList centres) {
        this.listener = listener;
        this.centres = centres;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 stands for no centre, so centre i sits at position i + 1. For example,
        // position 3 selects centres.get(2), and picking position 0 does nothing at all.
        if (position > 0) {
            listener.activity.centreSpinner.setLabelVisible(true);
            listener.activity.continueButton.setVisibility(View.VISIBLE);
            // Selected centre.
            Center selectedCentre = centres.get(position-1);

            Preferences.getInt("centre_id");
            int oldCentreId = Preferences.getInt("centre_id");
            int newCentreId = selectedCentre.CentreID;

            // Reselecting the centre that is already stored skips the saving and every request
            // below. Only a real change refetches parameters and resolutions.
            if (oldCentreId != newCentreId) {
                // Save in preferences.
                // Add centre id + name in preferences.
                Preferences.putInt("centre_id", newCentreId);
                // String.valueOf stores the text "null" when the centre has no name.
                Preferences.putString("centre_name", String.valueOf(selectedCentre.Name));

                LoginActivity activity = listener.activity;
                int centreId = selectedCentre.CentreID;
                if (NetworkUtils.isConnected()) {
                    DealerCentreParametersHandler parametersHandler = new DealerCentreParametersHandler(activity);
                    CentreParametersErrorListener parametersErrorListener = new CentreParametersErrorListener();
                    // The event targets are fetched before the centre parameters are requested.
                    AppUtils.fetchEventTargets();
                    String url = "/Video1st/Parameters/Centre/" + centreId;
                    new ApiRequest(AppState.context).send("GET", url, parametersHandler, parametersErrorListener, null, true);
                }
                // Device details are sent whether or not a connection is present. Only the two
                // fetches check NetworkUtils.isConnected().
                AppUtils.sendDeviceDetails();
                if (NetworkUtils.isConnected()) {
                    MediaResolutionResponseHandler resolutionsListener = new MediaResolutionResponseHandler();
                    MediaResolutionErrorHandler resolutionsErrorListener = new MediaResolutionErrorHandler();
                    // The id is read back from preferences, so the centre_id write above must stay
                    // before this request. Otherwise the old centre's resolutions would be
                    // fetched.
                    String url = "/Video1st/Media/Resolutions/" + Preferences.getInt("centre_id");
                    new ApiRequest(AppState.context).send("GET", url, resolutionsListener, resolutionsErrorListener, null, true);
                }
            }

            // This is logged for every pick past position 0, including a reselection of the stored
            // centre.
            SupportInfo.getInstance().logEvent("Centre "+ selectedCentre.Name+" ("+selectedCentre.CentreID+") was selected.");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
