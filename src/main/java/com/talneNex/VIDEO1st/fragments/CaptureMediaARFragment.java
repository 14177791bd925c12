/*
 * Drives an augmented-reality capture screen in landscape, with photo capture, video recording and
 * text labels placed as floating cards in the camera scene. onCreateView builds the UI and places
 * the option and capture columns on the sides chosen in preferences. It lists saved feature labels
 * as rows; a placed row keeps its AnchorNode in its tag and in anchorNodes until removed. A photo
 * is a PixelCopy of the scene view saved as JPEG, and readyForPhoto blocks new shots until a save
 * ends. Video runs after a countdown by mirroring the scene view onto the MediaRecorder input
 * surface, and onCountdownFinished finalises the clip, stores the media and updates the gallery
 * thumbnail.
 */
package com.talneNex.VIDEO1st.fragments;

import android.animation.ObjectAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.main.AppState;
import app.main.AppUtils;
import app.main.MediaUtils;
import app.main.SupportInfo;

import app.media.AugmentedFeatureHistory;
import app.media.CameraResolutions;
import app.media.DeviceInfo;
import app.media.Preferences;
import app.media.ViewSizer;

import app.ui.listeners.AugmentedFeatureToggleListener;
import app.ui.listeners.ArAutoCueClickListener;
import app.ui.listeners.AutoHideTimer;
import app.ui.listeners.CaptureMediaAddOptionClickListener;
import app.ui.listeners.CaptureMediaArDismissListener;
import app.ui.listeners.CaptureMediaArMenuToggleListener;
import app.ui.listeners.ArCaptureOrientationListener;
import app.ui.listeners.CaptureStartRunnable;
import listeners.KeeperHideListener;
import app.ui.listeners.RenderResultConsumer;
import app.ui.listeners.RenderableResultConsumer;
import app.ui.listeners.SnapshotSaver;
import app.ui.listeners.ArStopVideoClickListener;
import app.ui.listeners.SummaryInfoRowListener;

import app.ui.rows.CameraOptionsRow;
import app.ui.rows.CaptureButtonsRow;

import app.view.IntervalTimer;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.ARFeatureAnchorNode;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;
import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.NotTrackingException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.rendering.DpToMetersViewSizer;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.ar.sceneform.ux.TransformableNode;

import camera.CameraControlPosition;

import callbacks.ChronometerTickListener;
import callbacks.MediaGalleryClickListener;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import intrinsics.NoSelectionVisualizer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CaptureMediaARFragment extends CaptureMediaBaseFragment {

    public LinearLayout keepLeftLayout;
    public LinearLayout keepRightLayout;
    public ArFragment arFragment;
    public ArSceneView arSceneView;
    public static final int DEFAULT_INDEX = 0;
    public LinearLayout keeper;
    public RelativeLayout pointer;
    public RelativeLayout menuArRows;
    /**
     * addFeatureAnchor appends every anchor it creates here and removeFeatureAnchor takes it out
     * again, so the list holds the labels placed and not yet removed through those two methods.
     */
    public ArrayList<ARFeatureAnchorNode> anchorNodes = new ArrayList<>();
    public CustomButton addNewButton;

    public RelativeLayout divider;
    public CustomButton saveNewSpecificationButton;
    public CustomButton cancelAddNewSpecificationButton;
    /**
     * addFeatureAnchor places nothing while this is null; the renderable builds started in this
     * class pass their result to consumer objects rather than assigning it here.
     */
    public ViewRenderable augmentedFeatureRenderable;
    public ObjectAnimator keeperHideAnimator;
    public ObjectAnimator keeperShowAnimator;
    public ImageView levelIndicator;
    /**
     * Stored preference value, compared with CameraControlPosition.toInt of LEFT or RIGHT to
     * decide which side column gets the capture buttons.
     */
    public int cameraControlPosition;
    public ImageView specificationIcon;
    public RelativeLayout specificationOptions;
    public ScrollView specificationScroll;
    public RelativeLayout dismissMenu;
    /**
     * Set to true in onCreateView when saved feature labels exist, because the AR menu is then
     * shown without a tap.
     */
    public boolean menuShown = false;

    public boolean menuReversed = false;
    /**
     * hideAddNewPanel acts only while this is true and clears it, so keeper's last child is
     * removed once per time the flag is set.
     */
    public boolean addNewMode = false;
    /**
     * Assigned in showPauseControls right after the recorder starts and cleared by stopRecording;
     * a null value means no mirroring needs stopping.
     */
    public Surface mirrorSurface;

    public boolean optionExists = false;
    public CaptureButtonsRow cameraRowButtons;
    public CameraOptionsRow optionsRows;
    public RelativeLayout flashTimeSwitch;

    /**
     * Runs the base stop first, then ends mirroring of the scene onto the recorder surface.
     * Clearing the field means a second call skips the mirroring step.
     */
    @Override
    public final void stopRecording() {
        super.stopRecording();

        if (mirrorSurface != null) {
            arSceneView.stopMirroringToSurface(mirrorSurface);
            mirrorSurface = null;
        }
    }

    /**
     * Appends one tappable label row to the keeper list in the unplaced look: white text and a
     * transparent image, the same look removeFeatureAnchor restores. A tap goes to
     * AugmentedFeatureToggleListener along with the row and its text.
     */
    public final void addFeatureRow(final String text) {
        final SummaryInfoRow row = new SummaryInfoRow(AppState.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 15 dp of vertical padding above and below the row, converted to pixels for the
        // current screen density.
        row.setPadding(0, androidx.activity.AppUtils.dpToPx(15.0F), 0, androidx.activity.AppUtils.dpToPx(15.0F));
        row.setLayoutParams(params);
        row.setImageResource(android.R.color.transparent);
        row.setInfo(text);

        row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        row.setOnClickListener(new AugmentedFeatureToggleListener(this, row, text));
        keeper.addView(row);
    }

    /**
     * Closes the add-new panel. The padding, the button visibility and the divider return to their
     * normal state only if the panel was open.
     */
    public final void hideAddNewPanel() {
        if (addNewMode) {
            menuArRows.setPadding(5, 5, 5, 5);
            addNewMode = false;
            addNewButton.setVisibility(View.VISIBLE);
            saveNewSpecificationButton.setVisibility(View.GONE);
            cancelAddNewSpecificationButton.setVisibility(View.GONE);
            // Removes whatever view is last in keeper. While addNewMode is set, that last child
            // must be the view to discard, or a feature row would be lost.
            keeper.removeViewAt(keeper.getChildCount() - 1);

            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Writes capturedBitmap to dstPath as JPEG; fileName is used only in log messages. Success and
     * failure both set readyForPhoto back to true, which reopens the gate in onCapturePhoto. On
     * failure the IOException is wrapped and rethrown after logging.
     */
    public final void saveBitmap(String dstPath, String fileName) throws IOException {
        try (FileOutputStream fOut = new FileOutputStream(dstPath);
             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {

            // Compresses at quality 80 into memory first, then writes the whole buffer to the file
            // in one step. Try-with-resources closes both streams on either path.
            capturedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            byteArrayOutputStream.writeTo(fOut);
            fOut.flush();

            // When the timestamp preference is on, MediaUtils receives the file just written. Its
            // returned bitmap replaces capturedBitmap, so the thumbnail below shows that version.
            if (Preferences.getBoolean("is_photo_timestamp_available")) {
                capturedBitmap = MediaUtils.saveBitmapWithTimestamp(new File(dstPath), capturedBitmap);
            }

            // The thumbnail is a view, so it is updated on the UI thread. readyForPhoto is set
            // there too, so the next photo can start only after the thumbnail is in place.
            getActivity().runOnUiThread(() -> {
                captureIcon.setImageBitmap(capturedBitmap);
                readyForPhoto = true;
            });

            SupportInfo.getInstance().logEvent("File "+fileName+" was created.");
        }
        catch (IOException e)
        {
            readyForPhoto = true;
            SupportInfo.getInstance().logEvent("Could not save bitmap to disk " + fileName);
            throw new IOException("Failed to save bitmap to disk", e);
        }
    }

    // Places the view to the left of the right controls, or to the right of the left controls.
    public final void alignToSide(boolean leftOfRightControls, View view) {
        // Removing the opposite rule first stops the view from being anchored to both side columns
        // when a later call passes the other flag.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (leftOfRightControls) {
            layoutParams.removeRule(RelativeLayout.RIGHT_OF);
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.linearLayoutCaptureMediaKeepRightButton);
        } else {
            layoutParams.removeRule(RelativeLayout.LEFT_OF);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.linearLayoutCaptureMediaKeepLeftButton);
        }
        view.setLayoutParams(layoutParams);
    }


    /**
     * Places the tapped label as a card in the scene, 0.7 m in front of the camera, and marks its
     * row as placed. If no renderable exists yet, or the session is null, nothing is placed and
     * the row is unchanged.
     */
    public static void addFeatureAnchor(CaptureMediaARFragment fragment, SummaryInfoRow row, String text) {
        // Replaces the selection visualizer on the shared transformation system before the node
        // below is created and selected.
        fragment.arFragment.getTransformationSystem().setSelectionVisualizer(new NoSelectionVisualizer(1));

        // Starts a fresh asynchronous build at 460 dp per metre, so a 460 dp wide layout becomes 1
        // m wide. Its result arrives later through the consumer, so this call works with whatever
        // renderable the field already holds.
        ViewRenderable.builder().setView(AppState.context, R.layout.layout_augmented_feature)
                .setSizer(new DpToMetersViewSizer(460))
                .build()
                .thenAccept(new RenderableResultConsumer(fragment, 0));


        if (fragment.augmentedFeatureRenderable != null) {
            Session session = fragment.arFragment.getArSceneView().getSession();

            if (session != null) {
                // Only a warning: placement goes ahead without planes, because the anchor pose
                // comes from the camera pose, not from a plane hit.
                if (session.getAllTrackables(Plane.class).isEmpty()) {
                    Toast.makeText(AppState.context, "Find a plane first!", Toast.LENGTH_SHORT).show();
                }


                try {
                    // Gets the current frame to read the camera pose. If ARCore is not tracking or
                    // the camera is unavailable, the catch below skips placement.
                    Frame frame = session.update();
                    Pose cameraPose = frame.getCamera().getDisplayOrientedPose();

                    // In camera space, the offset moves the point 3 cm right, 7 cm down and 0.7 m
                    // forward, since the camera looks along negative z. Composing it with the
                    // camera pose gives a world position, and only that position is kept.
                    Pose translation = cameraPose.compose(Pose.makeTranslation(0.03f, -0.07f, -0.7f)).extractTranslation();

                    // The getter returns a fresh array, so zeroing x and z changes only this copy.
                    // Only the y and w parts remain, which leaves a rotation about the vertical y
                    // axis of ARCore world space.
                    float[] rotationQuaternion = cameraPose.getRotationQuaternion();
                    rotationQuaternion[0] = 0.0f; // Set the x component of the quaternion to 0 to lock the rotation.
                    rotationQuaternion[2] = 0.0f; // Set the z component of the quaternion to 0 to lock the rotation.

                    Pose anchorPose = new Pose(translation.getTranslation(), rotationQuaternion);

                    // The session creates and tracks the anchor, which keeps the card fixed in the
                    // world as the camera moves.
                    Anchor anchor = session.createAnchor(anchorPose);

                    ARFeatureAnchorNode anchorNode = new ARFeatureAnchorNode(anchor);
                    anchorNode.setFeatureText(text);
                    // Attaching the node to the scene makes it render. The list entry lets other
                    // code in the fragment reach every placed anchor.
                    anchorNode.setParent(fragment.arFragment.getArSceneView().getScene());
                    fragment.anchorNodes.add(anchorNode);

                    // A TransformableNode gives the card gesture handling from the ArFragment's
                    // transformation system. select() makes it the active node straight away.
                    TransformableNode node = new TransformableNode(fragment.arFragment.getTransformationSystem());
                    node.setRenderable(fragment.augmentedFeatureRenderable);
                    node.setParent(anchorNode);
                    node.select();

                    // Set the text for the TextView
                    TextView textView = fragment.augmentedFeatureRenderable.getView()
                            .findViewById(R.id.textViewAugmentedFeature);
                    // Every placed node uses the single augmentedFeatureRenderable, so this text
                    // is set on that renderable's one inflated view.
                    textView.getPaint().setAntiAlias(true);
                    textView.setText(text);

                    // Turning off shadows keeps the flat text card from casting onto, or receiving
                    // shading from, the camera scene.
                    fragment.augmentedFeatureRenderable.setShadowCaster(false);
                    fragment.augmentedFeatureRenderable.setShadowReceiver(false);

                    // Marks the row as placed: bold text and a check image. The tag stores the
                    // anchor node, which removeFeatureAnchor later reads back.
                    row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
                    androidx.activity.AppUtils.setBoldFont(row.getSpecificationText());
                    row.setImageResource(R.mipmap.check_sign);
                    row.setTag(anchorNode);


                    // A tap on the card in the scene is sent to SummaryInfoRowListener with this
                    // row, tying the card back to its list entry.
                    fragment.augmentedFeatureRenderable.getView().setOnClickListener(new SummaryInfoRowListener(fragment, row));
                } catch (CameraNotAvailableException | NotTrackingException e) {
                    // The stack trace is printed and nothing else happens, so the row keeps its
                    // unplaced look.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Undoes addFeatureAnchor for a row, using the AnchorNode stored in its tag. A row whose tag
     * is null is left untouched.
     */
    public static void removeFeatureAnchor(CaptureMediaARFragment fragment, SummaryInfoRow row) {
        AnchorNode node = (AnchorNode) row.getTag();

        if (node != null) {
            // Takes the node out of the scene and out of anchorNodes. Detaching the anchor makes
            // ARCore stop tracking it. Clearing the parent cuts the node's last link to the scene
            // graph.
            fragment.arFragment.getArSceneView().getScene().removeChild(node);
            fragment.anchorNodes.remove(node);
            node.getAnchor().detach();
            node.setParent(null);

            // Restores the unplaced look addFeatureRow gives a row: regular font and a transparent
            // image.
            row.getSpecificationText().setTextColor(androidx.activity.AppUtils.getWhiteColor());
            androidx.activity.AppUtils.setRegularFont(row.getSpecificationText());
            row.setImageResource(android.R.color.transparent);
        }
    }


    @Override
    public final void onCapturePhoto() {
        // More photos are allowed only while the count is below the limit. At the limit the button
        // is dimmed to half alpha, its icon is reset and no photo is taken. A photo still being
        // saved is not counted yet, so no other is taken until it is saved or has failed.
        if (countPhotos() >= maxPhotoCount()) capturePhotoButton.setEnabled(false);
        else capturePhotoButton.setEnabled(true);


        if (capturePhotoButton.isEnabled()) {
            capturePhotoButton.setAlpha(1f);
        } else {
            capturePhotoButton.setAlpha(0.5f);
            capturePhotoButton.setBackgroundResource(R.mipmap.take_photo);
            return;
        }
        // The flag is cleared before the asynchronous copy starts and is set again by saveBitmap
        // on success or failure. A tap during a save returns here with nothing taken.
        if (!readyForPhoto) return;
        readyForPhoto = false;

        // The shutter sound plays only once the sound pool reports it has loaded, so an early tap
        // is silent rather than failing.
        if (isCaptureSoundLoaded) {
            soundPool.play(captureSoundId, soundVolume, soundVolume, 1, 0, 1);
        }

        // The path is created now and passed, with its File, to SnapshotSaver, which handles the
        // copy result.
        String destinationPath = createPhotoPath();

        File destinationFile = new File(destinationPath);

        SupportInfo.getInstance().logEvent("File "+destinationPath+" was created.");

        ArSceneView view = arFragment.getArSceneView();

        // Create a bitmap at the photo resolution.
        capturedBitmap = Bitmap.createBitmap(CameraResolutions.getPhotoWidth(),
                CameraResolutions.getPhotoHeight(), Bitmap.Config.ARGB_8888);

        // Create a handler thread to offload the processing of the image.
        final HandlerThread handlerThread = new HandlerThread("PixelCopier");
        // The thread must be started before getLooper is called for the copy handler. PixelCopy
        // then scales the scene surface into the bitmap at photo resolution and calls
        // SnapshotSaver on this thread.
        handlerThread.start();


        // Make the request to copy.
        PixelCopy.request(view, capturedBitmap, new SnapshotSaver(this, destinationPath, destinationFile, handlerThread), new Handler(handlerThread.getLooper()));
    }


    /**
     * Handles the record button. With room for more videos and no recording or pause active, it
     * locks the controls and shows the countdown. Recording then starts after 3800 ms through
     * CaptureStartRunnable. While recording or paused it finishes the clip instead. Either way the
     * button's state and alpha are worked out again from the video count at the end.
     */
    @Override
    public final void onVideoButtonPressed() {
        // Disabled at once so that repeated taps cannot start a second countdown while this one is
        // being handled.
        startButton.setEnabled(false);

        if (countVideos() < maxVideoCount()) {
            // Example: with a limit of 5 and 4 videos saved, the countdown starts. With 5 saved,
            // the outer check fails, nothing starts, and the code below dims the button.
            if (!isRecording && !isPaused) {
                audioToggleLayout.setEnabled(false);
                audioIcon.setAlpha(0.3f);

                mediaGalleryRow.setEnabled(false);

                cameraRowButtons.getButtonCaptureCameraRowDone().setVisibility(View.GONE);
                cameraRowButtons.getButtonCaptureCameraRowCapturePhoto().setVisibility(View.GONE);
                cameraRowButtons.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.GONE);
                cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.GONE);

                cameraRowButtons.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.VISIBLE);
                cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.VISIBLE);

                // Record controls stay disabled through the countdown, while the pause and resume
                // group and the photo row replace the start, done and gallery buttons.
                setRecordControlsEnabled(false);

                startCountdownAnimation();

                handler.postDelayed(new CaptureStartRunnable(this), 3800);
            } else {
                // When recording or paused, the same press ends the clip through the normal finish
                // path.
                onCountdownFinished();
            }
        }


        // Checked again after the branch, so a count that has just reached the limit dims the
        // button and resets its background.
        if (countVideos() >= maxVideoCount()) startButton.setEnabled(false);
        else startButton.setEnabled(true);


        if (startButton.isEnabled()) {
            startButton.setAlpha(1f);
        } else {
            startButton.setAlpha(0.5f);
            startButton.setBackgroundResource(R.mipmap.take_video);
        }
    }


    /**
     * Shows the resume controls through the base class, then pauses the recorder.
     */
    @Override
    public final void showResumeControls() {
        super.showResumeControls();
        pauseRecording();
    }



    /**
     * Locks the hosting activity to landscape before any view is created.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.logActivity("CaptureMediaARFragment");
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }



    /**
     * Builds the screen from its layout, binding the base-class fields to views from the inflated
     * layout or from the two row widgets. It wires the listeners, places the side columns by
     * preference, and fills the feature list from AugmentedFeatureHistory. It also starts the
     * renderable build and leaves the record controls disabled.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppUtils.hideStatusBar();
        // Registers the fragment with the app navigator each time the view is created.
        AppState.getNavigator().push(this);

        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_capture_media_ar, container, false);

        cameraControlPosition = Preferences.getInt("selected_camera_control_position");

        cameraRowButtons = new CaptureButtonsRow(AppState.context);
        optionsRows = new CameraOptionsRow(AppState.context);

        // The lightning option is hidden on this screen.
        optionsRows.getRelativeLayoutOptionsCameraRowLightning().setVisibility(View.GONE);

        menuArRows =  view.findViewById(R.id.relativeLayoutMenuArRows);
        levelIndicator = view.findViewById(R.id.imageViewCaptureMediaARLevel);

        overlayLayout = view.findViewById(R.id.relativeLayoutCaptureMediaGuideline);
        cameraDoneLayout = cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowDoneButton();
        cameraDoneButton = cameraRowButtons.getButtonCaptureCameraRowDone();
        captureIcon =  cameraRowButtons.getImageViewButtonsCaptureCameraRowViewMediaGallery();
        mediaGalleryRow = cameraRowButtons.getRelativeLayoutButtonsCameraRowMediaGallery();
        specificationOptions = optionsRows.getRelativeLayoutOptionsCameraRowSpecification();
        specificationIcon = optionsRows.getImageViewOptionsCameraRowSpecification();
        recordChronometer = view.findViewById(R.id.chronometerRecordedTime);
        autoCueIcon = optionsRows.getImageViewOptionsCameraRowAutoCue();
        autoCueRow = optionsRows.getRelativeLayoutOptionsCameraRowAutoCue();

        startButton = cameraRowButtons.getButtonCaptureCameraRowStartRecord();
        capturePhotoButton =  cameraRowButtons.getButtonCaptureCameraRowCapturePhoto();
        pauseButton = cameraRowButtons.getButtonCaptureCameraRowPause();
        resumeButton = cameraRowButtons.getButtonCaptureCameraRowResume();
        stopRecordButton = cameraRowButtons.getButtonCaptureCameraRowStopRecord();
        audioIcon = optionsRows.getImageViewOptionsCameraRowSound();
        audioToggleLayout = optionsRows.getRelativeLayoutOptionsCameraRowAudio();
        autoCueScroll = view.findViewById(R.id.scrollViewCaptureMediaARAutoCue);
        autoCueText = view.findViewById(R.id.textViewCaptureMediaAutocueText);
        countdownLayout = view.findViewById(R.id.relativeLayoutCameraPrepareCountdown);
        countdownImageOne = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberThree);
        countdownImageTwo = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberTwo);
        countdownImageThree = view.findViewById(R.id.imageViewCameraPrepareCountdownNumberOne);

        keeper = view.findViewById(R.id.linearLayoutKeeper);
        pointer = view.findViewById(R.id.relativeLayoutCaptureMediaARPointer);
        addNewButton = view.findViewById(R.id.buttonCaptureMediaARAddNew);
        keepLeftLayout = view.findViewById(R.id.linearLayoutCaptureMediaKeepLeftButton);
        keepRightLayout = view.findViewById(R.id.linearLayoutCaptureMediaKeepRightButton);
        saveNewSpecificationButton = view.findViewById(R.id.buttonCaptureMediaARSaveNewSpecification);
        cancelAddNewSpecificationButton = view.findViewById(R.id.buttonCaptureMediaARCancelAddNewSpecification);
        specificationScroll = view.findViewById(R.id.scrollViewCaptureMediaARSpecification);
        dismissMenu = view.findViewById(R.id.relativeLayoutCaptureMediaARDismissMenuAR);
        flashTimeSwitch = view.findViewById(R.id.relativeLayoutCaptureVideoFlashTimeSwitch);
        divider = view.findViewById(R.id.relativeLayoutCaptureMediaARDivider);

        // The layout must contain an ArFragment with this id, or the cast and getArSceneView fail.
        // The scene view is cached here because recording and mirroring use it directly.
        arFragment = (ArFragment) getChildFragmentManager().findFragmentById(R.id.frameLayoutArFragment);
        arSceneView = arFragment.getArSceneView();
        // Audio capture starts from the static captureWithSound setting shared through the base
        // class.
        isAudioEnabled = CaptureMediaBaseFragment.captureWithSound;

        // The change-camera button is hidden on this screen.
        cameraRowButtons.getImageViewButtonsCaptureCameraRowChangeCamera().setVisibility(View.GONE);


        autoCueRow.setEnabled(true);
        setupAutoCue(optionsRows.getRelativeLayoutOptionsCameraRowAutoCue());
        // Integer division runs before the multiplication. A width of 1920 gives 1920 / 100 = 19,
        // then 19 * 33 = 627 px, not 633.6. The height works the same way with 32 percent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DeviceInfo.getScreenWidth() / 100 * 33, (DeviceInfo.getScreenHeight() / 100 * 32));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        pointer.setLayoutParams(params);


        autoCueRow.setOnClickListener(new ArAutoCueClickListener(this));

        RelativeLayout.LayoutParams levelIndicatorLayoutParams = (RelativeLayout.LayoutParams) levelIndicator.getLayoutParams();
        // The orientation listener moves the level indicator through these layout params. It is
        // enabled only if the device can report orientation.
        this.orientationListener = new ArCaptureOrientationListener(this, this.getContext(), levelIndicatorLayoutParams);

        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }

        androidx.activity.AppUtils.setTextSizeSp(recordChronometer, 18);

        ViewSizer.setRadius(menuArRows, 30.0f);

        // A value of RIGHT puts options on the left and capture buttons on the right, and LEFT
        // does the reverse. Any other value adds neither row, so both side columns stay empty.
        if (cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.RIGHT)) {
            keepLeftLayout.addView(optionsRows);
            keepRightLayout.addView(cameraRowButtons);
        } else if (cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
            keepLeftLayout.addView(cameraRowButtons);
            keepRightLayout.addView(optionsRows);
        }


        setupAudioToggle();

        recordChronometer.setOnChronometerTickListener(new ChronometerTickListener());
        startButton.setOnTouchListener(videoTouchListener);
        capturePhotoButton.setOnTouchListener(photoTouchListener);
        stopRecordButton.setOnClickListener(new ArStopVideoClickListener(this));
        mediaGalleryRow.setOnClickListener(new MediaGalleryClickListener(this));


        initSounds();

        // One row is added for each label saved in the history, in the order the history returns
        // them.
        for (String text : AugmentedFeatureHistory.getInstance().getAugmentedFeatures()) {
            addFeatureRow(text);
        }

        // Example: a width of 1920 gives 19 * 30 = 570 px. The show animation slides keeper from x
        // -570 to 0 and the hide animation slides it back, each in 200 ms.
        int translateX = DeviceInfo.getScreenWidth() / 100 * 30;

        keeperShowAnimator = ObjectAnimator.ofFloat(keeper, "x", -translateX, 0);
        keeperShowAnimator.setDuration(200);
        keeperShowAnimator.setInterpolator(new FastOutSlowInInterpolator());

        keeperHideAnimator = ObjectAnimator.ofFloat(keeper, "x", 0, -translateX);
        keeperHideAnimator.setDuration(200);
        keeperHideAnimator.setInterpolator(new FastOutSlowInInterpolator());
        // Only the hide animator has an end listener, so work tied to the list disappearing runs
        // after it has moved off screen.
        keeperHideAnimator.addListener(new KeeperHideListener(this));

        addNewButton.setOnClickListener(new CaptureMediaAddOptionClickListener(this));

        setupDoneListeners();

        specificationOptions.setOnClickListener(new CaptureMediaArMenuToggleListener(this));

        // With no saved labels the menu starts closed and any add-new state is cleared. Otherwise
        // it opens at once with the pressed icon.
        if (AugmentedFeatureHistory.getInstance().getAugmentedFeatures().size() == 0) {
            menuShown = false;
            menuArRows.setVisibility(View.GONE);
            specificationIcon.setBackgroundResource(R.mipmap.menu_ar);
            hideAddNewPanel();
        } else {
            SupportInfo.getInstance().logEvent("MenuAR showed automatically.");
            menuShown = true;
            menuArRows.setVisibility(View.VISIBLE);
            specificationIcon.setBackgroundResource(R.mipmap.menu_ar_pressed);

            // For LEFT the menu goes beside the right column and the add-new button is pinned to
            // the parent's right. The dismiss area loses its right alignment and keeper gets 80 px
            // of left padding.
            if(cameraControlPosition == CameraControlPosition.toInt(CameraControlPosition.LEFT)) {
                RelativeLayout.LayoutParams menuArRowsLayoutParams = (RelativeLayout.LayoutParams) menuArRows.getLayoutParams();
                menuArRowsLayoutParams.removeRule(RelativeLayout.RIGHT_OF);
                menuArRowsLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.linearLayoutCaptureMediaKeepRightButton);
                menuArRows.setLayoutParams(menuArRowsLayoutParams);

                RelativeLayout.LayoutParams addNewButtonLayoutParams = (RelativeLayout.LayoutParams) addNewButton.getLayoutParams();
                addNewButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                addNewButton.setLayoutParams(addNewButtonLayoutParams);


                RelativeLayout.LayoutParams saveNewSpecificationButtonLayoutParams = (RelativeLayout.LayoutParams) saveNewSpecificationButton.getLayoutParams();
                RelativeLayout.LayoutParams cancelAddNewSpecificationButtonLayoutParams = (RelativeLayout.LayoutParams) cancelAddNewSpecificationButton.getLayoutParams();
                RelativeLayout.LayoutParams dismissMenuLayoutParams = (RelativeLayout.LayoutParams) dismissMenu.getLayoutParams();

                dismissMenuLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                dismissMenu.setLayoutParams(dismissMenuLayoutParams);

                keeper.setPadding(80, 0, 15, 0);

                // Each of the two panel buttons is given the other's original layout params, so
                // their positions trade places in this layout.
                cancelAddNewSpecificationButton.setLayoutParams(saveNewSpecificationButtonLayoutParams);
                saveNewSpecificationButton.setLayoutParams(cancelAddNewSpecificationButtonLayoutParams);


                if(menuReversed == true) {
                    alignToSide(false, autoCueScroll);
                }
            }
            else {
                /* Align autocue if needed */
                alignToSide(true, autoCueScroll);
            }
        }

        dismissMenu.setOnClickListener(new CaptureMediaArDismissListener(this));


        // Starts the renderable build, scaled at 30 percent of screen width in dp per metre. For
        // 1920 that is 570 dp per metre, so a 570 dp wide layout becomes 1 m wide. The result goes
        // to RenderResultConsumer when ready.
        ViewRenderable.builder().setView(AppState.context, R.layout.layout_augmented_feature)
                .setSizer(new DpToMetersViewSizer(DeviceInfo.getScreenWidth() / 100 * 30))
                .build()
                .thenAccept(new RenderResultConsumer(this, 0));

        setRecordControlsEnabled(false);

        // Shows the last saved thumbnail, if one exists, so the gallery button is not blank on
        // entry.
        if(AppState.placeholderBitmap != null)
        {
            captureIcon.setImageBitmap(AppState.placeholderBitmap);

        }

        return view;
    }



    /**
     * Deals with a recording that is active when the screen is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();

        // When capture is not enabled, the chronometer and buttons return to idle and the
        // recording is discarded. Otherwise it is paused, or finished and stored when pausing is
        // unsupported.
        if(!this.isCaptureEnabled)
        {
            recordChronometer.stop();
            recordChronometer.setBase(SystemClock.elapsedRealtime());
            flashTimeSwitch.setVisibility(View.INVISIBLE);
            pausedElapsedMillis = 0;
            isRecording = false;

            cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
            cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowDoneButton().setVisibility(View.VISIBLE);
            cameraRowButtons.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.VISIBLE);
            cameraRowButtons.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
            cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.GONE);
            cameraRowButtons.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);

            startButton.setEnabled(true);
            discardRecording();
        }
        else {

            if(isPauseAvailable)
            {
                super.showResumeControls();
                pauseRecording();
            }
            else {

                // Without pause support the clip is finalised now rather than left open while the
                // screen is away.
                onCountdownFinished();
            }
        }
    }

    /**
     * Hides the app's top bar and bottom navigation each time the screen returns, keeping the
     * capture view full screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AppState.topAppBar.setVisibility(View.GONE);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
    }

    /**
     * Starts or resumes recording. The base class sets up the recorder with the current audio
     * choice, then the recorder is prepared and started and the scene is mirrored into it. On
     * failure the chunk is dropped and the resume controls are shown again.
     */
    @Override
    public final void showPauseControls() {
        super.showPauseControls();
        super.startRecording(isAudioEnabled);
        new AutoHideTimer(this).start();

        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            // MediaRecorder hands out its input surface only after prepare, because the video
            // source is SURFACE. The surface is then filled with the scene at the configured video
            // width and height.
            mirrorSurface = mediaRecorder.getSurface();
            // Mirror the SceneView onto the MediaRecorder's surface.
            arSceneView.startMirroringToSurface(mirrorSurface, 0, 0, CameraResolutions.getVideoWidth(), CameraResolutions.getVideoHeight());
        } catch (IllegalStateException | IOException e) {
            // If start fails, mirroring never begins and mirrorSurface may still be null, which
            // stopRecording tolerates. The chunk is dropped and the recording stays paused.
            AppUtils.reportError(e, "Media recorder could not be started.");
            dropFailedChunk();
            showResumeControls();
        }
    }



    /**
     * Finalises the clip and returns the screen to idle. A paused recording is not stopped again
     * here. It finishes with the media stored, the thumbnail taken from the first video path, and
     * leftover timers cancelled.
     */
    @Override
    public final void onCountdownFinished()
    {
        SupportInfo.getInstance().logEvent("onStopRecording clicked.");
        if(!this.isPaused )
        {
            stopRecording ();
        }


        // When an existing media item is being edited, the gallery row is made unclickable.
        if (CaptureMediaBaseFragment.editingMedia != null) {
            mediaGalleryRow.setEnabled(false);
            mediaGalleryRow.setClickable(false);
        }

        // Replaces a clip during editing by moving the newest path into the slot being
        // re-recorded. Example: paths [a, b, c, d] with previousIndex 1 gives [a, d, c]. This
        // needs editingMedia to be set whenever previousIndex is not -1.
        if (CaptureMediaBaseFragment.previousIndex != -1) {
            String tempVideoPath = CaptureMediaBaseFragment.editingMedia.videoFilesPaths.remove(CaptureMediaBaseFragment.editingMedia.videoFilesPaths.size() - 1);
            CaptureMediaBaseFragment.editingMedia.videoFilesPaths.set(CaptureMediaBaseFragment.previousIndex, tempVideoPath);
        }


        // Resets the elapsed time and clears pausedElapsedMillis so the next recording starts its
        // chronometer from zero.
        recordChronometer.stop();
        recordChronometer.setBase(SystemClock.elapsedRealtime());
        flashTimeSwitch.setVisibility(View.INVISIBLE);
        pausedElapsedMillis = 0;
        pauseAutoCue();
        autoCueEnabled = false;

        cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
        cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowDoneButton().setVisibility(View.VISIBLE);
        cameraRowButtons.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.VISIBLE);
        cameraRowButtons.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
        cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.GONE);
        cameraRowButtons.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);

        // Same count rule as onVideoButtonPressed: below the limit the start button comes back at
        // full alpha, and at the limit it stays dimmed and disabled.
        if (countVideos() < maxVideoCount()) {
            startButton.setEnabled(true);
            startButton.setAlpha(1f);
        } else {
            startButton.setEnabled(false);
            startButton.setAlpha(0.5f);
        }


        isPaused = false;
        audioToggleLayout.setEnabled(true);
        audioIcon.setAlpha(1f);


        mediaGalleryRow.setEnabled(true);
        isRecording = false;



        // Only new captures are added as media. An edited item already exists, so it just has its
        // paths changed above.
        if (CaptureMediaBaseFragment.editingMedia == null) {
            SupportInfo.getInstance().logEvent("Adding video media for event: "+androidx.activity.AppUtils.getCurrentEvent());
            currentMedia.isARMedia = true;
            // Marked as having AR content whenever the label history is non-empty, whether or not
            // any label was placed during recording.
            currentMedia.isARAdded = AugmentedFeatureHistory.getInstance().getAugmentedFeatures().size() != 0;
            currentMedia.hasSound = isAudioEnabled;
            androidx.activity.AppUtils.addMedia(currentMedia);
        }



        // Requires currentMedia to have at least one video path. The first clip's thumbnail
        // becomes the gallery icon and is kept in AppState for the next screen entry.
        Bitmap thumbnailBitmap = MediaUtils.createThumbnail(currentMedia.videoFilesPaths.get(0));
        captureIcon.setImageBitmap(thumbnailBitmap);
        capturedBitmap = thumbnailBitmap;
        cameraRowButtons.getButtonCaptureCameraRowDone().setBackgroundResource(R.drawable.custom_thumb);
        cameraDoneButton.setText(MainLabels.getDone());
        cameraDoneButton.setTextColor(Color.BLACK);
        AppState.placeholderBitmap = thumbnailBitmap;


        // Only timers that still have time left are cancelled. Clearing the list afterwards drops
        // them all, so the next recording starts with no old timers.
        for(IntervalTimer timer : timers) {
            if (timer != null) {
                if(timer.remainingMillis > 0) {
                    timer.cancel();
                }
            }
        }
        timers.clear();
    }



    /**
     * Creates a new recorder for video only, with its video source set to SURFACE so frames come
     * from the mirrored scene. The video source is set before the base encoder setup, and the
     * frame size is set after it.
     */
    @Override
    public final void configureVideoOnly() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        configureVideoEncoder();
        mediaRecorder.setVideoSize(CameraResolutions.getVideoWidth(), CameraResolutions.getVideoHeight());
    }

    /**
     * Same recorder setup as configureVideoOnly, but the base audio-encoder setup runs in place of
     * the video-only one. The output size again matches the width and height used for mirroring.
     */
    @Override
    public final void configureAudioEncoder() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        super.configureAudioEncoder();
        mediaRecorder.setVideoSize(CameraResolutions.getVideoWidth(), CameraResolutions.getVideoHeight());
    }
}
