/*
 * Closes the given InputDialog when the view it is attached to is clicked, with no other effect;
 * it keeps only the dialog it was constructed with.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DialogCancelClickListener implements View.OnClickListener
{
    public final InputDialog dialog;

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    public DialogCancelClickListener(InputDialog inputDialog)
    {
        this.dialog = inputDialog;
    }
}
