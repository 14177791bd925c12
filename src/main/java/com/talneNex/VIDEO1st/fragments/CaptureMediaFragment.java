/*
 * Runs the camera screen for taking photos and recording video with the legacy
 * android.hardware.Camera API. onCreateView builds the controls through initFragmentViews, which
 * registers this fragment as the SurfaceView callback. surfaceCreated then opens the back camera,
 * picks the video, photo and preview sizes, applies the camera parameters and starts the preview.
 * A photo goes through takePicture and photoCallback, which write, rescale and timestamp the file
 * and add it as media. A video starts after a countdown delay on a MediaRecorder that borrows the
 * unlocked camera, and onCountdownFinished stops it, restores the idle controls and adds the
 * media. The camera field, readyForPhoto and focusReady are shared by these paths and keep camera
 * calls from overlapping.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.main.AppState;
import app.main.AppUtils;
import app.main.MediaUtils;
import app.main.SupportInfo;
import app.media.BitmapUtils;
import app.media.CameraResolutions;
import app.media.DeviceInfo;
import app.media.Preferences;
import app.media.ViewSizer;
import camera.CameraControlPosition;
import app.ui.rows.CameraOptionsRow;
import app.ui.rows.CaptureButtonsRow;
import app.ui.listeners.AutoCueClickListener;
import app.ui.listeners.AutoFocusListener;
import app.ui.listeners.CameraControlClickListener;
import app.ui.listeners.CameraSwitchClickListener;
import app.ui.listeners.CaptureCountdownTimer;
import app.ui.listeners.CaptureFlashClickListener;
import app.ui.listeners.CaptureOrientationListener;
import app.ui.listeners.CaptureStartTask;
import app.ui.listeners.StopVideoClickListener;
import app.ui.listeners.ZoomInClickListener;
import app.ui.listeners.ZoomOutClickListener;
import app.ui.listeners.ZoomSeekBarListener;
import callbacks.ChronometerTickListener;
import callbacks.MediaGalleryClickListener;
import app.view.IntervalTimer;
import app.view.RangeMarkerView;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.input.CustomVerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaptureMediaFragment extends CaptureMediaBaseFragment implements SurfaceHolder.Callback {

    public static final int DEFAULT_INDEX = 0;

    // Camera properties
    public boolean hasBackCamera = false;
    /**
     * Set in initFragmentViews by checking the facing of every camera id; together with
     * hasBackCamera it decides whether the switch-camera control is shown.
     */
    public boolean hasFrontCamera = false;
    /**
     * True only when the device reports the camera flash feature and the opened camera lists torch
     * mode; surfaceCreated sets it.
     */
    public boolean hasFlash;
    /**
     * Decides which flash icon, on or off, onCountdownFinished restores.
     */
    public boolean flashOn;
    /**
     * Gate for tap-to-focus: cleared when a focus request starts and set again when auto focus is
     * unsupported or the request throws; while it is false, taps are consumed without focusing.
     */
    public boolean focusReady = true;

    // Layout properties
    public ImageView levelIndicator;
    public RelativeLayout fullScreenViewer;
    public CustomVerticalSeekBar zoomSeekBar;
    public RelativeLayout mainZoomWrapper;
    public RelativeLayout zoomMinusZone;
    public RelativeLayout zoomPlusZone;

    public RangeMarkerView rangeMarker;

    /**
     * Preference value compared with CameraControlPosition.toInt of LEFT and RIGHT to decide which
     * side holds the capture buttons; any other value attaches neither row.
     */
    public int cameraControlPosition;
    /**
     * When true, photoCallback adds photos through addBackgroundRemovalPhotoToEvent with
     * backgroundLinePercent instead of addPhotoToEvent.
     */
    public boolean removeBackgroundEnabled;
    public float backgroundLinePercent;
    /**
     * Cancelled, if set, before each new tap-to-focus request.
     */
    public IntervalTimer focusResetTask;
    /**
     * A third of the camera's highest zoom index, used as the zoom seek bar maximum; integer
     * division means getMaxZoom of 90 gives 30 and 2 gives 0.
     */
    public int maxZoomStep;

    // Layout elements
    public ImageView flashIcon;
    public RelativeLayout lightningOption;
    public RelativeLayout changeCameraButton;
    public ImageView changeCameraIcon;
    public SurfaceView surfaceView;
    public RelativeLayout chronometerWrapper;
    public SurfaceHolder surfaceHolder;

    // Control rows
    public CaptureButtonsRow captureButtonsRow;
    public CameraOptionsRow optionsRow;

    public LinearLayout keepLeftButtonsLayout;
    public LinearLayout keepRightButtonsLayout;

    /**
     * Id that openCamera passes to Camera.open; starts at the back-facing constant.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The open camera, or null before one is opened, after releaseCamera, or when Camera.open
     * threw.
     */
    public Camera camera;
    /**
     * Runs after takePicture. onCapturePhoto only calls takePicture while readyForPhoto is true,
     * and this callback sets it back to true at the end, also after a failure, so a second shot
     * cannot start before this one is handled.
     */
    public final Camera.PictureCallback photoCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The shutter sound plays only once the sound pool reports it loaded.
            if (isCaptureSoundLoaded) {
                soundPool.play(captureSoundId, soundVolume, soundVolume, 1, 0, 1);
            }

            try {
                // The preview stops after takePicture, so it is restarted first; if anything in
                // this block throws, the catch only reports the error and sets readyForPhoto back
                // to true.
                camera.startPreview();
                String photoPath = createPhotoPath();
                File imageFile = new File(photoPath);
                SupportInfo.getInstance().logEvent("File " + photoPath + " was created.");
                // The JPEG bytes are written as they come before any decoding, so the file is on
                // disk even when decoding later yields null.
                writeBytesToFile(imageFile, data);
                Bitmap capturedBitmap = BitmapUtils.decodeBitmapFile(imageFile);
                if (capturedBitmap != null) {
                    int photoWidth = CameraResolutions.getPhotoWidth();
                    int photoHeight = CameraResolutions.getPhotoHeight();
                    // Rescales when either dimension differs from the configured photo size, for
                    // example a 4000x3000 capture against a 1920x1080 setting; the scaled image is
                    // written back to imageFile, which is then decoded again.
                    if (capturedBitmap.getWidth() != photoWidth || capturedBitmap.getHeight() != photoHeight) {
                        saveScaledBitmap(capturedBitmap, photoPath, imageFile);
                        // The timestamp below then goes on the rescaled photo.
                        capturedBitmap = BitmapUtils.decodeBitmapFile(imageFile);
                    }
                    if (Preferences.getBoolean("is_photo_timestamp_available")) {
                        capturedBitmap = MediaUtils.saveBitmapWithTimestamp(imageFile, capturedBitmap);
                    }
                    // The new bitmap becomes the shared placeholder, the gallery button image and
                    // this fragment's capturedBitmap; initFragmentViews shows the same placeholder
                    // when the screen is built again.
                    AppState.placeholderBitmap = capturedBitmap;
                    captureIcon.setImageBitmap(capturedBitmap);
                    CaptureMediaFragment.this.capturedBitmap = capturedBitmap;
                    if (removeBackgroundEnabled) {
                        addBackgroundRemovalPhotoToEvent(CaptureMediaFragment.this, imageFile, backgroundLinePercent);
                    } else {
                        addPhotoToEvent(imageFile);
                    }
                } else {
                    // A null decode only logs: the file stays on disk but no media is added for
                    // it.
                    SupportInfo.getInstance().logEvent("Bitmap for file: " + photoPath + " is null.");
                }
                readyForPhoto = true;
            } catch (Exception e) {
                AppUtils.reportError(e, "Start preview failed.");
                readyForPhoto = true;
            }
        }
    };

    /**
     * Builds an image Media for the file, marked for background removal with the given line
     * percent, stamps the creation time in day/month/year hours:minutes form and the user's full
     * name from preferences, logs the current event and adds the media to it.
     */
    public static void addBackgroundRemovalPhotoToEvent(CaptureMediaFragment fragment, File file, float removeBackgroundLinePercent) {
        Media media = new Media();
        media.mediaUri = Uri.fromFile(file).toString();
        media.mediaType = Media.MEDIA_TYPE_IMAGE;
        media.dateCreated = String.valueOf(DateFormat.format("dd/MM/yyyy HH:mm", new Date().getTime()));
        media.userNameCreated = Preferences.getString("user_full_name");
        media.removeBackgroundLinePercent = removeBackgroundLinePercent;
        media.isRemoveBackgroundEnabled = true;
        SupportInfo.getInstance().logEvent("Adding media to event " + androidx.activity.AppUtils.getCurrentEvent());
        androidx.activity.AppUtils.addMedia(media);
    }

    /**
     * Wraps cancelAutoFocus so that a RuntimeException from the camera is printed and swallowed;
     * releaseCamera and tap-to-focus both call it before further camera calls.
     */
    private void cancelAutoFocusImpl(Camera camera) {
        try {
            camera.cancelAutoFocus();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views, builds the two control rows, adapts them to captureMediaType, places
     * them by cameraControlPosition, registers the surface callback and every listener, and
     * detects front and back cameras. surfaceCreated can only reach this fragment after
     * addCallback here, and it relies on overlayLayout, flashIcon and the zoom views, which are
     * all assigned before that call.
     */
    private void initFragmentViews(View view) {
        cameraControlPosition = Preferences.getInt("selected_camera_control_position");
        keepLeftButtonsLayout = view.findViewById(R.id.linearLayoutCaptureMediaKeepLeftButtons);
        keepRightButtonsLayout = view.findViewById(R.id.linearLayoutCaptureMediaKeepRightButtons);
        captureButtonsRow = new CaptureButtonsRow(AppState.context);
        optionsRow = new CameraOptionsRow(AppState.context);
        cameraDoneLayout = captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowDoneButton();
        cameraDoneButton = captureButtonsRow.getButtonCaptureCameraRowDone();
        captureIcon = captureButtonsRow.getImageViewButtonsCaptureCameraRowViewMediaGallery();
        mediaGalleryRow = captureButtonsRow.getRelativeLayoutButtonsCameraRowMediaGallery();
        autoCueScroll = view.findViewById(R.id.scrollViewCaptureMediaAutoCue); // not in Container layout
        autoCueText = view.findViewById(R.id.textViewCaptureMediaAutocueText); // not in Container layout
        fullScreenViewer = view.findViewById(R.id.relativeLayoutCaptureMediaViewerFullScreen);
        levelIndicator = view.findViewById(R.id.imageViewCaptureMediaLevel);
        capturePhotoButton = captureButtonsRow.getButtonCaptureCameraRowCapturePhoto();
        startButton = captureButtonsRow.getButtonCaptureCameraRowStartRecord();
        pauseButton = captureButtonsRow.getButtonCaptureCameraRowPause();
        resumeButton = captureButtonsRow.getButtonCaptureCameraRowResume();
        stopRecordButton = captureButtonsRow.getButtonCaptureCameraRowStopRecord();
        // Photo capture starts disabled when the limit is already reached, for example 5 photos
        // with a maximum of 5.
        if (countPhotos() >= maxPhotoCount()) {
            capturePhotoButton.setEnabled(false);
        }

        overlayLayout = view.findViewById(R.id.relativeLayoutCaptureMediaGuideline); // not in Container layout
        chronometerWrapper = view.findViewById(R.id.relativeLayoutChronometerWrapper);

        autoCueIcon = optionsRow.getImageViewOptionsCameraRowAutoCue();
        autoCueRow = optionsRow.getRelativeLayoutOptionsCameraRowAutoCue();
        autoCueScroll = view.findViewById(R.id.scrollViewCaptureMediaAutoCue); // not in Container layout
        autoCueText = view.findViewById(R.id.textViewCaptureMediaAutocueText); // not in Container layout
        setupAutoCue(optionsRow.getRelativeLayoutOptionsCameraRowAutoCue());

        audioIcon = optionsRow.getImageViewOptionsCameraRowSound();
        audioToggleLayout = optionsRow.getRelativeLayoutOptionsCameraRowAudio();

        flashIcon = optionsRow.getImageViewOptionsCameraRowFlashOnOff();
        lightningOption = optionsRow.getRelativeLayoutOptionsCameraRowLightning();

        if (editingMedia != null) {
            optionsRow.getRelativeLayoutOptionsCameraRowAudio().setVisibility(View.GONE);
        }

        // From here on, 1 selects the photo layout, with no record button, audio or autocue. 2
        // takes the audio setting from captureWithSound.
        if (captureMediaType == Media.MEDIA_TYPE_VIDEO) {
            isAudioEnabled = captureWithSound;
        } else if (captureMediaType == Media.MEDIA_TYPE_IMAGE) {
            if (!Preferences.getBoolean("scene_background_available")) {
                optionsRow.getRelativeLayoutOptionsCameraHorizontalLine().setVisibility(View.GONE);
            }
            startButton.setVisibility(View.GONE);
            optionsRow.getRelativeLayoutOptionsCameraRowAudio().setVisibility(View.GONE);
            optionsRow.getRelativeLayoutOptionsCameraRowAutoCue().setVisibility(View.GONE);
            if (Preferences.getBoolean("scene_background_available")) optionsRow.getRelativeLayoutOptionsCameraHorizontalLine().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowDoneButton().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.GONE);
            // In photo mode the capture button becomes a 57 dp square centred in its parent.
            float sizeClosed = AppUtils.dpToPx(57, AppState.context);
            RelativeLayout.LayoutParams buttonLP = new RelativeLayout.LayoutParams((int) sizeClosed, (int) sizeClosed);
            buttonLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            captureButtonsRow.getButtonCaptureCameraRowCapturePhoto().setLayoutParams(buttonLP);
            optionsRow.getRelativeLayoutOptionsCameraHorizontalLine().setOnClickListener(new CameraControlClickListener(this));
        }
        // Runs after the media-type branch, which has already set isAudioEnabled for video.
        setupAudioToggle();

        changeCameraIcon = captureButtonsRow.getImageViewButtonsCaptureCameraRowChangeCamera();
        changeCameraButton = captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowChangeCamera();

        mainZoomWrapper = view.findViewById(R.id.relativeLayoutMainZoomWrapper);
        zoomSeekBar = view.findViewById(R.id.seekBarCameraMainZoom);
        zoomMinusZone = view.findViewById(R.id.relativeLayoutMainZoomMinusPressZone);
        zoomPlusZone = view.findViewById(R.id.relativeLayoutMainZoomPlusPressZone);
        // Zoom stays hidden until surfaceCreated finds that the camera supports it.
        mainZoomWrapper.setVisibility(View.INVISIBLE);
        zoomSeekBar.getProgressDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        countdownLayout = view.findViewById(R.id.relativeLayoutCameraPrepareCountdown);
        countdownImageOne = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberThree);
        countdownImageTwo = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberTwo);
        countdownImageThree = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberOne);
        surfaceView = view.findViewById(R.id.surfaceViewCaptureMedia);
        surfaceHolder = surfaceView.getHolder();
        // From now on surfaceCreated and surfaceDestroyed open and release the camera for this
        // fragment.
        surfaceHolder.addCallback(this);

        recordChronometer = view.findViewById(R.id.chronometerRecordedTime); // not in RecordControls
        // On tablets the chronometer wrapper gets a fixed box of 83 by 30 dp, 20 dp from the top
        // and centred horizontally.
        if (DeviceInfo.isTablet()) {
            float w = AppUtils.dpToPx(83, AppState.context);
            float h = AppUtils.dpToPx(30, AppState.context);
            float marginTop = AppUtils.dpToPx(20, AppState.context);
            RelativeLayout.LayoutParams lpChronometer = new RelativeLayout.LayoutParams((int) w, (int) h);
            lpChronometer.setMargins(0, (int) marginTop, 0, 0);
            lpChronometer.addRule(RelativeLayout.CENTER_HORIZONTAL);
            chronometerWrapper.setPadding(3, 0, 3, 0);
            chronometerWrapper.setLayoutParams(lpChronometer);
        }

        // With left-side controls the zoom wrapper is anchored right of the left button column,
        // and the autocue scroll's rule changes to left of the right column.
        if (cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
            RelativeLayout.LayoutParams lpLevel = (RelativeLayout.LayoutParams) mainZoomWrapper.getLayoutParams();
            lpLevel.removeRule(RelativeLayout.LEFT_OF);
            lpLevel.addRule(RelativeLayout.RIGHT_OF, R.id.linearLayoutCaptureMediaKeepLeftButtons);
            mainZoomWrapper.setLayoutParams(lpLevel);
            RelativeLayout.LayoutParams lpScroll = (RelativeLayout.LayoutParams) autoCueScroll.getLayoutParams();
            lpScroll.removeRule(RelativeLayout.RIGHT_OF);
            lpScroll.addRule(RelativeLayout.LEFT_OF, R.id.linearLayoutCaptureMediaKeepRightButtons);
            mainZoomWrapper.setLayoutParams(lpLevel);
        }

        // RIGHT puts options on the left and capture buttons on the right; LEFT swaps them.
        if (cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.RIGHT)) {
            keepLeftButtonsLayout.addView(optionsRow);
            keepRightButtonsLayout.addView(captureButtonsRow);
        } else if (cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
            keepLeftButtonsLayout.addView(captureButtonsRow);
            keepRightButtonsLayout.addView(optionsRow);
        }
        setupDoneListeners();

        // The orientation listener receives the level indicator's layout params and is enabled
        // only when the device can report orientation.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.levelIndicator.getLayoutParams();
        orientationListener = new CaptureOrientationListener(this, getContext(), layoutParams);
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }

        recordChronometer.setOnChronometerTickListener(new ChronometerTickListener());
        flashIcon.setImageResource(R.mipmap.flash_off);
        lightningOption.setOnClickListener(new CaptureFlashClickListener(this));
        changeCameraButton.setOnClickListener(new CameraSwitchClickListener(this));
        startButton.setOnTouchListener(videoTouchListener);
        capturePhotoButton.setOnTouchListener(photoTouchListener);
        stopRecordButton.setOnClickListener(new StopVideoClickListener(this));
        autoCueRow.setOnClickListener(new AutoCueClickListener(this));
        mediaGalleryRow.setOnClickListener(new MediaGalleryClickListener(this));
        zoomSeekBar.setOnSeekBarChangeListener(new ZoomSeekBarListener(this));
        zoomMinusZone.setOnClickListener(new ZoomOutClickListener(this));
        zoomPlusZone.setOnClickListener(new ZoomInClickListener(this));

        view.setEnabled(true);

        optionsRow.getRelativeLayoutOptionsCameraRowSpecification().setVisibility(View.GONE);

        // Record controls start disabled.
        super.setRecordControlsEnabled(false);

        // Without sound, the audio option is hidden even in video mode, and the capture sound is
        // never loaded.
        if (captureWithSound) {
            initSounds();
        } else {
            optionsRow.getRelativeLayoutOptionsCameraRowAudio().setVisibility(View.GONE);
        }

        // The switch-camera control appears only when both a back and a front camera exist and the
        // selected_target preference is not "Stock".
        if (Camera.getNumberOfCameras() > 0) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    hasBackCamera = true;
                }
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    hasFrontCamera = true;
                }
            }

            if (hasBackCamera && hasFrontCamera && !Preferences.getString("selected_target").equals("Stock")) {
                captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowChangeCamera().setVisibility(View.VISIBLE);
            }
        }
        // Shows the last captured image, if any, on the gallery button.
        if (AppState.placeholderBitmap != null) {
            captureIcon.setImageBitmap(AppState.placeholderBitmap);
        }

        // Tap-to-focus: a single-finger down event sets focus and metering to a square around the
        // touch point. Every other event, and any tap while camera is null, is consumed without
        // effect.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1 && action == MotionEvent.ACTION_DOWN) {
                    if (camera != null) {
                        try {
                            // Blocks overlapping focus requests. This code re-arms it when auto
                            // focus is unsupported or the request fails; otherwise taps are
                            // swallowed until focusReady is set back to true.
                            if (!focusReady) {
                                return true;
                            }
                            focusReady = false;
                            if (focusResetTask != null) {
                                focusResetTask.cancel();
                            }
                            cancelAutoFocusImpl(camera);
                            Camera.Parameters params = camera.getParameters();
                            float x = event.getX();
                            float y = event.getY();
                            // Square reaching 100 px each way from the tap; for example, on a
                            // 1080x1920 surface a tap at (540, 960) gives (440, 860, 640, 1060),
                            // which the integer mapping below turns into (-186, -105, 185, 104).
                            Rect touchRect = new Rect((int) (x - 100), (int) (y - 100), (int) (x + 100), (int) (y + 100));
                            // Map the touch area to the camera's -1000..1000 coordinate space
                            final Rect targetFocusRect = new Rect(
                                    touchRect.left * 2000 / surfaceHolder.getSurfaceFrame().width() - 1000,
                                    touchRect.top * 2000 / surfaceHolder.getSurfaceFrame().height() - 1000,
                                    touchRect.right * 2000 / surfaceHolder.getSurfaceFrame().width() - 1000,
                                    touchRect.bottom * 2000 / surfaceHolder.getSurfaceFrame().height() - 1000);
                            List<Camera.Area> mFocusList = new ArrayList<>();
                            // Weight 1000 is the top of the Camera.Area weight range; the same
                            // single area serves focus and metering, and each is set only when the
                            // camera accepts at least one area.
                            Camera.Area focusArea = new Camera.Area(targetFocusRect, 1000);
                            mFocusList.add(focusArea);
                            if (params.getMaxNumFocusAreas() > 0) {
                                params.setFocusAreas(mFocusList);
                            }
                            if (params.getMaxNumMeteringAreas() > 0) {
                                params.setMeteringAreas(mFocusList);
                            }
                            // Focus mode switches to auto only when it is offered, and the same
                            // check below decides whether autoFocus is requested at all.
                            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                            }
                            camera.setParameters(params);
                            if (params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                                camera.autoFocus(new AutoFocusListener(CaptureMediaFragment.this));
                            } else {
                                focusReady = true;
                            }
                        } catch (Exception e) {
                            // Any camera error leaves the event unconsumed, and the next tap may
                            // focus again.
                            focusReady = true;
                            return false;
                        }
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Recording flags are cleared after the base teardown, so a recreated view starts idle.
        super.onDestroyView();
        isPaused = false;
        isRecording = false;
    }

    @Override
    public void showPauseControls() {
        super.showPauseControls();

        // Camera switching stays disabled while a recording chunk runs.
        changeCameraButton.setEnabled(false);
        changeCameraIcon.setAlpha(0.3f);

        // The recorder is configured before the countdown timer starts. A failure in prepare or
        // start is reported, not rethrown: the chunk is dropped, the camera taken back from the
        // recorder, and the recording stays paused.
        super.startRecording(isAudioEnabled);
        // The countdown timer is started before prepare, so it is already running when prepare or
        // start fails.
        new CaptureCountdownTimer(this).start();
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException | IOException e) {
            AppUtils.reportError(e, "Media recorder could not be started.");
            dropFailedChunk();
            if (camera != null) {
                camera.lock();
            }
            showResumeControls();
        }
    }

    @Override
    public void onCountdownFinished() {
        if (!isPaused) {
            stopRecording();
        }

        if (editingMedia != null) {
            captureIcon.setEnabled(false);
            captureIcon.setClickable(false);
            mediaGalleryRow.setEnabled(false);
            mediaGalleryRow.setClickable(false);
        }

        // A previousIndex other than -1 means a chunk was recorded again: the newest path is taken
        // off the end and written over that slot, so [a, b, c, d] with previousIndex 1 becomes [a,
        // d, c]. This needs editingMedia to be set whenever previousIndex is not -1.
        if (previousIndex != -1) {
            String temporaryPath = editingMedia.videoFilesPaths.remove(editingMedia.videoFilesPaths.size() - 1);
            editingMedia.videoFilesPaths.set(previousIndex, temporaryPath);
        }

        resetRecordingUi();
        captureButtonsRow.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);
        captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.GONE);
        captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
        captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowDoneButton().setVisibility(View.VISIBLE);
        captureButtonsRow.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.VISIBLE);
        captureButtonsRow.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
        // Start stays usable only while the video count is below the limit: 2 of 3 enables it, 3
        // of 3 disables it at half alpha.
        if (countVideos() < maxVideoCount()) {
            startButton.setEnabled(true);
            startButton.setAlpha(1.0f);
        } else {
            startButton.setEnabled(false);
            startButton.setAlpha(0.5f);
        }

        pauseAutoCue();
        autoCueEnabled = false;
        // Same switch-camera rule as in initFragmentViews.
        if (hasBackCamera && hasFrontCamera && !Preferences.getString("selected_target").equals("Stock")) {
            changeCameraButton.setEnabled(true);
            changeCameraIcon.setAlpha(1.0f);
        } else {
            changeCameraButton.setEnabled(false);
            changeCameraIcon.setAlpha(0.3f);
        }

        // Flash control comes back only when the camera has torch support, with the icon matching
        // flashOn.
        if (hasFlash) {
            if (flashOn) {
                flashIcon.setBackgroundResource(R.mipmap.flash_on);
            } else {
                flashIcon.setBackgroundResource(R.mipmap.flash_off);
            }
            lightningOption.setEnabled(true);
            flashIcon.setAlpha(1.0f);
        } else {
            lightningOption.setEnabled(false);
            flashIcon.setAlpha(0.3f);
        }

        isPaused = false;

        cameraDoneLayout.setEnabled(true);
        cameraDoneLayout.setVisibility(View.VISIBLE);

        audioToggleLayout.setEnabled(true);
        audioIcon.setAlpha(1.0f);

        captureIcon.setEnabled(true);

        isRecording = false;

        // Edited media are not added again here; new media take their sound flag from
        // isAudioEnabled.
        if (editingMedia == null) {
            SupportInfo.getInstance().logEvent("Adding video media for event: " + androidx.activity.AppUtils.getCurrentEvent());
            currentMedia.hasSound = isAudioEnabled;
            androidx.activity.AppUtils.addMedia(currentMedia);
        }
        // The thumbnail comes from the first chunk path of currentMedia, so videoFilesPaths must
        // hold at least one entry here.
        Bitmap capturedBitmap = MediaUtils.createThumbnail(currentMedia.videoFilesPaths.get(0));
        captureIcon.setImageBitmap(capturedBitmap);
        this.capturedBitmap = capturedBitmap;
        captureButtonsRow.getButtonCaptureCameraRowDone().setBackgroundResource(R.drawable.custom_thumb);
        cameraDoneButton.setText(MainLabels.getDone());
        cameraDoneButton.setTextColor(Color.BLACK);
        AppState.placeholderBitmap = capturedBitmap;

        // Only timers with time left are cancelled, but the whole list is cleared either way.
        for (IntervalTimer timer : timers) {
            if (timer != null && timer.remainingMillis > 0) {
                timer.cancel();
            }
        }
        timers.clear();
    }

    public void openCamera() {
        // Releases any open camera before opening cameraId; when Camera.open throws, the error is
        // reported and camera stays null, because releaseCamera already cleared it.
        try {
            releaseCamera();
            this.camera = Camera.open(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Runtime exception when camera is opened.");
        }
    }

    public void resetRecordingUi() {
        // Resets the chronometer base to now and hides it, clears pausedElapsedMillis, and stops
        // and hides autocue; used at the end of a session and when the surface is destroyed while
        // capture is not enabled.
        recordChronometer.stop();
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        chronometerWrapper.setVisibility(View.GONE);
        pausedElapsedMillis = 0L;
        pauseAutoCue();
        autoCueScroll.setVisibility(View.GONE);
        autoCueEnabled = false;
    }

    public void releaseCamera() {
        // The order matters: cancel focus, stop the preview, lock the camera back from any
        // recorder, then release it and null the field so that later null checks see no camera.
        // Does nothing when no camera is open.
        if (camera != null) {
            cancelAutoFocusImpl(camera);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }

    }

    public void startCameraPreview() {
        // Attaches the preview to surfaceHolder before starting it; an IOException is reported,
        // not rethrown. Expects camera to be open.
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Preview cannot be set.");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the back camera each time the surface is created, releasing any earlier one first.
        try {
            this.releaseCamera();
            this.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Runtime exception when the back camera is opened.");
        }

        // When opening failed, all of the setup below is skipped and the surface gets no preview.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> videoSizeList = camera.getParameters().getSupportedVideoSizes();
            List<Camera.Size> photoSizeList = camera.getParameters().getSupportedPictureSizes();
            List<Camera.Size> previewSizeList = camera.getParameters().getSupportedPreviewSizes();

            // The size picked for video reaches the recorder through videoSize. The back* fields keep
            // the three picks, so switching back from the front camera can restore them.
            backVideoSize = CameraResolutions.pickVideoSize(videoSizeList, previewSizeList);
            backPictureSize = CameraResolutions.pickPhotoSize(photoSizeList, previewSizeList);
            previewSize = CameraResolutions.pickPreviewSize(previewSizeList, captureMediaType);
            videoSize = backVideoSize;
            pictureSize = backPictureSize;
            backPreviewSize = previewSize;

            // Picture and preview sizes only go into the parameters object here; they reach the
            // camera with the single setParameters call further down.
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            if (parameters.getSupportedSceneModes() != null) {
                // stabilize the image
                if (parameters.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_STEADYPHOTO)) {
                    // The key is set only when the camera lists the steady-photo scene mode; that
                    // scene mode itself is not selected.
                    parameters.set("image-stabilizer", "ois");
                }
            }

            // Both stay 0 when captureMediaType is neither 1 nor 2, and that is what
            // fitSurfaceView then receives.
            int previewHeight = 0;
            int previewWidth = 0;

            // Video fits the view to the preview size and photo to the picture size; for a
            // 4032x3024 picture the view is fitted to a 4:3 shape.
            if (captureMediaType == Media.MEDIA_TYPE_VIDEO) { // Video
                previewHeight = previewSize.height;
                previewWidth = previewSize.width;
            } else if (captureMediaType == Media.MEDIA_TYPE_IMAGE) { // Photo
                previewHeight = pictureSize.height;
                previewWidth = pictureSize.width;
            }

            ViewSizer.fitSurfaceView(this.surfaceView, previewWidth, previewHeight);

            // The guideline overlay takes the surface view's fitted width so that it spans the
            // preview.
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) this.overlayLayout.getLayoutParams();
            overlayParams.width = this.surfaceView.getLayoutParams().width;
            this.overlayLayout.setLayoutParams(overlayParams);

            boolean isFlashSupported = false;
            if (AppState.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                isFlashSupported = supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            }
            // Drives whether the flash option is visible at all; it is hidden when the camera has
            // no torch mode.
            hasFlash = isFlashSupported;
            if (hasFlash) {
                flashIcon.setImageResource(R.mipmap.flash_off);
                lightningOption.setEnabled(true);
                flashIcon.setAlpha(1.0f);
                optionsRow.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.VISIBLE);
            } else {
                optionsRow.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.GONE);
            }

            if (parameters.isZoomSupported()) {
                maxZoomStep = parameters.getMaxZoom() / 3;
                zoomSeekBar.setMax(maxZoomStep);
                // Zoom starts again from 0 on each surface creation.
                parameters.setZoom(0);
                mainZoomWrapper.setVisibility(View.VISIBLE);
            } else {
                mainZoomWrapper.setVisibility(View.INVISIBLE);
            }


            // Continuous video focus is used when offered; otherwise the camera's focus mode is
            // left as it is, and onVideoButtonPressed falls back to one autoFocus call.
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            // All parameter changes above take effect together here, before the preview is
            // attached and started.
            this.camera.setParameters(parameters);
            try {
                this.camera.setPreviewDisplay(surfaceHolder);
                this.camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
                AppUtils.reportError(e, "Preview cannot be set.");
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // When capture is not enabled the screen goes back to idle: recording UI cleared, start
        // and photo rows shown, gallery hidden, the recording discarded and the camera released.
        // Otherwise only the resume controls are shown, which also pause the recording.
        if (!isCaptureEnabled) {
            resetRecordingUi();

            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowDoneButton().setVisibility(View.VISIBLE);
            captureButtonsRow.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
            captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setEnabled(true);

            captureButtonsRow.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);

            captureButtonsRow.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.GONE);

            isRecording = false;
            discardRecording();
            releaseCamera();
        } else {
            showResumeControls();
        }
    }

    @Override
    public void configureVideoOnly() {
        mediaRecorder = new MediaRecorder();
        if (this.camera != null) {
            camera.unlock();
        }
        try {
            mediaRecorder.setCamera(camera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        } catch (NullPointerException npe) {
            Toast.makeText(AppState.context, MainLabels.getThereWasAnErrorContactSupport(), Toast.LENGTH_LONG).show();
        }

        configureVideoEncoder();
        // The recorder's video size comes from videoSize, which surfaceCreated sets from the
        // video size pick.
        mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
    }


    @Override
    public void configureAudioEncoder() {
        mediaRecorder = new MediaRecorder();
        if (this.camera != null) {
            this.camera.unlock();
        }

        try {
            mediaRecorder.setCamera(camera);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        } catch (NullPointerException npe) {
            Toast.makeText(AppState.context, MainLabels.getThereWasAnErrorContactSupport(), Toast.LENGTH_LONG).show();
        }
        super.configureAudioEncoder();
        mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
    }

    @Override
    public void setRecordControlsEnabled(boolean enabled) {
        super.setRecordControlsEnabled(enabled);
    }

    @Override
    public void onCapturePhoto() {
        if (countPhotos() >= maxPhotoCount()) {
            capturePhotoButton.setEnabled(false);
        } else {
            capturePhotoButton.setEnabled(true);
            if (readyForPhoto) {
                readyForPhoto = false;
                camera.takePicture(null, null, photoCallback);
                // The done button is restyled as soon as a shot is requested, before the picture
                // callback runs.
                captureButtonsRow.getButtonCaptureCameraRowDone().setBackgroundResource(R.drawable.custom_thumb);
                cameraDoneButton.setText(MainLabels.getDone());
                cameraDoneButton.setTextColor(Color.BLACK);
            }
        }
        // Alpha follows the enabled state: full when enabled, and 0.5 with the take_photo
        // background when disabled.
        if (capturePhotoButton.isEnabled()) {
            capturePhotoButton.setAlpha(1.0f);
        } else {
            capturePhotoButton.setAlpha(0.5f);
            capturePhotoButton.setBackgroundResource(R.mipmap.take_photo);
        }
    }

    @Override
    public void onVideoButtonPressed() {
        if (countVideos() < maxVideoCount()) {
            if (!isRecording && !isPaused) {
                captureButtonsRow.getButtonCaptureCameraRowDone().setVisibility(View.GONE);
                captureButtonsRow.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.GONE);
                captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.VISIBLE);
                captureButtonsRow.getButtonCaptureCameraRowCapturePhoto().setVisibility(View.GONE);
                captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.GONE);
                captureButtonsRow.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.VISIBLE);

                super.setRecordControlsEnabled(false);

                audioToggleLayout.setEnabled(false);
                audioIcon.setAlpha(0.3f);

                lightningOption.setEnabled(false);
                flashIcon.setAlpha(0.3f);

                changeCameraButton.setEnabled(false);
                changeCameraIcon.setAlpha(0.3f);

                Camera.Parameters parameters = camera.getParameters();
                // Without continuous video focus, one autoFocus call with a callback that does
                // nothing focuses the camera before recording, when auto mode is offered.
                if (!parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        camera.autoFocus(new EmptyAutoFocusCallback());
                    }
                }

                startCountdownAnimation();
                // Recording starts once the countdown is over
                handler.postDelayed(new CaptureStartTask(this), 3800);
            } else {
                onCountdownFinished();
            }
        }
        // Recounts after the branch: with a limit of 3 and 3 videos the start button is disabled
        // at half alpha.
        if (countVideos() >= maxVideoCount()) {
            startButton.setEnabled(false);
            startButton.setAlpha(0.5f);
        } else {
            startButton.setEnabled(true);
            startButton.setAlpha(1.0f);
            startButton.setBackgroundResource(R.mipmap.take_video);
        }
    }


    @Override
    public void showResumeControls() {
        super.showResumeControls();
        // While paused, camera switching comes back when a back camera exists and selected_target
        // is not "Stock"; then pauseRecording runs.
        if (hasBackCamera && !Preferences.getString("selected_target").equals("Stock")) {
            changeCameraButton.setEnabled(true);
            changeCameraIcon.setAlpha(1.0f);
        } else {
            changeCameraButton.setEnabled(false);
            changeCameraIcon.setAlpha(0.3f);
        }

        pauseRecording();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hides the status bar, top app bar and bottom navigation and pushes this fragment on the
        // navigator before inflating and wiring the layout.
        AppUtils.hideStatusBar();
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
        AppState.getNavigator().push(this);
        RelativeLayout captureMediaFragmentLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_capture_media, container, false);
        initFragmentViews(captureMediaFragmentLayout);
        return captureMediaFragmentLayout;
    }
}
