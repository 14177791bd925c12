/*
 * Toggles the camera flash between off and torch on each click, keeping the fragment's flashOn
 * flag and icon in step, then writes the parameters back to the camera and restarts its preview on
 * the fragment's surface holder.
 */
package app.ui.listeners;

import android.hardware.Camera;
import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;

import java.io.IOException;

import app.main.SupportInfo;

public final class CaptureFlashClickListener implements View.OnClickListener
{
    public final CaptureMediaFragment captureFragment;

    @Override
    public final void onClick(View view)
    {
        // Reads the camera's current parameters so that only the flash mode changes when they are
        // written back.
        Camera.Parameters parameters = captureFragment.camera.getParameters();

        if (captureFragment.flashOn)
        {
            SupportInfo.getInstance().logEvent("relativeLayoutFlashOnOff Off clicked.");

            captureFragment.flashOn = false;
            captureFragment.flashIcon.setImageResource(R.mipmap.flash_off);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        }
        else
        {
            SupportInfo.getInstance().logEvent("relativeLayoutFlashOnOff On clicked.");

            captureFragment.flashOn = true;
            captureFragment.flashIcon.setImageResource(R.mipmap.flash_on);
            // Torch mode keeps the light on continuously instead of firing once.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        }

        captureFragment.camera.setParameters(parameters);

        try
        {
            // Reattaches the preview display and restarts the preview after the parameter change;
            // an IOException is only printed, and the flag and icon already set stay as they are.
            captureFragment.camera.setPreviewDisplay(captureFragment.surfaceHolder);
            captureFragment.camera.startPreview();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public CaptureFlashClickListener(CaptureMediaFragment fragment)
    {
        this.captureFragment = fragment;
    }
}
