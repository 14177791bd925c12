/*
 * Handles a choice in the leave-editor dialog. It dismisses the dialog and saves the current media
 * edits, then closes the editor for BACK or moves to the neighbouring media for any other
 * direction.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import app.ui.dialog.InputDialog;
import constants.NavigationDirection;

public final class MediaActionClickListener implements View.OnClickListener {
    public final ViewSingleMediaFragment fragment;
    public final InputDialog dialog;
    public final NavigationDirection action;

    public MediaActionClickListener(ViewSingleMediaFragment fragment, InputDialog dialog, NavigationDirection action) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Edits are saved before either branch, so they are kept whether the user closes the
        // editor or moves on.
        ViewSingleMediaFragment.saveMediaEdits(this.fragment);
        if (this.action == NavigationDirection.BACK)
            ViewSingleMediaFragment.closeEditor(this.fragment);
        else
            ViewSingleMediaFragment.navigateToMedia(this.fragment, this.action);
    }
}
