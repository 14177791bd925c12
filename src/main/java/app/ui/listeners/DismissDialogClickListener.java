/*
 * Closes the given input dialog on click. It holds nothing else, so it fits any button of that
 * dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DismissDialogClickListener implements View.OnClickListener {

    private final InputDialog dialog;

    public DismissDialogClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
