/*
 * Switches the capture screen between the back and front cameras by flipping fragment.cameraId and
 * then running two separate checks in order. The front check can fail and set cameraId back to
 * back, and the back check that follows then reopens the back camera in the same click. Each
 * branch calls openCamera before it reads fragment.camera. It sets the camera parameters before it
 * starts the preview. The chosen sizes are written back to the fragment's videoSize, pictureSize
 * and previewSize fields.
 */
package app.ui.listeners;

import android.hardware.Camera;
import android.view.View;
import android.widget.Toast;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.CameraResolutions;

import java.util.List;

/**
 * Flips between back and front camera. The front camera is kept only when its picked video size
 * equals backVideoSize; otherwise the back camera is reopened with the stored sizes.
 */
public final class CameraSwitchClickListener implements View.OnClickListener {
    /**
     * Fragment that holds the camera, the size fields and the flash control this listener reads
     * and writes.
     */
    public final CaptureMediaFragment fragment;

    public CameraSwitchClickListener(CaptureMediaFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutChangeCamera clicked.");
        // Any id other than the back camera becomes the back camera, so repeated clicks alternate.
        if (this.fragment.cameraId ==  Camera.CameraInfo.CAMERA_FACING_BACK) {
            this.fragment.cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }else{
            this.fragment.cameraId =  Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        if (this.fragment.cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT){
            // If camera is still null after opening, the click ends with cameraId already changed
            // and no preview started.
            this.fragment.openCamera();
            if (this.fragment.camera == null) {
                return;
            }
            Camera.Parameters parameters = this.fragment.camera.getParameters();
            List<Camera.Size> videoSizes = parameters.getSupportedVideoSizes();
            List<Camera.Size> picSizes = parameters.getSupportedPictureSizes();
            List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
            // Sizes are picked from the front camera's own supported lists; the preview pick also
            // depends on the shared static capture media type.
            Camera.Size frontVideoSize = CameraResolutions.pickVideoSize(videoSizes, previewSizes);
            Camera.Size frontPictureSize = CameraResolutions.pickPhotoSize(picSizes, previewSizes);
            Camera.Size frontPreviewSize = CameraResolutions.pickPreviewSize(previewSizes, CaptureMediaBaseFragment.captureMediaType);
            //Set steady mode if front camera supports it
            if (parameters.getSupportedSceneModes() != null) {
                List<String> sceneModes = parameters.getSupportedSceneModes();
                // The stabilizer key is set only when the steady-photo scene mode is listed, since
                // that is taken as the sign of support.
                if (sceneModes.contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                    parameters.set("image-stabilizer", "ois");
                }
            }
            //Front camera is used only when its video size matches the stored one
            boolean videoSizeMatches = frontVideoSize.width ==  this.fragment.backVideoSize.width &&
                    frontVideoSize.height ==  this.fragment.backVideoSize.height;
            // For example, a front pick of 1280x720 against a stored back size of 1920x1080 fails
            // the match, shows the toast and falls back to the back camera.
            if(videoSizeMatches) {
                this.fragment.videoSize = frontVideoSize;
                this.fragment.pictureSize = frontPictureSize;
                this.fragment.previewSize = frontPreviewSize;
                parameters.setPictureSize(this.fragment.pictureSize.width, this.fragment.pictureSize.height);
                parameters.setPreviewSize(this.fragment.previewSize.width, this.fragment.previewSize.height);
                // Zoom restarts at 0 for the new camera, and flash is turned off with its control
                // hidden while the front camera is active.
                parameters.setZoom(0);
                this.fragment.flashOn = false;
                this.fragment.optionsRow.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.GONE);
                this.fragment.camera.setParameters(parameters);
                this.fragment.startCameraPreview();
            } else {
                Toast.makeText(AppState.context, MainLabels.getNotSupportedResolution(), Toast.LENGTH_LONG).show();
                // Resetting the id lets the next check run in this same click, so the back camera
                // is reopened instead of leaving no preview.
                this.fragment.cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
            }
        }
        // Reached after a plain toggle to back and after a failed front attempt.
        if(this.fragment.cameraId ==  Camera.CameraInfo.CAMERA_FACING_BACK){
            this.fragment.openCamera();
            if (this.fragment.camera == null) {
                return;
            }
            // The stored back sizes are restored so that later capture uses the back camera's
            // resolutions.
            this.fragment.videoSize = this.fragment.backVideoSize;
            this.fragment.pictureSize = this.fragment.backPictureSize;
            this.fragment.previewSize = this.fragment.backPreviewSize;
            //Set default camera resolutions
            Camera.Parameters parameters = this.fragment.camera.getParameters();
            parameters.setPictureSize(this.fragment.pictureSize.width, this.fragment.pictureSize.height);
            parameters.setPreviewSize(this.fragment.previewSize.width, this.fragment.previewSize.height);
            parameters.setZoom(0);
            if (parameters.getSupportedSceneModes() != null) {
                List<String> sceneModes = parameters.getSupportedSceneModes();
                if (sceneModes.contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                    parameters.set("image-stabilizer", "ois");
                }
            }
            // The flash control is shown again only when the device reported a flash.
            if (this.fragment.hasFlash) {
                this.fragment.optionsRow.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.VISIBLE);
            } else{
                this.fragment.optionsRow.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.GONE);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only when the camera lists it; otherwise the camera's
            // reported focus mode stays.
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            this.fragment.camera.setParameters(parameters);
            this.fragment.startCameraPreview();
        }
    }
}
