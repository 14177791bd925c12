/*
 * Exercises the AR capture screen: reaching it from the media screen's AR tile, recording video
 * with sound turned off, getting through a busy recorder across pause and resume, taking a photo,
 * the per-target photo limit, the left-hand menu layout, and adding, capping and placing labels in
 * the scene. arCapture is the shared way in; recording reuses CaptureMediaFragmentTest's record
 * helper and its BusyRecorder shadow, whose static busy flag each test sets and clears around the
 * calls it wants to fail. Results are read from AppUtils' current media list, the fragment's own
 * fields and Robolectric's recorder shadow.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.widget.EditText;

import androidx.activity.AppUtils;
import androidx.test.platform.app.InstrumentationRegistry;

import app.media.AugmentedFeatureHistory;
import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.widgets.model_layouts.SummaryInfoRow;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

public class CaptureMediaARFragmentTest extends AppTest {
    /** Opens the AR screen from the media screen's AR tile, answering Yes to recording sound. */
    static CaptureMediaARFragment arCapture(MainActivity main, int targetTile) {
        MediaFragment media = openMedia(main, targetTile);
        tap(media.augmentedOptionsBox);
        // The sound question is held by the media fragment as voice_record_dialog; tapping its
        // positive button is what opens the AR screen.
        tap(media.voice_record_dialog.positiveButton);
        return at(CaptureMediaARFragment.class);
    }

    @Test
    public void recordArVideoWithSoundTurnedOff() {
        MainActivity main = signIn();
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        // Toggling audio before start turns sound off, so the recorder's audio source must not be
        // the microphone.
        tap(ar.audioToggleLayout);
        tap(ar.startButton);
        idleFor(3800);
        ShadowMediaRecorder recorder = shadowOf(ar.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.VideoSource.SURFACE, recorder.getVideoSource());
        assertFalse(recorder.getAudioSource() == MediaRecorder.AudioSource.MIC);
        // Video comes from a SURFACE source, and the fragment's mirrorSurface is that recorder's
        // own input surface.
        assertSame(ar.mediaRecorder.getSurface(), ar.mirrorSurface);
        idleFor(4100);
        tap(ar.stopRecordButton);

        // Stopping releases the mirror surface and adds one video (mediaType 2) marked as AR media
        // and without sound.
        assertNull(ar.mirrorSurface);
        assertEquals(1, AppUtils.getCurrentMediaList().size());
        assertEquals(2, AppUtils.getCurrentMediaList().get(0).mediaType);
        assertTrue(AppUtils.getCurrentMediaList().get(0).isARMedia);
        assertFalse(AppUtils.getCurrentMediaList().get(0).hasSound);
    }

    @Test
    @Config(shadows = CaptureMediaFragmentTest.BusyRecorder.class)
    public void busyRecorderLeavesNoBrokenArRecording() {
        MainActivity main = signIn();
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        CaptureMediaFragmentTest.BusyRecorder.busy = true;
        CaptureMediaFragmentTest.record(ar);
        // A failed start leaves isRecording false rather than a half-started recording.
        assertFalse(ar.isRecording);
        CaptureMediaFragmentTest.BusyRecorder.busy = false;
        CaptureMediaFragmentTest.record(ar);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // the app sent away pauses the recording
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        CaptureMediaFragmentTest.BusyRecorder.busy = true;
        tap(ar.resumeButton); // stays paused
        CaptureMediaFragmentTest.BusyRecorder.busy = false;
        tap(ar.stopRecordButton);

        // Only the segment recorded before the pause reaches the list: one media item holding one
        // video file path, with the failed resume adding none.
        assertEquals(1, AppUtils.getCurrentMediaList().size());
        assertEquals(1, AppUtils.getCurrentMediaList().get(0).videoFilesPaths.size());
    }

    @Test
    public void leftMenuKeepsSaveAndCancelInPlace() {
        MainActivity main = signIn();
        Preferences.putInt("selected_camera_control_position", 1); // left, as the Settings screen stores it
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        // Opening, adding and closing twice checks that Save stays left of Cancel when the menu is
        // reopened, not only the first time.
        for (int i = 0; i < 2; i++) {
            tap(ar.specificationOptions); // open
            tap(ar.addNewButton);
            assertTrue(ar.saveNewSpecificationButton.getLeft() < ar.cancelAddNewSpecificationButton.getLeft());
            tap(ar.specificationOptions); // close
        }
    }

    @Test
    public void takeArPhoto() {
        MainActivity main = signIn();
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        CaptureMediaFragmentTest.record(ar);
        tap(ar.capturePhotoButton);
        // The photo is saved after the tap returns, so the test waits until the list holds it.
        waitFor(() -> AppUtils.getCurrentMediaList().size() == 1);

        // mediaUri holds a URI string; its path part is the saved file.
        File photo = new File(android.net.Uri.parse(AppUtils.getCurrentMediaList().get(0).mediaUri).getPath());
        assertEquals(1, AppUtils.getCurrentMediaList().get(0).mediaType);
        assertTrue(photo.getName().endsWith(".jpg"));
        // The saved file is decoded to check that the photo was written at a width of 1920.
        assertEquals(1920, BitmapFactory.decodeFile(photo.getPath()).getWidth());
    }

    @Test
    public void arPhotoLimitHolds() {
        MainActivity main = signIn();
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetPublishMedia);
        CaptureMediaFragmentTest.record(ar);
        tap(ar.capturePhotoButton); // no photos for publishing
        idleFor(1000);

        // The button ends up disabled and no media item is added.
        assertFalse(ar.capturePhotoButton.isEnabled());
        assertTrue(AppUtils.getCurrentMediaList().isEmpty());
        assertEquals(0, CaptureMediaFragmentTest.capturedFiles(main).length); // the recorder stand-in writes no video file
    }

    @Test
    public void manageArLabels() {
        MainActivity main = signIn();
        CaptureMediaARFragment ar = arCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        tap(ar.specificationOptions);
        // Saving 16 labels leaves 15 in the history with the oldest dropped, so label 1 is gone
        // and LABEL 2 comes first; the stored text is upper-cased.
        for (int i = 1; i <= 16; i++) {
            tap(ar.addNewButton);
            ((EditText) ar.keeper.getChildAt(ar.keeper.getChildCount() - 1)).setText("label " + i);
            tap(ar.saveNewSpecificationButton);
        }
        List<String> recent = AugmentedFeatureHistory.getInstance().getAugmentedFeatures();
        assertEquals(15, recent.size());
        assertEquals("LABEL 2", recent.get(0));
        // Lower-case "label 16" matches the stored "LABEL 16", so the save is refused with a
        // toast.
        tap(ar.addNewButton);
        ((EditText) ar.keeper.getChildAt(ar.keeper.getChildCount() - 1)).setText("label 16");
        tap(ar.saveNewSpecificationButton);
        assertEquals("Option already exist!", ShadowToast.getTextOfLatestToast());
        tap(ar.cancelAddNewSpecificationButton);

        // Child 15 of keeper is the row for the sixteenth label.
        SummaryInfoRow row = (SummaryInfoRow) ar.keeper.getChildAt(15);
        assertEquals("LABEL 16", row.getSpecificationText().getText().toString());
        // The first tap places one anchor node, kept as the row's tag and added to the scene at
        // (0.03, -0.07, -0.7), and switches the row's image to the check sign.
        tap(row);
        assertEquals(1, ar.anchorNodes.size());
        assertSame(row.getTag(), ar.anchorNodes.get(0));
        assertTrue(ar.arSceneView.getScene().getChildren().contains(ar.anchorNodes.get(0)));
        assertArrayEquals(new float[] {0.03f, -0.07f, -0.7f}, ar.anchorNodes.get(0).getAnchor().getPose().getTranslation(), 1e-6f);
        assertEquals(R.mipmap.check_sign, shadowOf(row.image.getDrawable()).getCreatedFromResId());
        // A second tap removes the anchor from both the list and the scene.
        tap(row);
        assertTrue(ar.anchorNodes.isEmpty());
        assertTrue(ar.arSceneView.getScene().getChildren().isEmpty());
        // The renderable is kept before the third tap places the label again; clicking its view
        // then removes the anchor just as tapping the row does.
        ViewRenderable label = ar.augmentedFeatureRenderable;
        tap(row);
        label.getView().performClick(); // the label in the scene, which no window holds
        assertTrue(ar.anchorNodes.isEmpty());
    }
}
