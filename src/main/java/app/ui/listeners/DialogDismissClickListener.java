/*
 * Dismisses the InputDialog passed to the constructor on any click of the view it is attached to,
 * and does nothing else.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.dialog.InputDialog;

public final class DialogDismissClickListener implements View.OnClickListener
{
    public final InputDialog dialog;

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    public DialogDismissClickListener(InputDialog inputDialog)
    {
        this.dialog = inputDialog;
    }
}
