package app.upload;

import app.main.SupportInfo;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failure hides the "attaching" toast and shows the upload-failed dialog, whose OK leaves the
 * upload screen with the event kept as a draft. completeRequested stays set, so completion is not
 * sent again by this uploader.
 */
public final class CompleteErrorListener implements Response.ErrorListener {

    public final MediaUploader uploader;

    public CompleteErrorListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        SupportInfo.getInstance().logEvent("Event complete failed.");
        uploader.waitToast.cancel();
        MediaUploader.showUploadFailedDialog(uploader);
    }

}
