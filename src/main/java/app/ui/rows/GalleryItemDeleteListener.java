package app.ui.rows;

import android.view.View;

import androidx.activity.m_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;
import androidx.fragment.app.c0_2;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;
import navigation.FragmentStack;

import com.talneNex.VIDEO1st.models.collections.MediaList;
import com.talneNex.VIDEO1st.translations.MainLabels;

/**
 * Click handler for a gallery row's delete control. It asks for confirmation first and removes
 * nothing until the positive button is pressed.
 */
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
        // The dialog cannot be cancelled, so it closes only through one of its two buttons.
        dialog.setCancelable(false);
        dialog.setNegativeText(MainLabels.getCancel());
        dialog.negativeButton.setOnClickListener(new DialogDismissListener(dialog));
        dialog.setPositiveText(MainLabels.getDelete());
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at galleryRow.position, so that position must still be a valid
                // index into mediaList here.
                SupportInfo.getInstance().logEvent("Deleting media: " + mediaList.get(galleryRow.position));
                m_2.v(mediaList.get(galleryRow.position));
                // If the list has shrunk so that position equals its size, the row points past the
                // end. Stepping back keeps it on the new last item. For example, size 3 at
                // position 2 becomes size 2, and position becomes 1.
                if (galleryRow.position == mediaList.size()) {
                    galleryRow.position--;
                }
                // The screen is left only when both lists are empty. Otherwise the gallery is
                // refreshed in place.
                if (mediaList.isEmpty() && m_2.K().isEmpty()) {
                    m_2.u(m_2.o);
                    AppState.goBack();
                } else {
                    FragmentManager fragmentManager = AppState.context.l();
                    if(FragmentStack.hasTopFragmentWithTag("GalleryFragment")) {
                        // Detach and re-attach the gallery fragment.
                        a_2 detachTransaction = new a_2(fragmentManager);
                        a_2 attachTransaction = new a_2(fragmentManager);
                        attachTransaction.c();
                        attachTransaction.f = 4097;
                        Fragment fragment = fragmentManager.E("GalleryFragment");
                        if (fragment != null) {
                            FragmentManager owningManager = fragment.mFragmentManager;
                            // A fragment owned by a different manager cannot be used in these
                            // transactions, so this throws instead of committing them.
                            if (owningManager != null && owningManager != detachTransaction.p) {
                                throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                                        + fragment.toString() + " is already attached to a FragmentManager.");
                            }
                            detachTransaction.b(new c0_2.a_2(6, fragment));
                            attachTransaction.b(new c0_2.a_2(7, fragment));
                            detachTransaction.e();
                            attachTransaction.e();
                        }
                    }
                }
                // The dialog is dismissed on every path, after the list has been updated.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Closes the dialog and does nothing else. It is used for the cancel button.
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
