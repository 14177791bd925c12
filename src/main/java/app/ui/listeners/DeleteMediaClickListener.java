/*
 * Asks the user to confirm deleting the preview's media in a yes/no dialog that cannot be
 * cancelled. The No button only closes the dialog. The Yes button passes the dialog to
 * DeleteLastMediaClickListener, which dismisses it and deletes the event's last media item.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.PreviewMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.ui.dialog.InputDialog;
import app.main.AppState;
import app.main.SupportInfo;

public final class DeleteMediaClickListener implements View.OnClickListener {
    public final PreviewMediaFragment fragment;

    public DeleteMediaClickListener(PreviewMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("imageViewPreviewMediaDelete clicked.");
        InputDialog dialog = new InputDialog(AppState.context);
        dialog.setMessage(MainLabels.getDeleteMediaDialog());
        dialog.setCancelable(false);
        dialog.setNegativeText(MainLabels.getNo());
        dialog.setPositiveText(MainLabels.getYes());
        dialog.negativeButton.setOnClickListener(new DismissDialogClickListener(dialog));
        dialog.positiveButton.setOnClickListener(new DeleteLastMediaClickListener(dialog));
        dialog.show();
    }
}
