/*
 * Asks the user to confirm cancelling an upload. On Yes it marks the uploader with queueRequested
 * and cancels the running upload call if there is one. After 200 ms it runs UploadCancelRunnable,
 * which leaves the upload screen.
 */
package app.ui.listeners;

import android.os.Handler;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaUploadFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.ui.dialog.InputDialog;
import app.main.AppState;
import app.main.SupportInfo;

public final class MediaUploadCancelListener implements View.OnClickListener {
    public final MediaUploadFragment fragment;

    public MediaUploadCancelListener(MediaUploadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonMediaUploadCancel clicked.");
        InputDialog dialog = new InputDialog(AppState.context);
        dialog.setMessage(MainLabels.getAreYouSureYouWouldLikeToCancelTheUpload());
        dialog.setNegativeText(MainLabels.getNo());
        dialog.negativeButton.setOnClickListener(new DismissOnClickListener(dialog));
        dialog.setPositiveText(MainLabels.getYes());
        // The dialog and fragment are captured by the lambda, so confirming acts on this dialog
        // and this fragment's uploader.
        dialog.positiveButton.setOnClickListener(positiveView -> {
            dialog.dismiss();
            fragment.uploader.queueRequested = true;
            // The call can be null when no request is in flight; the flag alone is set in that
            // case.
            if (fragment.uploader.uploadCall != null) {
                fragment.uploader.uploadCall.cancel();
            }

            SupportInfo.getInstance().logEvent("Upload cancelled by the user.");
            // The no-argument Handler binds to this click's thread, so the navigation runs there
            // 200 ms later.
            new Handler().postDelayed(new UploadCancelRunnable(), 200L);
        });

        dialog.show();
    }
}
