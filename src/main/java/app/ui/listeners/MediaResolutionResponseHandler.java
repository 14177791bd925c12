/*
 * Parses the media-resolution response with Gson and picks, separately for video and photo, one
 * resolution for the app and one for the stock supplier. Each choice is written both to AppState
 * and to preferences as Gson JSON, so the in-memory and stored copies match.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.models.MediaResolution;
import com.talneNex.VIDEO1st.models.PhotoResolution;
import com.talneNex.VIDEO1st.models.VideoResolution;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.media.Preferences;
import app.main.AppState;
import network.RequestCallbacks;

public final class MediaResolutionResponseHandler implements RequestCallbacks.SuccessCallback
{
    @Override
    public final void onSuccess(Object object)
    {
        MediaResolution resolutions = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                .create()
                .fromJson(object.toString(), MediaResolution.class);


        VideoResolution video1stVideoResolution = null, stockVideoResolution = null, tempVideoResolution = null;
        PhotoResolution video1stPhotoResolution = null, stockPhotoResolution = null, tempPhotoResolution = null;

        // Entries are matched by ApplicationName: "VIDEO1st" ignoring case goes to the app slot,
        // the stored stock supplier name with exact case to the stock slot, anything else to the
        // fallback slot. Later matches overwrite earlier ones, so the last entry of each kind
        // wins.
        for (VideoResolution res : resolutions.VideoResolutions)
        {
            if (res.ApplicationName.equalsIgnoreCase("VIDEO1st"))
                video1stVideoResolution = res;
            else if (res.ApplicationName.equals(Preferences.getString("stock_system_supplier")))
                stockVideoResolution = res;
            else
                tempVideoResolution = res;
        }

        // Fallbacks: with no app entry the last unmatched entry is used, and with no stock entry
        // the app's choice is used. Example: entries "Other" and "VIDEO1st" with no supplier match
        // give both slots the VIDEO1st entry. An empty list leaves both null, and Gson stores the
        // text null.
        if (video1stVideoResolution == null)
            video1stVideoResolution = tempVideoResolution;

        if (stockVideoResolution == null)
            stockVideoResolution = video1stVideoResolution;

        AppState.video1stVideoResolution = video1stVideoResolution;
        Preferences.putString("video1st_video_resolution", new Gson().toJson(video1stVideoResolution));

        AppState.stockVideoResolution = stockVideoResolution;
        Preferences.putString("stock_video_resolution", new Gson().toJson(stockVideoResolution));


        // The photo list goes through the same matching and fallbacks as the video list above.
        for (PhotoResolution res : resolutions.PhotoResolutions)
        {
            if (res.ApplicationName.equalsIgnoreCase("VIDEO1st"))
                video1stPhotoResolution = res;
            else if (res.ApplicationName.equals(Preferences.getString("stock_system_supplier")))
                stockPhotoResolution = res;
            else
                tempPhotoResolution = res;
        }

        if (video1stPhotoResolution == null)
            video1stPhotoResolution = tempPhotoResolution;

        if (stockPhotoResolution == null)
            stockPhotoResolution = video1stPhotoResolution;

        AppState.video1stPhotoResolution = video1stPhotoResolution;
        Preferences.putString("video1st_photo_resolution", new Gson().toJson(video1stPhotoResolution));

        AppState.stockPhotoResolution = stockPhotoResolution;
        Preferences.putString("stock_photo_resolution", new Gson().toJson(stockPhotoResolution));
    }
}
