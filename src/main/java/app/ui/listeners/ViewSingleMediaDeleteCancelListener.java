package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

/**
 * Click listener for the negative button of the media delete dialog, which only dismisses the dialog.
 */
public final class ViewSingleMediaDeleteCancelListener implements View.OnClickListener {

    /**
     * Dialog that this listener closes. The media and currentIndex are left untouched.
     */
    public final InputDialog dialog;

    /**
     * Constructs a new {@code ViewSingleMediaDeleteCancelListener}.
     *
     * @param dialog The {@link InputDialog} for confirming deletion.
     */
    public ViewSingleMediaDeleteCancelListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * When the negative button is pressed, we dismiss the dialog.
     *
     * @param v The {@link View} cancellation button of the dialog.
     */
    @Override
    public void onClick(View v) {
        // Dismissing is the only effect of the cancel button.
        dialog.dismiss();
    }
}
