/*
 * Turns the server's centre-list answer into the options of the login screen's centre spinner and
 * attaches a CentreSelectedListener for later picks. An answer that parses to null or to an empty
 * list opens a dialog. That dialog's Retry calls fetchCentres again with the same user id through
 * CentresRetryCallback. The activity and userId fields are read by those two helper classes.
 */
package com.talneNex.VIDEO1st.activities;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.Preferences;

import com.talneNex.VIDEO1st.models.Center;
import com.talneNex.VIDEO1st.models.collections.CenterList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

import app.ui.dialog.InputDialog;

import network.RequestCallbacks;

import app.login.NoCentresRetryListener;

class CentresResponseListener implements RequestCallbacks.SuccessCallback {
    final LoginActivity activity;
    final int userId;

    public CentresResponseListener(LoginActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onSuccess(Object result) {
        // The result is turned into text so Gson can parse it, with date fields read in the
        // yyyy-MM-dd'T'HH:mm:ss pattern.
        String response = String.valueOf(result);
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Deserialize JSON array.
        CenterList centres = builder.create().fromJson(response, CenterList.class);

        // Both a null result and an empty list show the dialog, and the code below still runs,
        // leaving the spinner with no centres.
        if (centres == null || centres.size() == 0) {
            CentresRetryCallback retryCallback = new CentresRetryCallback(this);
            SupportInfo.getInstance().logEvent("showDialogForNoCentres");
            InputDialog noCentresDialog = new InputDialog(AppState.context);
            // The dialog is stored in the activity so onPause can dismiss it.
            activity.noCentresDialog = noCentresDialog;
            noCentresDialog.setMessage(MainLabels.getDoNotHaveDealers());
            noCentresDialog.setNegativeText(MainLabels.getClose());
            DismissDialogClickListener closeListener = new DismissDialogClickListener(noCentresDialog);
            noCentresDialog.negativeButton.setOnClickListener(closeListener);
            noCentresDialog.setPositiveText(MainLabels.getRetry());
            NoCentresRetryListener retryListener = new NoCentresRetryListener(activity, retryCallback);
            noCentresDialog.positiveButton.setOnClickListener(retryListener);
            noCentresDialog.show();
            SupportInfo.getInstance().logEvent("No centres.");
        }

        // Names are added in list order, so name i matches centres.get(i) and spinner position i +
        // 1, the mapping CentreSelectedListener relies on.
        ArrayList<String> centreNames = new ArrayList<>();
        if (centres != null) {
            for (Center centre : centres) {
                centreNames.add(centre.Name);
            }
        }

        activity.centreSpinner.setData(centreNames);
        activity.centreSpinner.setOnItemSelectedListener(new CentreSelectedListener(this, centres));

        // A single centre is selected at once at position 1. Otherwise a positive stored centre_id
        // is looked up and its spinner position restored; for example, a match at index 2 selects
        // position 3.
        if (centres != null && centres.size() == 1) {
            activity.centreSpinner.setSelectedItemPosition(1);
        } else if (centres != null && Preferences.getInt("centre_id") > 0) {
            for (Center c : centres) {
                if (c.CentreID == Preferences.getInt("centre_id")) {
                    activity.centreSpinner.setSelectedItemPosition(centres.indexOf(c) + 1);
                    break;
                }
            }
        }
    }
}
