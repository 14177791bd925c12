/*
 * Starts an AR video recording after the countdown. It clears pending handler work, hides the
 * countdown views, configures the fragment's media recorder with or without audio, and then
 * prepares and starts it. After a successful start it resets the chronometer and the paused time,
 * and mirrors the AR scene into the recorder's input surface at the configured video size. It also
 * turns the record controls back on after four seconds and schedules a countdown from the maximum
 * video time. If prepare or start throws, the chunk is dropped and the controls shown before
 * recording are restored.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import app.main.AppUtils;
import app.main.MediaUtils;
import app.media.CameraResolutions;
import app.view.IntervalTimer;

/**
 * Prepares and starts the media recorder for an AR capture.
 */
public final class CaptureStartRunnable implements Runnable {

    public final CaptureMediaARFragment captureMediaARFragment;

    public CaptureStartRunnable(final CaptureMediaARFragment captureMediaARFragment){
        this.captureMediaARFragment = captureMediaARFragment;
    }

    /**
     * Hide the countdown, configure the recorder with or without audio, then start recording,
     * mirror the AR scene to the recorder surface and schedule the maximum video time countdown.
     */
    @Override
    public void run() {
        // Passing null removes every pending callback and message on this handler, so no step
        // queued earlier can run once recording has begun.
        captureMediaARFragment.handler.removeCallbacksAndMessages(null);
        captureMediaARFragment.countdownImageThree.setVisibility(View.GONE);
        captureMediaARFragment.countdownLayout.setVisibility(View.GONE);
        captureMediaARFragment.cameraRowButtons.getButtonCaptureCameraRowCapturePhoto().setVisibility(View.VISIBLE);

        final boolean captureAudioExpected = captureMediaARFragment.isAudioEnabled;

        captureMediaARFragment.isRecording = true;
        // The encoder settings and the output file must be in place before prepare() below,
        // because MediaRecorder accepts no configuration after it is prepared.
        if(captureAudioExpected) captureMediaARFragment.configureAudioEncoder();
        else captureMediaARFragment.configureVideoOnly();
        captureMediaARFragment.prepareVideoFile();

        captureMediaARFragment
                .pauseButton
                .setOnClickListener(captureMediaARFragment.pauseClickListener);

        captureMediaARFragment
                .resumeButton
                .setOnClickListener(captureMediaARFragment.resumeClickListener);

        captureMediaARFragment.isRecording = true;
        try {
            // prepare() must come before start(). Either call can throw IllegalStateException, and
            // prepare() can throw IOException; the catch at the end handles both.
            captureMediaARFragment.mediaRecorder.prepare();
            captureMediaARFragment.mediaRecorder.start();
            captureMediaARFragment.flashTimeSwitch.setVisibility(View.VISIBLE);
            // The chronometer counts from now, and pausedElapsedMillis is set to zero so paused
            // time from an earlier recording is not added to this one.
            captureMediaARFragment.recordChronometer.setBase(SystemClock.elapsedRealtime());
            captureMediaARFragment.recordChronometer.start();
            captureMediaARFragment.pausedElapsedMillis = 0;
            if (captureMediaARFragment.maxPhotoCount() > 0) {
            }
            // The recorder's surface is taken only after prepare(). The AR view then draws into it
            // from offset 0,0 at the configured video width and height.
            captureMediaARFragment.mirrorSurface = captureMediaARFragment.mediaRecorder.getSurface();
            captureMediaARFragment.arSceneView.startMirroringToSurface(
                    captureMediaARFragment.mirrorSurface,
                    0,
                    0,
                    CameraResolutions.getVideoWidth(),
                    CameraResolutions.getVideoHeight()
            );
            // Re-enable the record controls after four seconds.
            final IntervalTimer timer = new IntervalTimer(4000, 4000) {
                @Override
                public void onTick() {
                    // Do nothing.
                }

                @Override
                public void onFinish() {
                    if(captureMediaARFragment.isPauseAvailable){
                    }
                    captureMediaARFragment.setRecordControlsEnabled(true);
                }
            };
            timer.start();
            // maxVideoTime() returns text in HH:mm:ss form. Parsing it in GMT gives milliseconds
            // from the epoch, so "00:05:00" becomes 300000. Without the GMT zone, the device's
            // zone offset would change the result.
            String maxVideoTimeString = captureMediaARFragment.maxVideoTime();
            long maxVideoTime = 0;
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                maxVideoTime = simpleDateFormat.parse(maxVideoTimeString).getTime();
                final Media editingMedia = CaptureMediaBaseFragment.editingMedia;
                // While a media item is being edited, the value from MediaUtils.getRemainingTime
                // replaces the parsed limit before the countdown is scheduled.
                if(editingMedia != null) {
                    maxVideoTime = MediaUtils.getRemainingTime(editingMedia, true);
                }
                captureMediaARFragment.scheduleCountdown(maxVideoTime);
            }catch(Exception e){
                e.printStackTrace();
                AppUtils.reportError(e, "Max video time could not be parsed: " + maxVideoTimeString);
            }
        }
        catch (IllegalStateException | IOException exception) {
            AppUtils.reportError(exception, "Media recorder could not be started.");
            // Nothing was recorded: the chunk is dropped and the screen shows the controls it had
            // before record was pressed.
            captureMediaARFragment.dropFailedChunk();
            captureMediaARFragment.cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
            captureMediaARFragment.cameraRowButtons.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.VISIBLE);
            captureMediaARFragment.cameraRowButtons.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
            captureMediaARFragment.cameraRowButtons.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.GONE);
            captureMediaARFragment.cameraRowButtons.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);
            // The audio toggle and the gallery row are enabled again, so the user can change them
            // before trying to record again.
            captureMediaARFragment.audioToggleLayout.setEnabled(true);
            captureMediaARFragment.audioIcon.setAlpha(1f);
            captureMediaARFragment.mediaGalleryRow.setEnabled(true);
        }
    }
}
