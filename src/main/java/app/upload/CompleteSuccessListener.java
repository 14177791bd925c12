/*
 * On a successful complete reply, clears the current event, hides the attaching toast, shows a
 * success toast, logs it and leaves the upload screen.
 */
package app.upload;

import android.widget.Toast;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;

import com.android.volley.Response;

public final class CompleteSuccessListener implements Response.Listener<Object> {

    public final MediaUploader uploader;

    public CompleteSuccessListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(Object result) {
        AppUtils.clearCurrentEvent(true);
        // waitToast was created by uploadNext before the attach round began, so it is set by the
        // time this reply arrives.
        uploader.waitToast.cancel();
        Toast.makeText(AppState.context, MainLabels.getFileAttachedSuccessfully(), Toast.LENGTH_LONG).show();
        SupportInfo.getInstance().logEvent("Event completed.");
        MediaUploader.finishUploadScreen(uploader);
    }

}
