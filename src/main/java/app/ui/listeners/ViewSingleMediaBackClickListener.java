package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;
import constants.NavigationDirection;

/**
 * Click listener for the media gallery back button, asking to save unsaved changes first.
 */
public final class ViewSingleMediaBackClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    /**
     * Constructs a new {@code ViewSingleMediaBackClickListener}.
     *
     * @param fragment The {@link ViewSingleMediaFragment} that the {@link ViewSingleMediaBackClickListener} is associated to.
     */
    public ViewSingleMediaBackClickListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * With unsaved changes, a Yes/No dialog decides what happens next, and both answers carry the
     * BACK direction. Otherwise the editor closes at once.
     */
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonMediaGalleryBack clicked.");
        // Without unsaved changes, media that still has drawn shapes is flagged as checked before
        // closing. A null or empty shape list skips the flag.
        if (ViewSingleMediaFragment.hasUnsavedChanges(fragment)) {
            NavigationDirection direction = NavigationDirection.BACK;
            // Ask whether the unsaved changes should be saved
            InputDialog dialog = new InputDialog(AppState.context);
            dialog.setMessage(MainLabels.getSaveUnsavedChanges());
            // The dialog cannot be cancelled, so the user must answer Yes or No.
            dialog.setCancelable(false);
            dialog.setNegativeText(MainLabels.getNo());
            dialog.negativeButton.setOnClickListener(new ShapesMediaActionListener(fragment, dialog, direction));
            dialog.setPositiveText(MainLabels.getYes());
            dialog.positiveButton.setOnClickListener(new MediaActionClickListener(fragment, dialog, direction));
            dialog.show();
        } else {
            // Flag the current media as having been checked for shapes
            if (fragment.drawnShapeViews != null && fragment.drawnShapeViews.size() != 0) {
                fragment.mediaList.get(ViewSingleMediaFragment.currentIndex).isMediaCheckedForShapes = true;
            }
            // Close the media editor without confirmation
            ViewSingleMediaFragment.closeEditor(fragment);
        }
    }
}
