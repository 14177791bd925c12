/*
 * Runs when the record countdown ends and starts video recording on the capture fragment. It
 * cancels pending countdown callbacks, configures the recorder with or without audio, prepares the
 * output file, and starts the MediaRecorder and the on-screen chronometer. A 4000 ms timer then
 * enables the record controls. A second countdown is scheduled for the maximum video length,
 * parsed from an HH:mm:ss string or taken from the remaining time of the media being edited. If
 * the recorder cannot prepare or start, the chunk is dropped, the camera is locked again and the
 * controls from before recording return.
 */
package app.ui.listeners;

import android.os.SystemClock;
import android.view.View;

import app.main.AppUtils;
import app.main.MediaUtils;
import app.media.Preferences;
import app.view.IntervalTimer;

import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.TimeZone;

public final class CaptureStartTask implements Runnable {

    private final CaptureMediaFragment fragment;

    public CaptureStartTask(CaptureMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Stop the countdown sequence and go to recording.
        fragment.handler.removeCallbacksAndMessages(null);

        fragment.countdownImageThree.setVisibility(View.GONE);
        fragment.countdownLayout.setVisibility(View.GONE);

        fragment.captureButtonsRow.getButtonCaptureCameraRowCapturePhoto().setVisibility(View.VISIBLE);

        boolean isAudioEnabled = fragment.isAudioEnabled;

        fragment.isRecording = true;

        // Recorder configuration runs before prepareVideoFile and prepare(), since MediaRecorder
        // takes its settings only before prepare.
        if (isAudioEnabled) {
            fragment.configureAudioEncoder();
        } else {
            fragment.configureVideoOnly();
        }

        fragment.prepareVideoFile();

        fragment.pauseButton.setOnClickListener(fragment.pauseClickListener);
        fragment.resumeButton.setOnClickListener(fragment.resumeClickListener);

        fragment.isRecording = true;

        try {
            fragment.mediaRecorder.prepare();
            fragment.mediaRecorder.start();

            fragment.chronometerWrapper.setVisibility(View.VISIBLE);

            // The base is set to the current elapsed time so the chronometer counts from zero. The
            // paused total is reset to 0 for this recording.
            fragment.recordChronometer.setBase(SystemClock.elapsedRealtime());
            fragment.recordChronometer.start();

            fragment.pausedElapsedMillis = 0;

            if (fragment.maxPhotoCount() > 0) {
                Objects.requireNonNull(fragment);
            }

            // Set up a short timer for the initial grace period before the pause/stop buttons
            // and the record controls are enabled.
            IntervalTimer customIntervalTimer = new IntervalTimer(4000L, 4000L) {
                @Override
                public final void onFinish() {
                    // The pause and stop controls appear only when pausing is available. The
                    // record controls are enabled either way once the 4000 ms timer ends.
                    if (fragment.isPauseAvailable) {
                        fragment.pauseButton.setVisibility(View.VISIBLE);
                        fragment.stopRecordButton.setEnabled(true);
                    }

                    fragment.setRecordControlsEnabled(true);
                }

                @Override
                public final void onTick() {

                }
            };
            customIntervalTimer.start();

            // Schedule the maximum video length timer event.
            final String maxVideoTime = fragment.maxVideoTime();
            // Parsing in GMT turns the text into a plain duration: "00:02:30" gives 150000 ms. A
            // local zone would shift the value by its offset.
            DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                long millisInFuture = formatter.parse(maxVideoTime).getTime();

                Media editingMedia = CaptureMediaBaseFragment.editingMedia;
                // When media is being edited, the value from MediaUtils.getRemainingTime for it
                // replaces the parsed maximum.
                if (editingMedia != null) {
                    millisInFuture = MediaUtils.getRemainingTime(editingMedia, true);
                }

                fragment.scheduleCountdown(millisInFuture);
            } catch (Exception e) {
                e.printStackTrace();

                AppUtils.reportError(e, "Max video time could not be parsed: " + maxVideoTime);
            }
        } catch (IllegalStateException | IOException e) {
            AppUtils.reportError(e, "Media recorder could not be started.");
            // Nothing was recorded: the chunk is dropped, the camera taken back from the recorder,
            // and the screen shows the controls it had before record was pressed.
            fragment.dropFailedChunk();
            // Camera.lock takes the camera back from the media recorder. The null check covers a
            // fragment with no camera object.
            if (fragment.camera != null) {
                fragment.camera.lock();
            }
            fragment.captureButtonsRow.getLinearLayoutButtonsCaptureCameraRowPauseResume().setVisibility(View.GONE);
            fragment.captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowCapturePhotoRow().setVisibility(View.GONE);
            fragment.captureButtonsRow.getRelativeLayoutButtonsCaptureCameraRowStartRecord().setVisibility(View.VISIBLE);
            fragment.captureButtonsRow.getRelativeLayoutButtonsCameraRowMediaGallery().setVisibility(View.VISIBLE);
            fragment.captureButtonsRow.getButtonCaptureCameraRowDone().setVisibility(View.VISIBLE);
            fragment.audioToggleLayout.setEnabled(true);
            fragment.audioIcon.setAlpha(1.0f);
            fragment.lightningOption.setEnabled(fragment.hasFlash);
            fragment.flashIcon.setAlpha(fragment.hasFlash ? 1.0f : 0.3f);
            // Switching is offered only when both back and front cameras exist and the selected
            // target is not "Stock".
            boolean canSwitch = fragment.hasBackCamera && fragment.hasFrontCamera && !Preferences.getString("selected_target").equals("Stock");
            fragment.changeCameraButton.setEnabled(canSwitch);
            fragment.changeCameraIcon.setAlpha(canSwitch ? 1.0f : 0.3f);
        }
    }
}
