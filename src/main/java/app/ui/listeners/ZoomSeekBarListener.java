/*
 * Applies the zoom seek bar's progress as the camera zoom on every change. That includes changes
 * from the zoom buttons' setProgress calls as well as from the user.
 */
package app.ui.listeners;

import android.hardware.Camera;
import android.widget.SeekBar;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

public final class ZoomSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final CaptureMediaFragment fragment;

    public ZoomSeekBarListener(CaptureMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only values from 0 to maxZoomStep inclusive are applied, and only while a camera is
        // open.
        if (progress < 0 || progress > this.fragment.maxZoomStep || this.fragment.camera == null) {
            return;
        }
        Camera.Parameters parameters = this.fragment.camera.getParameters();
        parameters.setZoom(progress);
        this.fragment.camera.setParameters(parameters);
    }

    /**
     * Zoom follows each progress change, so the start and end of a drag need no handling.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // No operation.
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No operation.
    }
}
