package app.ui.listeners;

import android.hardware.Camera;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.view.IntervalTimer;

/**
 * Listens for camera auto-focus. On success, schedules a switch back to continuous video focus;
 * in every case marks the focus as ready.
 */
public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final CaptureMediaFragment captureMediaFragment;

    public AutoFocusListener(final CaptureMediaFragment captureMediaFragment){
        this.captureMediaFragment = captureMediaFragment;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Only a successful focus schedules the switch back to continuous video focus.
        if(success){
            final IntervalTimer focusTask = new FocusResetTimer(camera);
            focusTask.start();
            // Kept on the fragment so the timer stays reachable after this callback.
            captureMediaFragment.focusResetTask = focusTask;
        }
        // Set even when focus failed, so capture is never blocked waiting for focus.
        captureMediaFragment.focusReady = true;
    }
}
