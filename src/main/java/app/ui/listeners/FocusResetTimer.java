package app.ui.listeners;

import android.hardware.Camera;

import java.util.List;

import app.view.IntervalTimer;

/**
 * When the timer finishes, cancels the auto-focus and switches the camera to continuous
 * video focus if that mode is supported.
 */
public final class FocusResetTimer extends IntervalTimer {

    public final Camera camera;

    public FocusResetTimer(final Camera camera){
        // Duration equals interval, so the switch happens once, 8 seconds after focus succeeded.
        super(8000, 8000);
        this.camera = camera;
    }

    @Override
    public void onTick() {
        // Do nothing.
    }

    @Override
    public void onFinish() {
        // Camera calls throw RuntimeException if the camera was released before the timer fired;
        // that case is only printed.
        try{
            camera.cancelAutoFocus();
            final Camera.Parameters parameters = camera.getParameters();
            final List<String> modes = parameters.getSupportedFocusModes();
            // Falls back to leaving the current mode when continuous video focus is unsupported.
            if(modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                camera.setParameters(parameters);
            }
        }catch (RuntimeException e){
            e.printStackTrace();
        }
    }
}
