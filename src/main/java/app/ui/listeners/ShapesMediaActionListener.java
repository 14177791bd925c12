/*
 * Handles a choice in the shapes dialog without saving edits. BACK closes the editor and marks the
 * current media as checked for shapes. Other directions move to the neighbouring media. Both paths
 * then clear the specification and drawn-shape view lists.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import app.ui.dialog.InputDialog;
import constants.NavigationDirection;

public final class ShapesMediaActionListener implements View.OnClickListener {
    public final ViewSingleMediaFragment fragment;
    public final InputDialog dialog;
    public final NavigationDirection action;

    public ShapesMediaActionListener(ViewSingleMediaFragment fragment, InputDialog dialog, NavigationDirection action) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.action == NavigationDirection.BACK) {
            ViewSingleMediaFragment.closeEditor(this.fragment);
            // The media at the static current index is marked after the editor is closed.
            this.fragment.mediaList.get(ViewSingleMediaFragment.currentIndex).isMediaCheckedForShapes = true;
        } else {
            ViewSingleMediaFragment.navigateToMedia(this.fragment, this.action);
        }
        // These lists are cleared after either path, so views from the left media are not carried
        // into the next one.
        this.fragment.specificationViews.clear();
        this.fragment.drawnShapeViews.clear();
    }
}
