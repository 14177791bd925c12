/*
 * Click listener of a GalleryItemRow: it logs the tap and then opens ViewSingleMediaFragment at
 * that row's position.
 */
package app.ui.rows;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.ViewSingleMediaFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

/**
 * Tap on a gallery row: opens the media full screen. The viewer reads the static currentIndex
 * when it builds its view, so the index is set before the fragment is shown.
 */
public final class GalleryRowClickListener implements View.OnClickListener {
    public final GalleryItemRow galleryRow;

    public GalleryRowClickListener(GalleryItemRow galleryRow) {
        this.galleryRow = galleryRow;
    }

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("GalleryItemRow clicked.");
        // A static field shared by every viewer, so the most recent tap decides which item the
        // next viewer starts on.
        ViewSingleMediaFragment.currentIndex = galleryRow.position;
        FragmentStack.showFragment(new ViewSingleMediaFragment());
    }
}
