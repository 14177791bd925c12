package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaFragment;

import app.main.AppState;
import app.main.SupportInfo;

/**
 * Listens for click on the shoot video button on the add media fragment.
 */
public final class MediaShootVideoListener implements View.OnClickListener {
    public final MediaFragment mediaFragment;

    public MediaShootVideoListener(final MediaFragment mediaFragment){
        this.mediaFragment = mediaFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("boxWithCounterMediaShootVideo clicked");
        // With no dialog showing the flag is always reset, so every click proceeds; otherwise a
        // repeated click does nothing while the flag stays true.
        if (!AppState.dialogShowing) mediaFragment.videoPanelClicked = false;
        if(!mediaFragment.videoPanelClicked){
            // Only one capture panel is marked as clicked at a time.
            mediaFragment.augmentedVideoClicked = false;
            mediaFragment.photoPanelClicked = false;
            mediaFragment.videoPanelClicked = true;
            // The flag is set even when the sensor is unavailable, in which case no capture
            // starts.
            if(mediaFragment.sensorHelper.checkRotation()) mediaFragment.checkStorageAndCapture();
        }
    }
}
