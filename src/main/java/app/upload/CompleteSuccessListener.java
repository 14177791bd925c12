package app.upload;

import android.widget.Toast;

import androidx.activity.m_2;

import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;

import r0.p_2;

/**
 * Runs after the event is marked complete. It hides the "attaching" toast from uploadNext,
 * confirms to the user and leaves the upload screen.
 */
public final class CompleteSuccessListener implements p_2.b_2 {

    public final MediaUploader uploader;

    public CompleteSuccessListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void a(Object result) {
        m_2.r(true);
        uploader.waitToast.cancel();
        Toast.makeText(AppState.context, MainLabels.getFileAttachedSuccessfully(), Toast.LENGTH_LONG).show();
        SupportInfo.getInstance().logEvent("Event completed.");
        MediaUploader.finishUploadScreen(uploader);
    }

}
