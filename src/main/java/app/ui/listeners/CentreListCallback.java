/*
 * Turns the centre list response into spinner entries and reacts to the user's choice. Gson parses
 * the response text into a CenterList, and the centre names fill the spinner in list order, so a
 * spinner position is one more than the list index. Choosing a centre other than the stored
 * centre_id saves its id and name. When online, it also requests that centre's parameters and its
 * media resolutions, and device details are sent in either case. Once the listener is set, a
 * single centre is selected automatically; otherwise the stored centre is selected again if it is
 * found.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.models.Center;
import com.talneNex.VIDEO1st.models.collections.CenterList;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.main.AppState;
import api.ApiRequest;
import network.NetworkUtils;
import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.Preferences;
import network.RequestCallbacks;

/**
 * Listens for the server response with the centre list and populates the spinner.
 */
public final class CentreListCallback implements RequestCallbacks.SuccessCallback {

    public final SettingsFragment settingsFragment;

    public CentreListCallback(final SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    /**
     * Take all centre names and add them to a spinner.
     * @param response JSON-formatted centre list.
     */
    @Override
    public void onSuccess(Object response) {
        // Date fields in the JSON are read with the pattern yyyy-MM-dd'T'HH:mm:ss.
        final CenterList centers = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(response.toString(), CenterList.class);
        final ArrayList<String> centreNames = new ArrayList<>();
        // Names go in list order, so spinner entry 1 is centers.get(0).
        for (final Center center : centers) {
            centreNames.add(center.Name);
        }
        settingsFragment.centreSpinner.setData(centreNames);
        final AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 selects nothing; any real choice shows the spinner's label.
                if (position > 0) {
                    settingsFragment.centreSpinner.setLabelVisible(true);
                    // The position is shifted by one to get the list index; for example, position
                    // 3 picks centers.get(2).
                    final Center center = centers.get(position - 1);
                    // Choosing the centre that is already stored skips the save and every request,
                    // and only the log line below runs.
                    if (Preferences.getInt("centre_id") != center.CentreID) {
                        // Save currently selected center id and name.
                        Preferences.putInt("centre_id", center.CentreID);
                        Preferences.putString("centre_name", String.valueOf(center.Name));
                        // Proceed to customize app to new center.
                        if (NetworkUtils.isConnected()) {
                            final DealerParametersResponseHandler parametersCallback = new DealerParametersResponseHandler(settingsFragment);
                            final CentreParametersErrorHandler parametersErrorListener = new CentreParametersErrorHandler();
                            AppUtils.fetchEventTargets();
                            final String parametersPath = "/Video1st/Parameters/Centre/" + center.CentreID;
                            new ApiRequest(AppState.context).send("GET", parametersPath, parametersCallback, parametersErrorListener, null, true);
                        }
                        // Device details are sent whether or not there is a connection; only the
                        // two API requests are guarded.
                        AppUtils.sendDeviceDetails();
                        // Connectivity is checked again. The resolutions path reads centre_id back
                        // from Preferences, which now holds center.CentreID.
                        if (NetworkUtils.isConnected()) {
                            final MediaResolutionResponseHandler resolutionsCallback = new MediaResolutionResponseHandler();
                            final MediaResolutionErrorHandler resolutionsErrorListener = new MediaResolutionErrorHandler();
                            final String resolutionsPath = "/Video1st/Media/Resolutions/" + Preferences.getInt("centre_id");
                            new ApiRequest(AppState.context).send("GET", resolutionsPath, resolutionsCallback, resolutionsErrorListener, null, true);
                        }
                    }
                    SupportInfo
                            .getInstance()
                            .logEvent("Centre " + center.Name + " (" + center.CentreID + ") was selected.");
                }
            }
        };
        settingsFragment.centreSpinner.setOnItemSelectedListener(listener);
        // With exactly one centre it is placed at spinner position 1 without user input. The
        // listener is attached before this so it can respond to the selection.
        if(centers.size() == 1) settingsFragment.centreSpinner.setSelectedItemPosition(1);
        else if (Preferences.getInt("centre_id") > 0) {
            for (final Center center : centers)
                if (center.CentreID == Preferences.getInt("centre_id")) {
                    // indexOf plus one turns the list index into a spinner position, and the loop
                    // stops at the first match.
                    settingsFragment.centreSpinner.setSelectedItemPosition(centers.indexOf(center) + 1);
                    break;
                }
        }
    }
}
