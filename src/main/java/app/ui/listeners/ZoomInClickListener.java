/*
 * Zooms the capture camera in by a tenth of its maximum step, clamped at the maximum. The new zoom
 * is written both to the seek bar and to the camera parameters.
 */
package app.ui.listeners;

import android.hardware.Camera;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.main.SupportInfo;

public final class ZoomInClickListener implements View.OnClickListener {

    public final CaptureMediaFragment fragment;

    public ZoomInClickListener(CaptureMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutMainZoomPlusPressZone clicked.");
        if (this.fragment.camera == null) {
            return;
        }

        Camera.Parameters params = this.fragment.camera.getParameters();
        int step = params.getZoom();
        // Integer division: a maximum of 30 gives steps of 3, and a maximum below 10 gives 0, so
        // the zoom never changes.
        int stepChange = this.fragment.maxZoomStep / 10;

        step =  step + stepChange;
        // For example, zoom 29 with a step of 3 would reach 32 and is clamped to 30.
        if (step > this.fragment.maxZoomStep) {
            step = this.fragment.maxZoomStep;
        }

        if (step < 0 || step > this.fragment.maxZoomStep || this.fragment.camera == null) {
            return;
        }

        params.setZoom(step);
        // setProgress also triggers ZoomSeekBarListener when the value changes, which applies the
        // same zoom through the camera.
        this.fragment.zoomSeekBar.setProgress(step);
        this.fragment.camera.setParameters(params);
    }
}
