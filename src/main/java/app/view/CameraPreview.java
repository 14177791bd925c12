/*
 * Shows the live camera preview in a SurfaceView that registers itself as its own holder callback.
 * surfaceCreated sets focus, picture size and orientation, applies them and starts the preview,
 * and surfaceChanged stops and restarts it on the same holder; surfaceDestroyed does nothing.
 */
package app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.main.AppUtils;
import app.media.DeviceInfo;

import java.io.IOException;

// Surface view that shows the camera preview.
@SuppressLint("ViewConstructor")
public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public final Camera camera;
    public final SurfaceHolder holder;

    // Constructor that obtains context and camera
    public CameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        holder = this.getHolder();
        holder.addCallback(this);
        // Needed for camera preview surfaces before Android 3.0; later versions ignore it and set
        // the type themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // Opens the default camera, or returns null if it is unavailable.
    public static Camera getCameraInstance() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
            // Camera is not available
        }
        return camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Camera.Parameters parameters = this.camera.getParameters();
        // Continuous-picture focus is requested only when listed as supported, since setParameters
        // throws on a value the device rejects.
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        Camera.Size largestSize = DeviceInfo.findLargestSize(parameters.getSupportedPictureSizes());

        parameters.setPictureSize(largestSize.width, largestSize.height);

        Configuration configuration = this.getResources().getConfiguration();
        if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            parameters.set("orientation", "landscape");
            this.camera.setDisplayOrientation(0);
            parameters.setRotation(0);
        }

        // Changes to the Parameters object have no effect until this call applies them all at
        // once.
        this.camera.setParameters(parameters);


        try {
            this.camera.setPreviewDisplay(surfaceHolder);
            this.camera.startPreview();
        } catch (IOException e) {
            AppUtils.reportError(e, "Preview cannot be set.");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // With no surface there is nothing to attach the preview to yet.
        if (this.holder.getSurface() == null) {
            return;
        }

        try {
            // The preview has to be stopped before the display is set again; the failure from
            // stopping a preview that never started is ignored.
            this.camera.stopPreview();
        } catch (Exception e) {
            // ignore, tried to stop a non-existent preview
        }

        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.startPreview();
        } catch (Exception e) {
            AppUtils.reportError(e, "Preview cannot be restarted.");
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }
}
