/*
 * On click, clears the photo and video panel flags and, if the rotation check passes, opens the
 * voice-record dialog, with augmentedVideoClicked guarding against reopening while a dialog is up.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.MediaFragment;

import app.main.AppState;
import app.main.SupportInfo;

public final class MediaAugmentedOptionsClickListener implements View.OnClickListener
{
    public final MediaFragment mediaFragment;

    @Override
    public final void onClick(View view)
    {
        SupportInfo.getInstance().logEvent("boxWithCounterMediaAugmentedOptions clicked");

        // With no dialog showing this clears the guard below, so every click reopens the flow.
        if (!AppState.dialogShowing)
            mediaFragment.augmentedVideoClicked = false;

        // With a dialog showing and the guard already set, the click does nothing. When
        // checkRotation fails, the guard stays set without a dialog, and the next click resets it
        // only if AppState.dialogShowing is false.
        if (!mediaFragment.augmentedVideoClicked)
        {
            mediaFragment.augmentedVideoClicked = true;
            mediaFragment.photoPanelClicked = false;
            mediaFragment.videoPanelClicked = false;

            if (mediaFragment.sensorHelper.checkRotation())
                mediaFragment.showVoiceRecordDialog();
        }
    }

    public MediaAugmentedOptionsClickListener(MediaFragment fragment)
    {
        this.mediaFragment = fragment;
    }
}
