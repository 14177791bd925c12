/*
 * Opens a new gallery screen when the media screen's gallery panel is clicked, at most once until
 * the fragment's galleryPanelClicked flag is cleared.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.GalleryFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

public final class GalleryClickListener implements View.OnClickListener
{
    public final MediaFragment mediaFragment;

    @Override
    public final void onClick(View view)
    {
        SupportInfo.getInstance().logEvent("boxWithCounterMediaViewGallery clicked");

        // The flag is set before the fragment is shown, so repeat taps do not push several gallery
        // screens; nothing here clears it.
        if (!mediaFragment.galleryPanelClicked)
        {
            mediaFragment.galleryPanelClicked = true;
            FragmentStack.showFragment(new GalleryFragment());
        }
    }

    public GalleryClickListener(MediaFragment fragment)
    {
        this.mediaFragment = fragment;
    }
}
