package app.upload;

import app.main.SupportInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure is only logged. completeRequested stays set, so completion is not sent again by this
 * uploader.
 */
public final class CompleteErrorListener implements Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        SupportInfo.getInstance().logEvent("Event complete failed.");
    }

}
