/*
 * Reads the titles answer into Title objects with Gson, keeps each Description in order, and
 * stores them joined by ";".
 */
package app.login;

import android.text.TextUtils;

import app.media.Preferences;

import com.google.gson.Gson;
import com.talneNex.VIDEO1st.models.Title;
import com.talneNex.VIDEO1st.models.collections.ListTitleList;

import java.util.ArrayList;

import network.RequestCallbacks;

/**
 * Keeps the customer titles of the chosen country as "A;B;C" in offline_titles, which the customer
 * details screen reads before it asks the server.
 */
public final class TitlesResponseListener implements RequestCallbacks.SuccessCallback {
    @Override
    public void onSuccess(Object response) {
        ArrayList<String> descriptions = new ArrayList<>();
        // The answer's toString gives its JSON text, which Gson reads as a ListTitleList; an empty
        // array stores an empty string.
        for (Title title : new Gson().fromJson(response.toString(), ListTitleList.class)) {
            descriptions.add(title.Description);
        }
        Preferences.putString("offline_titles", TextUtils.join(";", descriptions));
    }
}
