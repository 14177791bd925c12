/*
 * Turns the centre-parameters JSON reply into a DealerCentreParameters object with Gson. It copies
 * that object's feature flags, autocue texts and media limits into shared preferences under fixed
 * keys, then asks LoginActivity to fetch titles. Titles are therefore requested only after a
 * successful parameters download. Other code reads these preference keys, so renaming a key here
 * breaks its reader.
 */
package app.login;

import android.content.SharedPreferences;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.models.DealerCentreParameters;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import app.media.Preferences;
import network.RequestCallbacks;

public final class DealerCentreParametersHandler implements RequestCallbacks.SuccessCallback {

    public final LoginActivity activity;

    public DealerCentreParametersHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The request layer passes the reply as a plain Object; a reply that is not a JSONObject
        // fails this cast with a ClassCastException before anything is saved.
        JSONObject response = (JSONObject) result;

        DealerCentreParameters params = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(response.toString(), DealerCentreParameters.class);

        SharedPreferences.Editor editor = Preferences.getEditor();

        editor.putBoolean("vehicle_available", params.IsVehicleAvailable);
        editor.putBoolean("customer_available", params.IsCustomerAvailable);
        editor.putBoolean("message_available", params.IsMessageAvailable);
        editor.putBoolean("note_available", params.AreNotesAvailable);
        editor.putBoolean("customer_video_available", params.IsCustomerVideoAvailable);
        editor.putBoolean("website_publishing_available", params.IsPublishingAvailable);
        editor.putBoolean("stock_video_available", params.IsStockVideoAvailable);

        editor.putBoolean("video_pause_available", params.VideoPauseAvailable);

        editor.putString("customer_auto_cue", params.CustomerAutocue);
        editor.putString("publish_auto_cue", params.PublishAutocue);
        editor.putString("stock_auto_cue", params.StockMasterAutocue);

        editor.putInt("max_video_count", params.MaxVideoCount);
        editor.putInt("max_photo_count", params.MaxPhotoCount);

        // The website limits ignore the server reply: one video and no photos are always stored.
        editor.putInt("website_max_video_count", 1);
        editor.putInt("website_max_photo_count", 0);

        editor.putInt("stock_max_video_count", params.StockMaxVideoCount);
        editor.putInt("stock_max_photo_count", params.StockMaxPhotoCount);

        editor.putString("stock_system_supplier", params.StockSystemSupplier);
        editor.putString("stock_photo_resolution_array", params.StockPhotoResolutionArray);

        editor.putBoolean("scene_background_available", params.SceneBackgroundAvailable);

        editor.apply();
        editor.commit();

        // This runs after apply(), which updates the in-memory preferences at once, so the title
        // step already sees the new flags and limits.
        LoginActivity.fetchTitles(activity);
    }

}
