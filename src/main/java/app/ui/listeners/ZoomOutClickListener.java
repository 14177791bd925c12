/*
 * Zooms the capture camera out by a tenth of its maximum step, clamped at 0. The new zoom is
 * written to the seek bar and to the camera parameters.
 */
package app.ui.listeners;

import android.hardware.Camera;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.main.SupportInfo;

public final class ZoomOutClickListener implements View.OnClickListener {
    public final CaptureMediaFragment fragment;

    public ZoomOutClickListener(CaptureMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutMainZoomMinusPressZone clicked.");
        if (this.fragment.camera == null) {
            return;
        }
        Camera.Parameters params = this.fragment.camera.getParameters();
        int step = params.getZoom();
        int stepChange = this.fragment.maxZoomStep / 10;

        step -=  stepChange;
        // For example, zoom 2 with a step of 3 would give -1 and is clamped to 0.
        if (step < 0) {
            step = 0;
        }

        // After clamping, this check passes unless the stored zoom was already above the maximum.
        if (step < 0 || step > this.fragment.maxZoomStep || this.fragment.camera == null) {
            return;
        }

        params.setZoom(step);
        // The seek bar change also reaches ZoomSeekBarListener, which sets the same zoom.
        this.fragment.zoomSeekBar.setProgress(step);
        this.fragment.camera.setParameters(params);
    }
}
