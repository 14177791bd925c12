/*
 * Takes a successful dealer-parameters response, parses the JSON into DealerCentreParameters with
 * Gson, and copies its feature flags, auto-cue texts, media count limits and stock-supplier
 * settings into shared preferences. Along the way it shows or hides the settings screen's auto-cue
 * section for the current orientation, depending on whether any auto-cue text came back. The
 * stored "stock_system_supplier" is read by MediaResolutionResponseHandler, which matches stock
 * resolutions against whatever value is stored when its own response arrives.
 */
package app.ui.listeners;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.models.DealerCentreParameters;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import app.media.Preferences;
import network.RequestCallbacks;

public final class DealerParametersResponseHandler implements RequestCallbacks.SuccessCallback
{
    public final SettingsFragment settingsFragment;

    @Override
    public final void onSuccess(Object object)
    {
        // The response object is expected to be a JSONObject; it is turned back into a string for
        // Gson.
        JSONObject jsonObject = (JSONObject) object;

        // Gson is set to read dates with no time zone and no fractional seconds.
        DealerCentreParameters parameters = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(jsonObject.toString(), DealerCentreParameters.class);

        SharedPreferences.Editor editor = Preferences.getEditor();

        editor.putBoolean("vehicle_available", parameters.IsVehicleAvailable);
        editor.putBoolean("customer_available", parameters.IsCustomerAvailable);
        editor.putBoolean("message_available", parameters.IsMessageAvailable);
        editor.putBoolean("note_available", parameters.AreNotesAvailable);
        editor.putBoolean("customer_video_available", parameters.IsCustomerVideoAvailable);
        editor.putBoolean("website_publishing_available", parameters.IsPublishingAvailable);
        editor.putBoolean("stock_video_available", parameters.IsStockVideoAvailable);
        editor.putBoolean("video_pause_available", parameters.VideoPauseAvailable);

        // A null text goes through putString, which Android treats as removing that key.
        editor.putString("customer_auto_cue", parameters.CustomerAutocue);
        editor.putString("publish_auto_cue", parameters.PublishAutocue);
        editor.putString("stock_auto_cue", parameters.StockMasterAutocue);

        // The section is hidden only when all three auto-cue texts are null or empty; one
        // non-empty text is enough to show it.
        if ((parameters.CustomerAutocue == null || parameters.CustomerAutocue.length() == 0)
                && (parameters.PublishAutocue == null || parameters.PublishAutocue.length() == 0)
                && (parameters.StockMasterAutocue == null || parameters.StockMasterAutocue.length() == 0))
        {
            // Only the wrapper for the fragment's current orientation is touched; the other
            // layout's wrapper keeps its old visibility.
            if (settingsFragment.orientation == Configuration.ORIENTATION_LANDSCAPE)
                settingsFragment.autoCueLandscapeWrapper.setVisibility(View.GONE);
            else
                settingsFragment.autoCueWrapper.setVisibility(View.GONE);
        }
        else
        {
            if (settingsFragment.orientation == Configuration.ORIENTATION_LANDSCAPE)
                settingsFragment.autoCueLandscapeWrapper.setVisibility(View.VISIBLE);
            else
                settingsFragment.autoCueWrapper.setVisibility(View.VISIBLE);

            // Speed and text-size controls are set up only when the fragment's autoCueVisible flag
            // is false.
            if (!settingsFragment.autoCueVisible) {
                settingsFragment.setupAutoCueSpeed();
                settingsFragment.setupAutoCueTextSize();
            }
        }

        editor.putInt("max_video_count", parameters.MaxVideoCount);
        editor.putInt("max_photo_count", parameters.MaxPhotoCount);

        // Website limits are fixed here at one video and no photos, whatever the response holds.
        editor.putInt("website_max_video_count", 1);
        editor.putInt("website_max_photo_count", 0);

        editor.putInt("stock_max_video_count", parameters.StockMaxVideoCount);
        editor.putInt("stock_max_photo_count", parameters.StockMaxPhotoCount);

        editor.putString("stock_system_supplier", parameters.StockSystemSupplier);
        editor.putString("stock_photo_resolution_array", parameters.StockPhotoResolutionArray);
        editor.putBoolean("scene_background_available", parameters.SceneBackgroundAvailable);

        editor.apply();
        editor.commit();
    }

    public DealerParametersResponseHandler(SettingsFragment fragment)
    {
        this.settingsFragment = fragment;
    }
}
