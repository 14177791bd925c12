/*
 * Shows a full-screen landscape camera preview for reading a registration from a photo by text
 * recognition. onCreateView hides the app and system bars, opens the camera and wires the zoom,
 * capture and back controls. A capture tap hides the capture button and takes a picture. The
 * picture callback crops a central strip, recognizes its text and offers the cleaned result for
 * confirmation. Confirming stores it in AppState.scannedRegistration, clears the OCR-capture
 * preference flag and shows the top fragment, while denying resets the screen for another capture.
 * onDestroyView restores the system bars, releases the camera and unlocks the orientation.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.main.AppState;
import app.main.SupportInfo;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.media.DeviceInfo;
import app.media.Preferences;
import app.media.ViewSizer;

import camera.CameraControlPosition;

import app.base.BaseFragment;

import navigation.FragmentStack;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import app.view.CameraPreview;


public class OCRCameraFragment extends BaseFragment {

    /**
     * Lowest zoom level, used as the starting zoom and as the floor when the minus zone steps
     * down.
     */
    public static final int INITIAL_VALUE = 0;
    public RelativeLayout rootLayout;
    public TextView backText, yesText, noText, questionText;
    public ImageView leftCaptureButton, rightCaptureButton, confirmButton, denyButton;
    public RelativeLayout confirmZone, denyZone;
    public SeekBar zoomSeekBar;
    public EditText resultEdit;
    public CameraPreview cameraPreview;
    /**
     * Opened in onCreateView and released and set to null in onDestroyView, which is why the zoom
     * handlers check it for null.
     */
    public Camera camera;
    /**
     * A third of the camera's reported maximum zoom, used as the seek bar maximum and as the clamp
     * for the plus and minus zones; it stays 0 when zoom is unsupported.
     */
    public int maxZoom;

    public OCRCameraFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is locked as soon as the fragment is created; the end of onDestroyView hands
        // rotation back to the sensor.
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);

        // Below Android R the bars are hidden with the older decor-view flags; sticky immersive
        // mode lets a swipe show them only briefly. From R on, the WindowInsetsController is used
        // instead, and it may be null, so it is checked first.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AppState.context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R) {
            AppState.context.getWindow().setDecorFitsSystemWindows(false);
            final WindowInsetsController insetsController = AppState.context.getWindow().getInsetsController();
            if(insetsController != null) {
                insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_ocr_camera, container, false);

        zoomSeekBar = rootLayout.findViewById(R.id.seekBarOCRCameraZoom);
        Drawable progressDrawable = zoomSeekBar.getProgressDrawable();
        // Tints the seek bar's progress track white.
        progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        RelativeLayout zoomWrapper = rootLayout.findViewById(R.id.relativeLayoutOCRCameraZoomWrapper);
        RelativeLayout zoomMinusZone = rootLayout.findViewById(R.id.relativeLayoutOCRCameraZoomMinusPressZone);
        RelativeLayout zoomPlusZone = rootLayout.findViewById(R.id.relativeLayoutOCRCameraZoomPlusPressZone);

        leftCaptureButton = rootLayout.findViewById(R.id.imageViewOCRCameraCapturePhotoLeft);
        rightCaptureButton = rootLayout.findViewById(R.id.imageViewOCRCameraCapturePhotoRight);

        RelativeLayout backWrapper = rootLayout.findViewById(R.id.relativeLayoutOCRCameraBackWrapper);
        backText = rootLayout.findViewById(R.id.textViewOCRCameraBack);
        backText.setText(MainLabels.getBack());

        questionText = rootLayout.findViewById(R.id.textViewOCRCameraQuestion);
        resultEdit = rootLayout.findViewById(R.id.editTextOCRCameraResult);
        questionText.setText(MainLabels.getIsThisTheCorrectRegistration());
        questionText.setTextColor(AppUtils.getWhiteColor());
        confirmButton = rootLayout.findViewById(R.id.imageViewOCRCameraButtonScanConfirm);
        denyButton = rootLayout.findViewById(R.id.imageViewOCRCameraButtonScanDeny);

        confirmZone = rootLayout.findViewById(R.id.relativeLayoutOCRCameraConfirmPressingZone);
        denyZone = rootLayout.findViewById(R.id.relativeLayoutOCRCameraDenyPressingZone);

        yesText = rootLayout.findViewById(R.id.textViewOCRCameraYes);
        yesText.setText(MainLabels.getYes());
        yesText.setTextColor(AppUtils.getWhiteColor());
        noText = rootLayout.findViewById(R.id.textViewOCRCameraNo);
        noText.setText(MainLabels.getNo());
        noText.setTextColor(AppUtils.getWhiteColor());




        // The camera must be obtained here, before its parameters are read and before the preview
        // view is built around it.
        camera = CameraPreview.getCameraInstance();

        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // For example, a reported maximum of 90 gives maxZoom 30, so the slider runs from 0 to
            // 30 and each zoom-zone tap moves by 30 / 10 = 3.
            maxZoom = parameters.getMaxZoom() / 3;
            zoomSeekBar.setMax(maxZoom);

            parameters.setZoom(INITIAL_VALUE);

            zoomWrapper.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the wrapper's space in the layout when zoom is
            // unsupported.
            zoomWrapper.setVisibility(View.INVISIBLE);
        }

        cameraPreview = new CameraPreview(AppState.context, camera);
        FrameLayout previewHolder = rootLayout.findViewById(R.id.frameLayoutOCRCamera);
        previewHolder.addView(cameraPreview);

        // Only the button on the side saved in preferences is shown; see showCaptureButton.
        showCaptureButton(true, View.VISIBLE);

        // Both capture buttons run the same flow. The button is hidden before takePicture so it
        // cannot be tapped again until the picture callback shows it once more.
        leftCaptureButton.setOnClickListener(v -> {
            SupportInfo.getInstance().logEvent("imageViewOCRCameraCapturePhotoLeft clicked.");
            showCaptureButton(false, View.GONE);
            // The shutter and raw callbacks are null, so only the JPEG callback receives data.
            camera.takePicture(null, null, pictureCallback);
        });
        rightCaptureButton.setOnClickListener(v -> {
            SupportInfo.getInstance().logEvent("imageViewOCRCameraCapturePhotoRight clicked.");
            showCaptureButton(false, View.GONE);
            camera.takePicture(null, null, pictureCallback);
        });

        backWrapper.setOnClickListener(new BackWrapperClickListener());

        zoomSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress calls from the plus and minus zones also reach this method, with
                // fromUser false. Filtering on fromUser keeps those calls from setting the zoom a
                // second time.
                if (fromUser) {
                    if (camera != null && progress >= 0 && progress <= maxZoom) {
                        Camera.Parameters params = camera.getParameters();
                        params.setZoom(progress);
                        camera.setParameters(params);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        zoomMinusZone.setOnClickListener(view -> {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                // The step is a tenth of maxZoom, rounded down by integer division. With maxZoom
                // 30 and the current zoom at 2, 2 - 3 = -1 is clamped to 0. When maxZoom is below
                // 10 the step is 0.
                int zoom = params.getZoom() - maxZoom / 10;
                if (zoom < 0) {
                    zoom = INITIAL_VALUE;
                }
                if (zoom >= 0 && zoom <= maxZoom) {
                    params.setZoom(zoom);
                    // Moving the slider here keeps it in step with the zoom that the tap chose.
                    zoomSeekBar.setProgress(zoom);
                    camera.setParameters(params);
                }
            }
        });

        zoomPlusZone.setOnClickListener(view -> {
            if (camera != null) {
                Camera.Parameters params = camera.getParameters();
                // With maxZoom 30 and the current zoom at 29, 29 + 3 = 32 is clamped to 30.
                int zoom = params.getZoom() + maxZoom / 10;
                if (zoom > maxZoom) {
                    zoom = maxZoom;
                }
                if (zoom >= 0 && zoom <= maxZoom) {
                    params.setZoom(zoom);
                    zoomSeekBar.setProgress(zoom);
                    camera.setParameters(params);
                }
            }
        });

        // Manual edits are forced to upper case and capped at 8 characters, the same limit that
        // the picture callback applies to recognized text.
        resultEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

        ViewSizer.setSize(rightCaptureButton, 60, 60);
        ViewSizer.setSize(leftCaptureButton, 60, 60);

        AppUtils.setTextSizeSp(backText, 13);
        AppUtils.setTextSizeSp(yesText, 18);
        AppUtils.setTextSizeSp(noText, 18);
        AppUtils.setTextSizeSp(questionText, 18);
        ViewSizer.setSize(confirmButton, 40, 40);
        ViewSizer.setSize(denyButton, 40, 40);

        return rootLayout;
    }

    /**
     * With show true the button is made visible. Otherwise it takes the given visibility, so
     * callers pass GONE to hide it or VISIBLE to show it. A saved position that is neither LEFT
     * nor RIGHT changes nothing.
     */
    public final void showCaptureButton(boolean show, int visibility){
        // Only one button is changed per call, chosen by the saved control position; the other
        // button is left as it is.
        int position = Preferences.getInt("selected_camera_control_position");
        if(position == CameraControlPosition.toInt(CameraControlPosition.RIGHT)) {
            rightCaptureButton.setVisibility(show ? View.VISIBLE : visibility);
        } else if (position == CameraControlPosition.toInt(CameraControlPosition.LEFT)){
            leftCaptureButton.setVisibility(show ? View.VISIBLE : visibility);
        }
    }

    /**
     * Runs after takePicture with the JPEG bytes. The lambda's camera parameter is the camera that
     * took the picture, and it is the one whose preview is restarted below.
     */
    public Camera.PictureCallback pictureCallback = (data, camera) -> {
        final Bitmap toRecognize = BitmapFactory.decodeByteArray(data, 0, data.length);

        // The longer screen side becomes the width because the screen is locked to landscape. For
        // example, a 1080 x 2340 screen gives a 2340 x 1080 bitmap.
        final int toSaveWidth = Math.max(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight());
        final int toSaveHeight = Math.min(DeviceInfo.getScreenWidth(), DeviceInfo.getScreenHeight());
        final Bitmap resized = Bitmap.createScaledBitmap(toRecognize, toSaveWidth, toSaveHeight, false);

        // Only the centred strip of the frame is passed to the recognizer
        final int rectWidth = Math.round(resized.getWidth() * 0.6f);
        // For the 2340 x 1080 example, the strip is round(1404.0) = 1404 wide and round(259.2) =
        // 259 high, starting at x = (2340 - 1404) / 2 = 468 and y = (1080 - 259) / 2 = 410.
        final int rectHeight = Math.round(resized.getHeight() * 0.24f);
        final int rectX = (resized.getWidth() - rectWidth) / 2;
        final int rectY = (resized.getHeight() - rectHeight) / 2;

        // Only this region is handed to the recognizer, so text outside the central strip is
        // ignored.
        final Bitmap cropped = Bitmap.createBitmap(resized, rectX, rectY, rectWidth, rectHeight);

        // A new recognizer is built for each capture. When it is not operational, the capture is
        // abandoned and the user can try again.
        TextRecognizer recognizer = new TextRecognizer.Builder(AppState.context).build();
        if (!recognizer.isOperational()) {
            // Nothing can be read yet, so the button and the preview come back for another try.
            showCaptureButton(false, View.VISIBLE);
            camera.startPreview();
            return;
        }

        // Blocks come back in a SparseArray keyed by the recognizer's own ids, so the loop below
        // walks it by position with valueAt.
        SparseArray<TextBlock> groups = recognizer.detect(new Frame.Builder().setBitmap(cropped).build());

        final StringBuilder resultBuilder = new StringBuilder();
        // Block values are joined with no separator between them; whitespace is stripped further
        // down.
        for (int i = 0; i < groups.size(); i++) {
            resultBuilder.append(groups.valueAt(i).getValue());
        }
        final String resultString = resultBuilder.toString();
        // When no text was found, the else branch only shows the capture button again.
        if(!resultString.equals("") && !resultString.isEmpty()) {
            questionText.setVisibility(View.VISIBLE);
            rootLayout.findViewById(R.id.frameLayoutOCRCameraQuestion).setVisibility(View.VISIBLE);

            // For example, recognized text "ab 12 cd 345" becomes "AB12CD345" here and then
            // "AB12CD34" after the whitespace removal and the 8-character cut below.
            String updatedText = resultBuilder.toString().toUpperCase();
            updatedText = updatedText.replaceAll("\\s+", "");
            if(updatedText.length() >= 8) {
                updatedText = updatedText.substring(0, 8);
            }
            resultEdit.setText(updatedText);

            SupportInfo.getInstance().logEvent("Recognized registration: " + updatedText);

            // Keeps the capture button hidden while the confirm and deny question is showing.
            showCaptureButton(false, View.GONE);

            confirmZone.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on each successful recognition, so a tap
            // always acts on the latest result.
            confirmZone.setOnClickListener(v -> {
                confirmZone.setVisibility(View.GONE);
                denyZone.setVisibility(View.GONE);
                // The value is read back from the edit field, so any corrections the user typed
                // are kept. Whitespace is stripped again because the input filters allow spaces.
                AppState.scannedRegistration = resultEdit.getText().toString().replaceAll("\\s+", "");
                Preferences.putBoolean("should_go_to_ocr_capture_media", false);

                FragmentStack.showTopFragment();

            });

            denyZone.setVisibility(View.VISIBLE);
            // Denying hides the question and clears the text but leaves the preview running, since
            // it has already been restarted below. Only the capture button needs to come back.
            denyZone.setOnClickListener(v -> {
                confirmZone.setVisibility(View.GONE);
                denyZone.setVisibility(View.GONE);
                questionText.setVisibility(View.GONE);
                rootLayout.findViewById(R.id.frameLayoutOCRCameraQuestion).setVisibility(View.GONE);
                resultEdit.setText("");
                showCaptureButton(false, View.VISIBLE);
            });
        } else {
            showCaptureButton(false, View.VISIBLE);
        }

        // The camera stops its preview after takePicture, so it must be restarted for the live
        // view to continue.
        camera.startPreview();
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Puts the system bars back the way onCreateView changed them, following the same split at
        // Android R.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AppState.context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.R) {
            AppState.context.getWindow().setDecorFitsSystemWindows(true);
            final WindowInsetsController insetsController = AppState.context.getWindow().getInsetsController();
            if(insetsController != null) {
                insetsController.show(WindowInsets.Type.navigationBars());
            }
        }
        // Removing the preview as the holder's callback before release stops later surface events
        // from reaching it after the camera is gone. Setting the field to null makes a repeated
        // call skip this block.
        if (camera != null) {
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.release();
            camera = null;
        }
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }
}
