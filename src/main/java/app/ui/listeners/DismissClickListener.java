/*
 * Closes the given dialog when clicked and does nothing else.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DismissClickListener implements View.OnClickListener {
    public final InputDialog dialog;

    public DismissClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
