package app.ui.listeners;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONArray;

import app.media.Preferences;
import network.RequestCallbacks;

/**
 * Receives the user data list.
 */
public final class SettingsUserDataCallback implements RequestCallbacks.SuccessCallback {

    public final SettingsFragment settingsFragment;

    public SettingsUserDataCallback(final SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    /**
     * Receive all user data and save them locally. Pass to the spinner for display and selection.
     * @param response JSON array of users.
     */
    @Override
    public void onSuccess(Object response) {
        // The response must be a JSONArray; any other type throws ClassCastException here.
        final JSONArray responseArray = (JSONArray) response;
        final GsonBuilder customGsonBuilder = new GsonBuilder();
        // Dates in the response are parsed as "yyyy-MM-dd'T'HH:mm:ss" with no time zone part.
        final Gson customGson = customGsonBuilder
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create();
        final UserBaseList userBaseList = customGson.fromJson(responseArray.toString(), UserBaseList.class);
        AppUtils.offlineUsers = userBaseList;
        // Stored with a default Gson, not the custom date format, so anything reading this key
        // must parse the default date output.
        Preferences.putString("offline_user_data_list", new Gson().toJson(userBaseList));
        settingsFragment.setupUserSpinner(userBaseList);
    }
}
