/*
 * OK handler of the upload-failed dialog: closes that dialog, then leaves the upload screen the
 * same way a successfully completed event does.
 */
package app.upload;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class UploadFailureDismissListener implements View.OnClickListener {

    public final MediaUploader uploader;
    public final InputDialog dialog;

    public UploadFailureDismissListener(MediaUploader uploader, InputDialog dialog) {
        this.uploader = uploader;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MediaUploader.finishUploadScreen(uploader);
    }

}
