/*
 * Closes only the given dialog; MediaUploadCancelListener uses it for the No button so that the
 * upload goes on.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DismissOnClickListener implements View.OnClickListener {
    public final InputDialog dialog;

    public DismissOnClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        //Simply dismiss current dialog
        this.dialog.dismiss();
    }
}
