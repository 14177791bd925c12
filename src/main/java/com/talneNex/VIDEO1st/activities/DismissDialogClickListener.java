/*
 * Click listener that only dismisses the dialog given to its constructor. It is used by the
 * no-centres Close button and the environment dialog's OK button.
 */
package com.talneNex.VIDEO1st.activities;

import android.view.View;

import app.ui.dialog.InputDialog;

class DismissDialogClickListener implements View.OnClickListener {
    private final InputDialog dialog;

    public DismissDialogClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
