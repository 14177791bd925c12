/*
 * Ends an AR recording on tap by clearing any paused state on the fragment and then calling its
 * onCountdownFinished, so a manual stop ends through that same method.
 */
package app.ui.listeners;

import android.view.View;

import app.main.SupportInfo;
import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class ArStopVideoClickListener implements View.OnClickListener {

    public final CaptureMediaARFragment captureFragment;

    public ArStopVideoClickListener(CaptureMediaARFragment captureFragment) {
        this.captureFragment = captureFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutStopVideo clicked.");
        // Paused state and buttons are reset first, so the pause control is showing again before
        // recording ends through the countdown-finished path.
        if (captureFragment.isPaused) {
            captureFragment.isPaused = false;
            captureFragment.resumeButton.setVisibility(View.GONE);
            captureFragment.pauseButton.setVisibility(View.VISIBLE);
        }
        // Reached on every tap; when recording was not paused, the reset above is skipped.
        captureFragment.onCountdownFinished();
    }
}
