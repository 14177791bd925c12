package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.models.Media;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.Preferences;

/**
 * Listens for click on the take photo button on the add media fragment.
 */
public final class MediaTakePhotoListener implements View.OnClickListener {

    public final MediaFragment mediaFragment;

    public MediaTakePhotoListener(final MediaFragment mediaFragment){
        this.mediaFragment = mediaFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("boxWithCounterMediaTakePhoto clicked");
        // With no dialog showing the flag is always reset, so every click proceeds; otherwise a
        // repeated click is ignored.
        if (!AppState.dialogShowing) mediaFragment.photoPanelClicked = false;
        if(!mediaFragment.photoPanelClicked){
            mediaFragment.videoPanelClicked = false;
            mediaFragment.augmentedVideoClicked = false;
            mediaFragment.photoPanelClicked = true;
            if(mediaFragment.sensorHelper.checkRotation()) {
                // The preferences are written before the capture fragment opens, so that fragment
                // can read them.
                Preferences.putInt("media_type_code", Media.MEDIA_TYPE_IMAGE);
                Preferences.putBoolean("with_sound", false);
                // Code 1 and no sound match the values just stored.
                mediaFragment.openCaptureFragment(Media.MEDIA_TYPE_IMAGE, false, false);
            }
        }
    }
}
