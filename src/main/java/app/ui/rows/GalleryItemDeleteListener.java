/*
 * Asks for confirmation when a gallery row's delete control is clicked, then deletes that row's
 * media and either leaves the screen or refreshes the gallery. The row's mutable position indexes
 * the media list given at construction, and it is pulled back by one when it equals the list's
 * size. When both that list and the current event's list are empty, the event is deleted and
 * navigation goes back. Otherwise the fragment tagged "GalleryFragment" is detached and
 * re-attached so it rebuilds its rows. The nested listener only closes the dialog.
 */
package app.ui.rows;

import android.view.View;

import androidx.activity.AppUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;
import navigation.FragmentStack;

import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;

public final class GalleryItemDeleteListener implements View.OnClickListener{
    public final GalleryItemRow galleryRow;
    public final MediaList mediaList;

    public GalleryItemDeleteListener(final GalleryItemRow galleryRow, final MediaList mediaList) {
        this.galleryRow = galleryRow;
        this.mediaList = mediaList;
    }

    @Override
    public final void onClick(final View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutGalleryItemDelete from GalleryItemRow clicked.");

        final InputDialog dialog = new InputDialog(AppState.context);
        dialog.setMessage(MainLabels.getDeleteMediaDialog());
        // With cancel turned off, back and outside touches don't close the dialog; only its two
        // buttons do.
        dialog.setCancelable(false);
        dialog.setNegativeText(MainLabels.getCancel());
        dialog.negativeButton.setOnClickListener(new DialogDismissListener(dialog));
        dialog.setPositiveText(MainLabels.getDelete());
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both reads of the media happen before position is changed, so the logged item
                // and the deleted item are the same.
                SupportInfo.getInstance().logEvent("Deleting media: " + mediaList.get(galleryRow.position));
                AppUtils.deleteMedia(mediaList.get(galleryRow.position));
                // Keeps position in bounds when it pointed at the last item: for example, index 2
                // in a list that now holds two items becomes 1.
                if (galleryRow.position == mediaList.size()) {
                    galleryRow.position--;
                }
                // The stored list and the current list are both checked, because the stored one is
                // the list fetched when the row was built.
                if (mediaList.isEmpty() && AppUtils.getCurrentMediaList().isEmpty()) {
                    AppUtils.deleteEvent(AppUtils.currentEvent);
                    AppState.goBack();
                } else {
                    FragmentManager fragmentManager = AppState.context.getSupportFragmentManager();
                    if(FragmentStack.hasTopFragmentWithTag("GalleryFragment")) {
                        // Detach and re-attach the gallery fragment.
                        FragmentTransaction detachTransaction = fragmentManager.beginTransaction();
                        // Two transactions are committed in order, first detach and then attach,
                        // so the fragment's view is torn down and rebuilt. The attach is kept off
                        // the back stack.
                        FragmentTransaction attachTransaction = fragmentManager.beginTransaction();
                        attachTransaction.disallowAddToBackStack();
                        attachTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        Fragment fragment = fragmentManager.findFragmentByTag("GalleryFragment");
                        // If no fragment carries the tag, nothing is refreshed and the dialog
                        // still closes.
                        if (fragment != null) {
                            detachTransaction.detach(fragment);
                            attachTransaction.attach(fragment);
                            detachTransaction.commit();
                            attachTransaction.commit();
                        }
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Used for the cancel button; it closes the dialog and deletes nothing.
     */
    public static final class DialogDismissListener implements View.OnClickListener {

        public final InputDialog dialog;

        public final void onClick(View v) {
            this.dialog.dismiss();
        }

        public DialogDismissListener(final InputDialog dialog) {
            this.dialog = dialog;
        }
    }
}
