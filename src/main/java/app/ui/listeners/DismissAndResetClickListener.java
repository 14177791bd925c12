/*
 * Closes the dialog and then logs the user out through app.main.AppUtils, so the dialog is gone
 * before logout runs.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DismissAndResetClickListener implements View.OnClickListener{
    public final InputDialog dialog;

    public DismissAndResetClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        app.main.AppUtils.logout();
    }
}
