/*
 * A one-shot countdown of 2.5 seconds that gives the pause button and the record controls back to
 * the user when it runs out; ticks are ignored.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

/**
 * Re-enables the pause button and the record controls when the timer finishes.
 */
public final class CaptureCountdownTimer extends CountDownTimer {

    public final CaptureMediaFragment captureMediaFragment;

    public CaptureCountdownTimer(final CaptureMediaFragment captureMediaFragment){
        // The interval equals the total time, so only the finish matters.
        super(2500, 2500);
        this.captureMediaFragment = captureMediaFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Do nothing.
    }

    @Override
    public void onFinish() {
        captureMediaFragment.pauseButton.setEnabled(true);
        // Full opacity shows the pause button as usable again.
        captureMediaFragment.pauseButton.setAlpha(1.0f);
        captureMediaFragment.setRecordControlsEnabled(true);
    }
}
