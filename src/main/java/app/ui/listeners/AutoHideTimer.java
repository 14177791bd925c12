/*
 * Waits 2500 ms once started and then re-enables the capture fragment's record controls; ticks do
 * nothing, because the tick interval equals the whole countdown.
 */
package app.ui.listeners;

import android.os.CountDownTimer;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

public final class AutoHideTimer extends CountDownTimer {

    public final CaptureMediaARFragment captureFragment;

    public AutoHideTimer(CaptureMediaARFragment captureFragment) {
        super(2500, 2500);
        this.captureFragment = captureFragment;

    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        captureFragment.setRecordControlsEnabled(true);
    }
}
