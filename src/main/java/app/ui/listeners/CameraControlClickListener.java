/*
 * Toggles the capture screen's remove-background mode. Turning it on hides the zoom controls, sets
 * the pressed icon and posts CameraViewfinderRunnable to place the draggable range marker; turning
 * it off restores zoom, hides the marker, clears backgroundLinePercent and restores the icon.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import app.main.SupportInfo;

public final class CameraControlClickListener implements View.OnClickListener
{
    public final CaptureMediaFragment captureFragment;

    @Override
    public final void onClick(View view)
    {
        if (!captureFragment.removeBackgroundEnabled)
        {
            SupportInfo.getInstance().logEvent("optionsControlCameraRow On clicked.");

            captureFragment.removeBackgroundEnabled = true;
            captureFragment.mainZoomWrapper.setVisibility(View.GONE);
            captureFragment.optionsRow
                    .getImageViewOptionsCameraViewerRemoveBackground()
                    .setImageResource(R.mipmap.show_horizon_pressed);

            // Posted rather than run directly, so it runs later on the UI thread, where it reads
            // the surface view's width and height.
            captureFragment.surfaceView.post(new CameraViewfinderRunnable(captureFragment));
        }
        else
        {
            SupportInfo.getInstance().logEvent("optionsControlCameraRow Off clicked.");

            captureFragment.mainZoomWrapper.setVisibility(View.VISIBLE);
            // The marker is created by CameraViewfinderRunnable on the on path, so this branch
            // expects it to exist already.
            captureFragment.rangeMarker.setVisibility(View.GONE);
            captureFragment.removeBackgroundEnabled = false;
            // Cleared here; the runnable sets it again on the next enable, starting at the middle,
            // 50.
            captureFragment.backgroundLinePercent = 0;
            captureFragment.optionsRow
                    .getImageViewOptionsCameraViewerRemoveBackground()
                    .setImageResource(R.mipmap.show_horizon);
        }
    }

    public CameraControlClickListener(CaptureMediaFragment fragment)
    {
        this.captureFragment = fragment;
    }
}
