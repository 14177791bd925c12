/*
 * Drives the camera screen through Robolectric to check photos, video recording, parts added from
 * the editor and the camera controls. Custom shadows stand in for the device: a surface whose
 * frame size the test can change, a camera whose preview restart can be made to fail once, and a
 * recorder that can refuse to start. The static helpers open the screen and fire the surface
 * callbacks, since that is what opens the camera; recording helpers then wait out fixed delays on
 * the idle clock. Failure switches are static flags: tests set them and check results against the
 * media list and the files on disk.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.DeviceInfo;
import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = AppTest.DeviceCamera.class)
public class CaptureMediaFragmentTest extends AppTest {
    /** The device's preview surface, which has a frame (Robolectric's holder gives none); video views keep theirs. */
    @Implements(SurfaceView.class)
    public static class DeviceSurface extends ShadowSurfaceView {
        /**
         * Mutable, so a test can empty it or resize it to act out a surface that has no size yet.
         */
        final Rect frame = new Rect(0, 0, 640, 480);
        /**
         * The holder overrides only getSurfaceFrame, returning the shared frame, so any change to
         * frame is seen the next time the fragment reads the surface size.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Rect getSurfaceFrame() {
                return frame;
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Override
        public FakeSurfaceHolder getFakeSurfaceHolder() {
            return holder;
        }
    }

    /** The device's camera, whose preview once fails to restart after a picture, as a busy one's can. */
    @Implements(Camera.class)
    public static class PreviewFailsOnce extends DeviceCamera {
        /**
         * Static because the shadowed Camera instance is made inside the fragment; the test flips
         * the flag and it clears itself after one throw.
         */
        static boolean fail;

        @Override
        @Implementation
        protected void startPreview() {
            if (fail) {
                fail = false;
                throw new RuntimeException("startPreview failed");
            }
            super.startPreview();
        }
    }

    /** The device's recorder, which cannot start while another app holds the camera. */
    @Implements(MediaRecorder.class)
    public static class BusyRecorder extends ShadowMediaRecorder {
        /**
         * Static for the same reason as PreviewFailsOnce.fail; unlike that flag it stays set until
         * the test clears it, so every start throws meanwhile.
         */
        static boolean busy;

        @Override
        @Implementation
        protected void start() {
            if (busy) {
                throw new IllegalStateException("camera in use");
            }
            super.start();
        }
    }

    /** Waits for the camera screen and lets the system create its preview surface, which opens the camera. */
    static CaptureMediaFragment cameraScreen() {
        CaptureMediaFragment capture = at(CaptureMediaFragment.class);
        // Robolectric never creates the surface itself, so each registered callback gets
        // surfaceCreated by hand; without this the camera stays closed.
        for (SurfaceHolder.Callback callback : shadowOf(capture.surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(capture.surfaceHolder);
        }
        return capture;
    }

    /** Opens the camera screen in video mode from the target tile. */
    static CaptureMediaFragment videoCapture(MainActivity main, int targetTile) {
        tap(openMedia(main, targetTile).shootVideoBox);
        return cameraScreen();
    }

    /** Records a video in two parts on the given target, opens it in the editor and taps add part: the camera screen for the new part. */
    static CaptureMediaFragment partAddedInEditor(MainActivity main, int targetTile) {
        CaptureMediaFragment capture = videoCapture(main, targetTile);
        record(capture);
        tap(capture.pauseButton);
        tap(capture.resumeButton);
        // Waits out the part's four-second lock on the controls before stop can act.
        idleFor(4100);
        tap(capture.stopRecordButton);
        tap(capture.cameraDoneButton);
        tap(at(VideoEditorFragment.class).addNewChunkWrapper);
        return cameraScreen();
    }

    /** The photos and videos taken, in the order taken. */
    static File[] capturedFiles(MainActivity main) {
        // File's natural order compares path names, so the sort follows the digits in the names,
        // which is the order the files were taken.
        File[] files = new File(main.getExternalFilesDir(Environment.DIRECTORY_DCIM), "captured_video1st").listFiles();
        Arrays.sort(files);
        return files;
    }

    /** Taps record and waits out the countdown and the four seconds before the controls answer. */
    static void record(CaptureMediaBaseFragment capture) {
        tap(capture.startButton);
        // 3800 ms covers the countdown and 4100 ms the wait before pause or stop respond; the
        // total is 7900 ms.
        idleFor(3800 + 4100);
    }

    static Media media(int index) {
        return AppUtils.getCurrentMediaList().get(index);
    }

    @Test
    public void takePhoto() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = cameraScreen();
        // Set after the screen opens and before either tap, so both captures return this 1280x960
        // picture.
        DeviceCamera.jpeg = picture(1280, 960, "");
        tap(capture.capturePhotoButton);
        // Set between the two taps, so only the second photo goes through the timestamp path.
        Preferences.putBoolean("is_photo_timestamp_available", true); // as the Settings screen's switch stores it
        tap(capture.capturePhotoButton);

        File[] photos = capturedFiles(main);
        assertEquals(2, photos.length);
        for (int i = 0; i < 2; i++) {
            assertTrue(photos[i].getName().matches("AV-" + main.getString(R.string.version_file_code) + "-[-0-9]+\\.jpg"));
            Bitmap saved = BitmapFactory.decodeFile(photos[i].getPath());
            // Both files come out 1920x1080 even though the camera returned 1280x960.
            assertEquals(1920, saved.getWidth());
            assertEquals(1080, saved.getHeight());
            assertEquals(1, media(i).mediaType);
            assertEquals("file://" + photos[i].getPath(), media(i).mediaUri);
            assertTrue(Preferences.getString("offline_event_data_list").contains(photos[i].getName()));
        }
        // The stamped copy is kept and saved at quality 90 (Robolectric's canvas leaves drawn text off the bitmap).
        assertTrue(shadowOf(AppState.placeholderBitmap).getDescription().contains("JPEG with quality 90"));
        // No photo read back is left open.
        String folder = photos[0].getParentFile().getCanonicalPath();
        // Every entry under /proc/self/fd is an open descriptor of this process; its canonical
        // path is the file it points at, so a match inside the photo folder means a stream left
        // open.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertFalse(fd.getCanonicalPath().startsWith(folder));
        }
    }

    @Test
    @Config(shadows = {DeviceSurface.class, PreviewFailsOnce.class})
    public void photoAndFocusWorkAfterACameraFailure() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = cameraScreen();
        DeviceCamera.jpeg = picture(1920, 1080, "");
        // Set only once the preview is running, so the first capture's restart throws and the
        // second tap checks that the screen recovers.
        PreviewFailsOnce.fail = true;
        tap(capture.capturePhotoButton);
        tap(capture.capturePhotoButton);
        // Two taps with one failed restart must leave exactly one photo, not a half-saved entry.
        assertEquals(1, AppUtils.getCurrentMediaList().size());

        DeviceSurface surface = Shadow.extract(capture.surfaceView);
        // The empty frame has zero width and height, so this tap must be handled without setting a
        // focus area from a division by zero.
        surface.frame.setEmpty(); // a tap before the surface has its size
        capture.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 240, 0));
        surface.frame.set(0, 0, 640, 480);
        capture.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 240, 0));
        // The expected rectangle comes from a tap at the centre of the 640x480 frame; it matches
        // the one in cameraControls.
        assertEquals(new Rect(-313, -417, 312, 416), capture.camera.getParameters().getFocusAreas().get(0).rect);
    }

    @Test
    public void backgroundRemovalPhotoKeepsLineHeight() throws Exception {
        MainActivity main = signIn();
        tap(openMedia(main, R.id.boxWithCounterTargetSendToCustomer).takePhotoBox);
        CaptureMediaFragment capture = cameraScreen();
        tap(capture.optionsRow.getRelativeLayoutOptionsCameraHorizontalLine());
        assertEquals(View.VISIBLE, capture.rangeMarker.getVisibility());
        int height = capture.surfaceView.getHeight();
        // The surface sits centred on the screen, so half the leftover height (integer division)
        // is added to 3/8 of the surface height. For example, an 800 px screen and a 480 px
        // surface give 160 + 180 = 340.
        float threeEighths = (DeviceInfo.getScreenHeight() - height) / 2 + height * 3 / 8f;
        capture.fullScreenViewer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, threeEighths, 0));
        DeviceCamera.jpeg = picture(1920, 1080, "");
        tap(capture.capturePhotoButton);

        assertTrue(media(0).isRemoveBackgroundEnabled);
        // The drag at 3/8 of the surface height is stored as 37.5 percent, with no tolerance.
        assertEquals(37.5f, media(0).removeBackgroundLinePercent, 0f);
    }

    @Test
    public void recordVideoWithAndWithoutSound() {
        MainActivity main = signIn();
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        // Marks the countdown sound as loaded; otherwise the pool has nothing to play and
        // wasResourcePlayed would be false.
        shadowOf(capture.soundPool).notifyResourceLoaded(R.raw.camera_countdown, true);
        tap(capture.startButton);
        idleFor(1000);
        assertTrue(capture.countdownImageOne.isShown());
        assertTrue(shadowOf(capture.soundPool).wasResourcePlayed(R.raw.camera_countdown));
        idleFor(1000);
        assertTrue(capture.countdownImageTwo.isShown());
        idleFor(1000);
        assertTrue(capture.countdownImageThree.isShown());
        // Countdown images appear at 1 s, 2 s and 3 s; by 3.9 s the recorder must already be
        // running.
        idleFor(900);
        ShadowMediaRecorder recorder = shadowOf(capture.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        // The recorder writes straight to the first part path of the current media.
        assertEquals(capture.currentMedia.videoFilesPaths.get(0), recorder.getOutputPath());
        idleFor(4100);
        tap(capture.stopRecordButton);
        // Turning sound off between recordings only affects the next one; media(0) keeps its
        // sound.
        tap(capture.audioToggleLayout);
        record(capture);
        assertFalse(shadowOf(capture.mediaRecorder).getAudioSource() == MediaRecorder.AudioSource.MIC);
        tap(capture.stopRecordButton);

        assertEquals(2, AppUtils.getCurrentMediaList().size());
        assertEquals(2, media(0).mediaType);
        assertTrue(media(0).hasSound);
        assertFalse(media(1).hasSound);
        assertTrue(Preferences.getString("offline_event_data_list").contains(media(1).videoFilesPaths.get(0)));
    }

    @Test
    public void publishLimitsPhotosVideosAndTime() {
        MainActivity main = signIn();
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetPublishMedia);
        tap(capture.startButton);
        idleFor(3800);
        tap(capture.capturePhotoButton); // no photos for publishing
        assertFalse(capture.capturePhotoButton.isEnabled());
        // The publish limit is two minutes, so 60,010 ms after recording starts, 60 seconds remain
        // and the warning toast has appeared.
        idleFor(120000 - 60000 + 10);
        assertEquals("60 " + MainLabels.getSecondsRemaining(), ShadowToast.getTextOfLatestToast());
        assertTrue(capture.isRecording);
        // Another minute reaches zero, so the recording stops itself and is saved as the only
        // video.
        idleFor(60000);
        assertEquals("0 " + MainLabels.getSecondsRemaining(), ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isRecording);
        assertEquals(1, AppUtils.getCurrentMediaList().size());
        // With one video already taken for publishing, the countdown passes and recording does not
        // start.
        tap(capture.startButton); // one video for publishing
        idleFor(3800);
        assertFalse(capture.isRecording);
    }

    @Test
    public void pauseAndResumeAddParts() {
        MainActivity main = signIn();
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        long start = SystemClock.elapsedRealtime();
        record(capture);
        // The first video is stopped well before its two-minute limit; the second recording must
        // not inherit that timer.
        tap(capture.stopRecordButton); // stopped early: its time limit must not come back
        record(capture);
        tap(capture.pauseButton);
        // Pause releases the recorder entirely and resume builds a new one, so each resume opens a
        // new part file.
        assertNull(capture.mediaRecorder);
        tap(capture.resumeButton);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(capture.mediaRecorder).getState());
        // Idles until 121 s after the first video began, which is past its limit; the second video
        // must still be recording.
        idleFor(start + 121000 - SystemClock.elapsedRealtime());
        assertTrue(capture.isRecording);
        tap(capture.stopRecordButton);

        assertEquals(2, AppUtils.getCurrentMediaList().size());
        // The pause and resume split the second video into two part files.
        assertEquals(2, media(1).videoFilesPaths.size());
        tap(capture.cameraDoneButton);
        at(VideoEditorFragment.class);
    }

    @Test
    @Config(shadows = BusyRecorder.class)
    public void busyRecorderLeavesNoBrokenRecording() {
        MainActivity main = signIn();
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        BusyRecorder.busy = true;
        // With the recorder refusing to start, the countdown ends without a recording and no media
        // is added.
        record(capture);
        assertFalse(capture.isRecording);
        BusyRecorder.busy = false;
        record(capture);
        tap(capture.pauseButton);
        BusyRecorder.busy = true;
        // A refused resume keeps the paused state instead of leaving a recorder that never
        // started.
        tap(capture.resumeButton); // stays paused
        BusyRecorder.busy = false;
        tap(capture.stopRecordButton);

        assertEquals(1, AppUtils.getCurrentMediaList().size());
        // Only the part recorded before the pause is kept, and it is the path the media's URI
        // points at.
        assertEquals(Arrays.asList(Uri.parse(media(0).mediaUri).getPath()), media(0).videoFilesPaths);
    }

    @Test
    public void editorAddsAndReRecordsParts() {
        MainActivity main = signIn();
        CaptureMediaFragment capture = partAddedInEditor(main, R.id.boxWithCounterTargetSendToCustomer);
        Media video = media(0);
        // The audio switch is hidden when adding to an existing video, whose sound was set by its
        // first part.
        assertFalse(capture.audioToggleLayout.isShown());
        record(capture);
        tap(capture.stopRecordButton);
        assertEquals(3, video.videoFilesPaths.size());
        String first = video.videoFilesPaths.get(0);
        String added = video.videoFilesPaths.get(2);
        tap(capture.cameraDoneButton);
        // Re-recording replaces a part in place: the count stays at 3, the old first path is gone
        // and the added part keeps index 2.
        tap(at(VideoEditorFragment.class).chunksLayout.getChildAt(1).findViewById(R.id.relativeLayoutVideoChunkReRecord));
        capture = cameraScreen();
        record(capture);
        tap(capture.stopRecordButton);

        assertEquals(1, AppUtils.getCurrentMediaList().size());
        assertEquals(3, video.videoFilesPaths.size());
        assertFalse(video.videoFilesPaths.contains(first));
        assertEquals(added, video.videoFilesPaths.get(2));
    }

    @Test
    public void stockPartAddedInEditorKeepsStockTimeLimit() {
        // Sets StockMaxVideoCount to 2 on the first seeded centre before signIn so it is in effect
        // from the start.
        server.seed().getAsJsonArray("centres").get(0).getAsJsonObject().getAsJsonObject("Parameters").addProperty("StockMaxVideoCount", 2);
        MainActivity main = signIn();
        CaptureMediaFragment capture = partAddedInEditor(main, R.id.boxWithCounterTargetSendToStockMaster);
        record(capture);
        // One minute is Stock's limit, so the added part must already have stopped, though the
        // other target's two-minute limit would let it run.
        idleFor(60000); // past Stock's minute, well short of the other target's two

        assertFalse(capture.isRecording);
    }

    @Test
    @Config(shadows = DeviceSurface.class)
    public void cameraControls() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a back camera with id 0 and a front camera with id 1, which the switch button
        // alternates between.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        MainActivity main = signIn();
        Preferences.putInt("selected_camera_control_position", 1); // left, as the Settings screen stores it
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        assertEquals(capture.keepLeftButtonsLayout, capture.captureButtonsRow.getParent());

        tap(capture.changeCameraButton);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The flash option is hidden for the front camera and comes back once the back camera is
        // open again.
        assertFalse(capture.lightningOption.isShown());
        tap(capture.changeCameraButton);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        tap(capture.lightningOption);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, capture.camera.getParameters().getFlashMode());
        tap(capture.zoomPlusZone);
        // One tap on the plus zone raises the camera zoom by one step and moves the seek bar to
        // match.
        assertEquals(1, capture.camera.getParameters().getZoom());
        assertEquals(1, capture.zoomSeekBar.getProgress());
        capture.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 320, 240, 0));
        assertEquals(new Rect(-313, -417, 312, 416), capture.camera.getParameters().getFocusAreas().get(0).rect);
        assertEquals(Camera.Parameters.FOCUS_MODE_AUTO, capture.camera.getParameters().getFocusMode());
        // A successful focus keeps auto mode; 8100 ms later the camera must be back to continuous
        // video focus.
        shadowOf(capture.camera).invokeAutoFocusCallback(true, capture.camera);
        idleFor(8100);
        assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO, capture.camera.getParameters().getFocusMode());
        capture.orientationListener.onOrientationChanged(100);
        float density = main.getResources().getDisplayMetrics().density;
        // The 100-degree reading is split into 90 and 10, each scaled by density and truncated on
        // its own, so the sum can be one pixel off (int)(100 * density).
        assertEquals((int) (90 * density) + (int) (10 * density), ((RelativeLayout.LayoutParams) capture.levelIndicator.getLayoutParams()).leftMargin);
    }

    @Test
    public void autoCueScrollsCentreScript() {
        MainActivity main = signIn();
        Preferences.putFloat("selected_auto_cue_speed", 2f); // as the Settings screen stores them
        Preferences.putFloat("selected_auto_cue_text_size", 12f);
        CaptureMediaFragment capture = videoCapture(main, R.id.boxWithCounterTargetSendToCustomer);
        assertEquals("Hello, here is the video of your car.", capture.autoCueText.getText().toString());
        // The stored size of 12 shows as 24 sp, so the expected size is 24 times scaledDensity.
        assertEquals(24f * main.getResources().getDisplayMetrics().scaledDensity, capture.autoCueText.getTextSize(), 0.01f);
        ShadowChoreographer.setPaused(true); // frames at their own pace, so the cue's timer keeps its period
        tap(capture.autoCueRow);
        assertTrue(capture.autoCueScroll.isShown());
        // Twenty steps of 15 ms make 300 ms of scrolling.
        for (int i = 0; i < 20; i++) {
            idleFor(15);
        }
        // The tolerance of one pixel allows for a timer tick falling on either side of the last
        // step.
        assertEquals(20, capture.autoCueScroll.getScrollY(), 1); // a pixel every 15 ms at twice the speed
        tap(capture.autoCueRow);
        assertFalse(capture.autoCueScroll.isShown());
    }
}
