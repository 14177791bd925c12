package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import androidx.activity.AppUtils;
import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;
import constants.NavigationDirection;

/**
 * Click listener for the media delete button, which asks for confirmation before deleting.
 */
public final class ViewSingleMediaDeleteClickListener implements View.OnClickListener {

    public final ViewSingleMediaFragment fragment;

    /**
     * Constructs a new {@code ViewSingleMediaDeleteClickListener}.
     *
     * @param fragment The {@link ViewSingleMediaFragment} that the {@link ViewSingleMediaDeleteClickListener} is associated to.
     */
    public ViewSingleMediaDeleteClickListener(ViewSingleMediaFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows a confirmation dialog. On confirmation the current media is deleted and the index is
     * decremented if it now equals the media list size.
     *
     * <p>If media remain, the editor navigates to the previous media; otherwise the editor is
     * closed.
     *
     * @param view The {@link View} component that was clicked to trigger the delete confirmation.
     */
    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("imageViewMediaGalleryDelete clicked.");
        InputDialog dialog = new InputDialog(AppState.context);
        dialog.setMessage(MainLabels.getDeleteMediaDialog());
        // The dialog cannot be cancelled, so only Cancel or Delete closes it.
        dialog.setCancelable(false);
        dialog.setNegativeText(MainLabels.getCancel());
        // The negative button only dismisses the dialog
        dialog.negativeButton.setOnClickListener(new ViewSingleMediaDeleteCancelListener(dialog));
        // The positive button deletes the current media
        dialog.setPositiveText(MainLabels.getDelete());
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged while currentIndex still refers to the media being deleted.
                SupportInfo.getInstance().logEvent("Deleting media: "
                        + fragment.mediaList.get(ViewSingleMediaFragment.currentIndex));
                AppUtils.deleteMedia(fragment.mediaList.get(ViewSingleMediaFragment.currentIndex));
                // Decrement the index if it is now past the end of the media list
                if (ViewSingleMediaFragment.currentIndex == fragment.mediaList.size()) {
                    ViewSingleMediaFragment.currentIndex--;
                }
                // Check if we still have some media left to paginate through
                if (fragment.mediaList != null && !fragment.mediaList.isEmpty()) {
                    // With media left the editor moves in the PREVIOUS direction. Otherwise it
                    // closes.
                    ViewSingleMediaFragment.navigateToMedia(fragment, NavigationDirection.PREVIOUS);
                } else {
                    if (fragment.mediaList.isEmpty()) {
                        AppUtils.deleteEvent(AppUtils.currentEvent);
                        // Close the editor
                        ViewSingleMediaFragment.closeEditor(fragment);
                    }
                }
                // The dialog is dismissed only after navigating or closing.
                dialog.dismiss();
            }
        });
        // Show the confirmation dialog
        dialog.show();
    }
}
