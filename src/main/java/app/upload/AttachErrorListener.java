/*
 * Handles a failed attach request: logs and reports the error, then abortAttach resets every media
 * not yet attached and restarts uploading from the first such file.
 */
package app.upload;

import app.main.AppUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AttachErrorListener implements Response.ErrorListener {

    public final MediaUploader uploader;

    public AttachErrorListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        AppUtils.reportError(error, "Media attach failed.");
        MediaUploader.abortAttach(uploader, "onError " + error.getMessage());
    }

}
