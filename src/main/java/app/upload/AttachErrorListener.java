package app.upload;

import app.main.AppUtils;

import r0.p_2;
import r0.s_2;

/**
 * A request error aborts the attach at once, with none of the retries used for partial failures.
 * abortAttach then restarts uploading.
 */
public final class AttachErrorListener implements p_2.a_2 {

    public final MediaUploader uploader;

    public AttachErrorListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void b(s_2 error) {
        error.printStackTrace();
        AppUtils.reportError(error, "Media attach failed.");
        MediaUploader.abortAttach(uploader, "onError " + error.getMessage());
    }

}
