/*
 * Shared base for capture screens that record video in chunks and take photos, holding the state,
 * timers and controls that a concrete fragment drives through its hook methods. startRecording
 * configures the MediaRecorder encoders, opens a new .mp4 chunk through prepareVideoFile, and
 * resumes the chronometer, auto cue and scheduled timers. pauseRecording freezes all of those,
 * stops the recorder and sets isPaused, so the next start appends another chunk to the same Media.
 * The selected_target preference chooses limits, bitrates, cue text and maximum time.
 * finishCapture then opens the video editor or returns to the event.
 */
package com.talneNex.VIDEO1st.fragments.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import app.main.AppState;
import app.main.AppUtils;
import app.main.MediaUtils;
import app.main.SupportInfo;

import app.media.BitmapUtils;
import app.media.CameraResolutions;
import app.media.Preferences;
import app.media.ViewSizer;

import app.view.IntervalTimer;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.VideoEditorFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.translations.MainLabels;

import navigation.FragmentStack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.LinkedList;

public abstract class CaptureMediaBaseFragment extends BaseTargetFragment {
    public static int previousIndex = -1;
    public static boolean captureWithSound = false;
    public static int captureMediaType = 0;

    /**
     * Static, so every capture fragment shares it; prepareVideoFile uses it as currentMedia, and
     * onCreate turns off pausing while it is set.
     */
    public static Media editingMedia; // Set when editing an existing Media, otherwise null

    public boolean readyForPhoto = true;
    //region Auto cue fields
    public IntervalTimer autoCueTimer;
    public ScrollView autoCueScroll;
    public TextView autoCueText;
    /**
     * Text padding in pixels, set by setupAutoCue; the scroll tick treats 1.4 times this value as
     * the visible span when testing for the end of the cue.
     */
    public int autoCueOffset;
    public boolean autoCueEnabled;
    //endregion
    //region Sound fields
    public boolean isPaused;
    public boolean isAudioEnabled; // Whether or not to use sound on recording
    /**
     * isRecording is set by startRecording and cleared by stopRecording and dropFailedChunk; the
     * capture timer calls onCountdownFinished only while it is true. isPauseAvailable is decided
     * once, in onCreate.
     */
    public boolean isRecording, isPauseAvailable;
    /**
     * Set from the SoundPool load-complete callback; sounds load asynchronously, so these stay
     * false, and playback is skipped, until each sample is ready.
     */
    public boolean isCountdownSoundLoaded, isCaptureSoundLoaded;
    public SoundPool soundPool;
    public int countdownSoundId, captureSoundId;
    /**
     * Music stream volume as a fraction of its maximum, from 0 to 1, computed once in initSounds.
     */
    public float soundVolume;
    //endregion
    //region Media fields
    public MediaRecorder mediaRecorder;
    public android.hardware.Camera.Size videoSize;
    public android.hardware.Camera.Size pictureSize;
    public android.hardware.Camera.Size previewSize;
    public android.hardware.Camera.Size backVideoSize;
    public android.hardware.Camera.Size backPictureSize;
    public android.hardware.Camera.Size backPreviewSize;
    /**
     * Media that video chunks are appended to; a new Media replaces it only when a recording
     * starts while not paused and not editing.
     */
    public Media currentMedia;

    /**
     * Chunk currently being written; set by prepareVideoFile and cleared by stopRecording and
     * dropFailedChunk.
     */
    public File videoFile;
    //endregion
    //region View fields
    public ImageView autoCueIcon, audioIcon, captureIcon, countdownImageOne, countdownImageTwo, countdownImageThree;
    public RelativeLayout autoCueRow, overlayLayout, mediaGalleryRow, cameraDoneLayout, audioToggleLayout, countdownLayout;
    public Button startButton, pauseButton, resumeButton, capturePhotoButton, stopRecordButton, cameraDoneButton;
    public Chronometer recordChronometer;
    public Bitmap capturedBitmap;
    public OrientationEventListener orientationListener; // Listener to receive event if device orientation changes
    /**
     * Mirrors the last value passed to setRecordControlsEnabled.
     */
    public boolean isCaptureEnabled = false;
    //endregion
    //region Timers fields
    public long pausedElapsedMillis; // when paused, store this so that chronometer can restart from that point
    /**
     * Timers of the current recording; pauseRecording and startRecording pause and resume each one.
     */
    public LinkedList<IntervalTimer> timers = new LinkedList<>();
    /**
     * The countdown animation posts its delayed steps here.
     */
    public final Handler handler = new Handler();
    //endregion
    //region Listeners methods
    /**
     * Listener for capture video button.
     */
    public View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The hook runs for every touch event delivered, whether down, move or up, before the
            // action is checked. Returning true keeps the later events of the gesture coming to
            // this listener.
            onVideoButtonPressed();

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1.0f);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setAlpha(1.0f);
                SupportInfo.getInstance().logEvent("captureVideoButtonOnClickListener clicked.");
            }
            return true;
        }
    };
    public View.OnTouchListener photoTouchListener = new View.OnTouchListener() {
        // The view's bounds in its parent's coordinates, recorded on ACTION_DOWN; null until the
        // first press.
        private Rect downBounds = null;

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                view.setAlpha(0.5f);
                downBounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1.0f);
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.setAlpha(1.0f);
                // Event x and y are relative to the view, so adding its left and top puts the
                // release point in the same parent coordinates as downBounds, and a photo is taken
                // only when the release falls inside. For example, with bounds from left 100 to
                // 180, a release at x 90 gives 190, which is outside, so nothing is captured.
                if (downBounds != null && downBounds.contains(view.getLeft() + (int) motionEvent.getX(), view.getTop() + (int) motionEvent.getY())) {
                    SupportInfo.getInstance().logEvent("capturePhotoButtonTouchListener clicked.");

                    onCapturePhoto();
                }
            }
            return true;
        }
    };
    public View.OnClickListener pauseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only swaps the visible buttons; the recording itself is not paused here.
            showResumeControls();
            SupportInfo.getInstance().logEvent("pauseVideoOnClickListener clicked.");
        }
    };
    public View.OnClickListener resumeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only swaps the visible button back to pause.
            showPauseControls();
            SupportInfo.getInstance().logEvent("resumeVideoOnClickListener clicked.");
        }
    };
    //endregion

    //region Lifecycle methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppState.logActivity(getClass().getSimpleName());

        // Capture screens are locked to landscape; onResume applies the lock again and onDestroy
        // releases it.
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Pausing is offered only when the preference allows it and no existing Media is being
        // edited.
        isPauseAvailable = Preferences.getBoolean("video_pause_available") && editingMedia == null;
    }

    /**
     * Final, with the same reset to full-sensor orientation as the parent, so no subclass can drop
     * it.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, so the landscape lock holds after coming back from
        // another screen.
        AppState.context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
    //endregion

    //region Helper methods
    public final void discardRecording() {
        // Removes the chunk file at its path and also, by the same name, from the app's private
        // files. Then, only when a Media was in progress, it starts over with a fresh Media and
        // stops editing.
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete(); // Saved file delete
            AppState.context.deleteFile(videoFile.getName()); // Media delete
        }
        if (currentMedia != null) {
            currentMedia = new Media();
            editingMedia = null;
        }
    }

    /**
     * Any IOException is reported and swallowed, so callers get no sign of a failed write;
     * try-with-resources closes the stream either way.
     */
    public final void writeBytesToFile(File file, byte[] bytes) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Writing failed for file: " + file.getName());
        }
    }

    /**
     * Builds a new image Media for the file, stamped with the current time and the user's stored
     * name, and adds it to the current event's media.
     */
    public final void addPhotoToEvent(File file) {
        Media media = new Media();
        media.mediaUri = Uri.fromFile(file).toString();
        media.mediaType = Media.MEDIA_TYPE_IMAGE; // photo
        media.dateCreated = String.valueOf(DateFormat.format("dd/MM/yyyy HH:mm", new Date().getTime()));
        media.userNameCreated = Preferences.getString("user_full_name");

        SupportInfo.getInstance().logEvent("Adding media to event " + androidx.activity.AppUtils.getCurrentEvent());

        androidx.activity.AppUtils.addMedia(media);
    }

    /**
     * Photos and videos share one folder under the app's external DCIM directory, created on first
     * use. The file name comes from MediaUtils.createVideoFileName plus a .jpg suffix.
     */
    public final String createPhotoPath() {
        String PHOTO_CAPTURE_DIRECTORY = AppState.context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/captured_video1st";
        File photoDirectory = new File(PHOTO_CAPTURE_DIRECTORY);
        if (!photoDirectory.exists()) {
            photoDirectory.mkdirs();
        }
        return PHOTO_CAPTURE_DIRECTORY + File.separator + MediaUtils.createVideoFileName() + ".jpg";
    }

    /**
     * Needs mediaRecorder to exist with its output format already set, since MediaRecorder takes
     * setOutputFile only after setOutputFormat; this is why startRecording configures the encoders
     * first. Each call creates one new .mp4 chunk and appends its path to currentMedia.
     */
    public final void prepareVideoFile() {
        String VIDEO_CAPTURE_DIRECTORY = AppState.context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/captured_video1st";
        // create dir if needed
        File recording_dir = new File(VIDEO_CAPTURE_DIRECTORY);
        if (!recording_dir.exists()) {
            recording_dir.mkdirs();
        }

        String newVideoFileName = VIDEO_CAPTURE_DIRECTORY + File.separator + MediaUtils.createVideoFileName() + ".mp4";
        videoFile = new File(newVideoFileName);
        SupportInfo.getInstance().logEvent("File created for video: " + newVideoFileName);
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());

        // Create new Media while keeping reference to editing Media if any
        if (editingMedia != null) {
            // Editing comes first: the edited Media receives the chunk and is marked as not yet
            // video-edited. Otherwise a fresh Media is made only when not paused. While paused,
            // the existing currentMedia is kept so the chunk joins the earlier ones, so
            // currentMedia must already exist.
            currentMedia = editingMedia;
            editingMedia.isVideoEdited = false;
        } else if (!isPaused) {
            currentMedia = new Media();
        }

        // mediaUri always points at the newest chunk, while videoFilesPaths keeps every chunk in
        // order.
        currentMedia.mediaUri = Uri.fromFile(videoFile).toString();
        currentMedia.mediaType = Media.MEDIA_TYPE_VIDEO; // video
        currentMedia.videoFilesPaths.add(newVideoFileName);
        // Records whether the field isAudioEnabled was on for this chunk; startRecording's own
        // argument decides the encoder setup.
        currentMedia.hasSound = isAudioEnabled;
        Date date = new Date();
        currentMedia.dateCreated = String.valueOf(DateFormat.format("dd/MM/yyyy HH:mm", date.getTime()));
        currentMedia.userNameCreated = Preferences.getString("user_full_name");
    }

    public final void startAutoCue() {
        // Shows the cue and either resumes the existing scroll timer or creates one from the speed
        // preference.
        autoCueScroll.setVisibility(View.VISIBLE);

        // An existing timer is reused: it resumes unless recording is paused. The speed preference
        // is not read again, so a speed change applies only to a newly created timer.
        if (autoCueTimer != null) {
            if (!isPaused) {
                autoCueTimer.resume();
            }
            return;
        }

        float selectedSpeed = Preferences.getFloat("selected_auto_cue_speed");
        // An unset speed reads as 0 and is treated as 100%.
        if (selectedSpeed == 0) {
            selectedSpeed = 1f; // default to 100%
        }

        // Speeds above 1 shorten the period by division, and other speeds lengthen it in a
        // straight line. Speed 2 gives 30 / 2 = 15 ms, speed 1 gives 30 ms, and speed 0.5 gives (2
        // - 0.5) * 30 = 45 ms.
        int interval = 30; // base timer period in milliseconds
        // Slower because timer period is greater, faster otherwise
        int intervalMilliseconds = selectedSpeed > 1f ? (int) (interval / selectedSpeed) : (int) ((2f - selectedSpeed) * interval);
        DisplayMetrics metrics = new DisplayMetrics();
        AppState.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Each tick scrolls one dp, rounded down to whole pixels. At density 3 that is 3 px, and
        // with a 30 ms period it comes to about 100 px per second.
        final int scrollStep = (int) metrics.density;

        // Set a timer to scroll text automatically
        IntervalTimer newTimer = new IntervalTimer(Long.MAX_VALUE, intervalMilliseconds) {
            @Override
            public void onTick() {
                autoCueScroll.scrollTo(0, autoCueScroll.getScrollY() + scrollStep);
                // The cue counts as finished once the scroll position plus 1.4 times the padding
                // reaches the height of the text view, which includes its top and bottom padding.
                // The view then jumps back to the top.
                double end = autoCueScroll.getScrollY() + autoCueOffset * 1.4;
                double max = autoCueScroll.getChildAt(0).getHeight();
                if (end >= max) {
                    // finished scrolling so restart
                    autoCueScroll.scrollTo(0, 0);
                }
            }

            @Override
            public void onFinish() {
            }
        };
        // Runs for Long.MAX_VALUE milliseconds, so in practice it ends only when pauseAutoCue
        // cancels it.
        newTimer.start();

        // Kept so that later calls resume this timer instead of creating another one.
        autoCueTimer = newTimer;
    }

    // Stores the remaining time and cancels the auto cue timer
    public final void pauseAutoCue() {
        // The timer field is not cleared, so startAutoCue later resumes this timer rather than
        // building a new one.
        if (autoCueTimer != null) {
            autoCueTimer.resumeMillis = autoCueTimer.deadline - SystemClock.elapsedRealtime();
            autoCueTimer.paused = true;
            autoCueTimer.cancel();
        }
    }

    /**
     * Enables stop and pause together, or greys them both out at half alpha; the start button is
     * left as it is.
     */
    public void setRecordControlsEnabled(boolean enabled) {
        if (enabled) {
            stopRecordButton.setEnabled(true);
            stopRecordButton.setAlpha(1.0f);
            pauseButton.setEnabled(true);
            pauseButton.setAlpha(1.0f);
            isCaptureEnabled = true;
        } else {
            stopRecordButton.setEnabled(false);
            stopRecordButton.setAlpha(0.5f);
            pauseButton.setEnabled(false);
            pauseButton.setAlpha(0.5f);
            isCaptureEnabled = false;
        }
    }

    /**
     * Shows the three countdown images at 1, 2 and 3 seconds, and plays the countdown sound once
     * with the first image, but only if the sound has loaded. The third image is still visible
     * when these steps end.
     */
    public void startCountdownAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownLayout.setVisibility(View.VISIBLE);
                countdownImageOne.setVisibility(View.VISIBLE);

                if (isCountdownSoundLoaded)
                    soundPool.play(countdownSoundId, soundVolume, soundVolume, 1, 0, 1.0f);
            }
        }, 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownImageOne.setVisibility(View.GONE);
                countdownImageTwo.setVisibility(View.VISIBLE);
            }
        }, 2000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownImageTwo.setVisibility(View.GONE);
                countdownImageThree.setVisibility(View.VISIBLE);
            }
        }, 3000);
    }

    /**
     * Order matters. The chronometer offset is saved first, then the cue and the timers are
     * paused, then the recorder is stopped. isPaused is set last.
     */
    public final void pauseRecording() {
        // Store the chronometer offset so that it can continue from the same point
        pausedElapsedMillis = recordChronometer.getBase() - SystemClock.elapsedRealtime();
        recordChronometer.stop();

        pauseAutoCue();

        // pause all timers
        for (IntervalTimer timer : timers) {
            // Only timers with time left are paused; each saves the time left to its deadline in
            // resumeMillis before it is cancelled, as pauseAutoCue does.
            if (timer != null && timer.remainingMillis > 0) {
                timer.resumeMillis = timer.deadline - SystemClock.elapsedRealtime();
                timer.paused = true;
                timer.cancel();
            }
        }
        // Stopping releases the recorder and clears videoFile, which closes the chunk. isPaused is
        // set after this and makes the next prepareVideoFile append to the same Media.
        stopRecording();
        isPaused = true;
    }

    /**
     * Static, so it can take any capture fragment. It disables stop and pause, then opens the
     * video editor if any media in the current list has several chunks or is flagged for the
     * editor; otherwise it pops back to the event screen.
     */
    public static void finishCapture(CaptureMediaBaseFragment captureFragment) {
        captureFragment.setRecordControlsEnabled(false);

        boolean launchVideoEditor = false;
        for (Media media : androidx.activity.AppUtils.getCurrentMediaList()) {
            if (media.hasMultipleVideoChunks() || media.isSingleVideoInVideoEditor) {
                launchVideoEditor = true;
                break;
            }
        }

        if (launchVideoEditor)
            FragmentStack.showFragment(new VideoEditorFragment());
        else { // go directly to event
            AppState.getNavigator().pop();
            FragmentStack.showTopFragment();
        }
    }

    /**
     * The toggle listener is attached only when audio starts enabled. When audio starts disabled,
     * the icon shows off and tapping the toggle does nothing. Once attached, each tap flips
     * isAudioEnabled, which prepareVideoFile copies into hasSound.
     */
    public final void setupAudioToggle() {
        audioIcon.setImageResource(R.mipmap.audio_on);

        // Default
        if (isAudioEnabled) {
            audioToggleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isAudioEnabled = !isAudioEnabled;
                    if (isAudioEnabled) {
                        SupportInfo.getInstance().logEvent("isAudioEnabled On clicked.");

                        audioIcon.setImageResource(R.mipmap.audio_on);
                    } else {
                        SupportInfo.getInstance().logEvent("isAudioEnabled Off clicked.");
                        audioIcon.setImageResource(R.mipmap.audio_off);
                    }
                }
            });
        } else {
            audioIcon.setImageResource(R.mipmap.audio_off);
        }
    }

    /**
     * The done button and the layout around it both finish the capture the same way.
     */
    public final void setupDoneListeners() {
        cameraDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportInfo.getInstance().logEvent("buttonCameraVideoDone clicked.");
                finishCapture(CaptureMediaBaseFragment.this);
            }
        });

        cameraDoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupportInfo.getInstance().logEvent("relativeLayoutCameraDone clicked.");
                finishCapture(CaptureMediaBaseFragment.this);
            }
        });
    }

    /**
     * Loads two sounds into a pool of up to 10 streams and records when each is ready through the
     * load-complete listener. The volume keys then adjust the music stream these sounds play on.
     */
    public final void initSounds() {
        AppState.context.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Prepare sound pool for countdown and capture sounds.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        countdownSoundId = soundPool.load(AppState.context, R.raw.camera_countdown, 1);
        captureSoundId = soundPool.load(AppState.context, R.raw.camera_capture, 1);
        AudioManager audioManager = (AudioManager) AppState.context.getSystemService(Context.AUDIO_SERVICE);
        // Float division, because the numerator is cast first; for example, level 6 of 15 gives
        // 0.4.
        soundVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) /
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // The callback fires once per sample, and the ids returned by load tell which
                // sample finished.
                if (sampleId == countdownSoundId)
                    isCountdownSoundLoaded = true;
                if (sampleId == captureSoundId)
                    isCaptureSoundLoaded = true;
            }
        });
    }

    /**
     * Counts image Media in the current event's list; countVideos does the same for videos.
     */
    public final int countPhotos() {
        int photoCount = 0;
        // Get current photos count
        for (Media media : androidx.activity.AppUtils.getCurrentMediaList()) {
            if (media.mediaType == Media.MEDIA_TYPE_IMAGE) {
                photoCount++;
            }
        }
        return photoCount;
    }

    public final int countVideos() {
        int videoCount = 0;
        // Get current videos count
        for (Media media : androidx.activity.AppUtils.getCurrentMediaList()) {
            if (media.mediaType == Media.MEDIA_TYPE_VIDEO) {
                videoCount++;
            }
        }
        return videoCount;
    }

    /**
     * Limit for the selected target; any target other than Customer, Publish or Stock gives 0.
     */
    public final int maxPhotoCount() {
        String target = Preferences.getString("selected_target");
        int counter = 0;

        switch (target) {
            case "Customer":
                counter = Preferences.getInt("max_photo_count");
                break;
            case "Publish":
                counter = Preferences.getInt("website_max_photo_count");
                break;
            case "Stock":
                counter = Preferences.getInt("stock_max_photo_count");
                break;
        }

        return counter;
    }

    /**
     * Same lookup as maxPhotoCount but with the video keys, and also 0 for an unknown target.
     */
    public final int maxVideoCount() {
        String target = Preferences.getString("selected_target");
        int counter = 0;

        switch (target) {
            case "Customer":
                counter = Preferences.getInt("max_video_count");
                break;
            case "Publish":
                counter = Preferences.getInt("website_max_video_count");
                break;
            case "Stock":
                counter = Preferences.getInt("stock_max_video_count");
                break;
        }

        return counter;
    }

    /**
     * Stock uses the limit of the stock resolution; every other target, unknown ones included,
     * uses the VIDEO1st resolution.
     */
    public final String maxVideoTime() {
        String target = Preferences.getString("selected_target");

        if (target.equals("Stock")) return AppState.getStockVideoResolution().MaxVideoTime;
        else return AppState.getVideo1stVideoResolution().MaxVideoTime;
    }
    //endregion

    //region Methods for listeners
    public void onCapturePhoto() {
    }

    /**
     * Empty hook, called for every touch event on the video button.
     */
    public void onVideoButtonPressed() {
    }

    /**
     * Empty hook, called by the capture timer in scheduleCountdown when time runs out while still
     * recording.
     */
    public void onCountdownFinished() {
    }
    //endregion

    //region Capture methods
    public final void scheduleCountdown(long capturingMs) {
        // Schedule showing remaining seconds during capture
        int delay = 60; // 1 minute

        // Toasts are scheduled at 60, 45, 30, 15 and 0 seconds before the end, skipping any that
        // would fall at or before the start. For capturingMs 50000, the 60 s toast gives -10000
        // and is skipped, 45 s falls at 5000, 30 s at 20000, 15 s at 35000, and 0 s at 50000,
        // exactly when time runs out.
        while(delay >= 0) {
            final long at = capturingMs - (delay * 1000);
            if (at > 0) {
                String msg = delay + " " + MainLabels.getSecondsRemaining();
                // Duration and interval are both the offset, and the toast shows from onFinish. It
                // is added to timers so that pause and resume cover it.
                CountdownToastTimer remainingSecondsTimer = new CountdownToastTimer(at, at, msg);
                remainingSecondsTimer.start();
                timers.add(remainingSecondsTimer);
            }
            // 15 seconds delay between each toast
            delay -= 15;
        }

        // When the capturing time is over, notify if still recording
        IntervalTimer capturingTimer = new IntervalTimer(capturingMs, capturingMs) {
            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {
                if (isRecording) { // avoid stopping if user already stopped it
                    CaptureMediaBaseFragment.this.onCountdownFinished();
                }
            }
        };
        // Tracked with the toasts, so pauseRecording and startRecording also pause and resume the
        // remaining capture time.
        capturingTimer.start();
        timers.add(capturingTimer);
    }

    /**
     * The cue text comes from the preference for the selected target; an unknown target leaves the
     * text the view already had. The layout is only ever made visible here, for non-empty text,
     * and never hidden.
     */
    public final void setupAutoCue(RelativeLayout autoCueLayout) {
        String target = Preferences.getString("selected_target");
        autoCueText.setSingleLine(false);
        switch (target) {
            case "Publish":
                autoCueText.setText(Preferences.getString("publish_auto_cue"));
                break;
            case "Customer":
                autoCueText.setText(Preferences.getString("customer_auto_cue"));
                break;
            case "Stock":
                autoCueText.setText(Preferences.getString("stock_auto_cue"));
                break;
        }
        // If not empty it needs to be visible
        if (autoCueText.getText().toString().length() != 0) {
            autoCueLayout.setVisibility(View.VISIBLE);
        }
        // replace escaped line breaks
        if (autoCueText.getText().toString().contains("\\n")) {
            // The regex \\\\n matches a literal backslash followed by n, as stored in the text,
            // and turns it into a real line break.
            String newText = autoCueText.getText().toString().replaceAll("\\\\n", "\n");
            autoCueText.setText(newText);
        }

        ViewSizer.setRadius(autoCueScroll, 28);

        // Set padding for the auto cue text to center it
        DisplayMetrics metrics = new DisplayMetrics();
        AppState.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Padding is the screen height less 122 dp, in pixels: a height of 1080 at density 3 gives
        // (360 - 122) * 3 = 714. The same value goes on the top and the bottom, so the text starts
        // and ends within view, and it is stored for the scroll's end test.
        int textPadding = (int) ((metrics.heightPixels / metrics.density - 122) * metrics.density);
        autoCueOffset = textPadding;
        autoCueText.setPadding(0, textPadding, 0, textPadding);
        // The stored size is doubled; an unset size reads as 0 and keeps the view's default size.
        float textSize = Preferences.getFloat("selected_auto_cue_text_size");
        textSize = textSize * 2.0f;
        if (textSize > 0) {
            autoCueText.setTextSize(textSize);
        }
    }

    /**
     * Order matters. The encoders are configured before prepareVideoFile because MediaRecorder
     * needs the output format before setOutputFile. isPaused is still true during
     * prepareVideoFile, so a resumed recording appends its chunk to the same Media. It is cleared
     * before startAutoCue, which resumes an existing cue timer only when not paused.
     */
    public void startRecording(boolean isAudioEnabled) {
        // Restores the elapsed time saved by pauseRecording; on a first start pausedElapsedMillis
        // is 0, so the chronometer starts at zero.
        recordChronometer.setBase(SystemClock.elapsedRealtime() + pausedElapsedMillis);
        recordChronometer.start();

        if (isAudioEnabled) {
            configureAudioEncoder();
        } else {
            configureVideoOnly();
        }

        prepareVideoFile();

        isRecording = true;
        isPaused = false;

        if (autoCueEnabled) {
            startAutoCue();
        }

        // Resume timers
        for (IntervalTimer timer : timers) {
            // Only timers that still have time left are resumed.
            if (timer != null && timer.remainingMillis > 0) {
                timer.resume();
            }
        }

        // Pause and start stay greyed out after starting; setRecordControlsEnabled is what enables
        // pause again.
        pauseButton.setEnabled(false);
        pauseButton.setAlpha(0.5f);
        startButton.setEnabled(false);
        startButton.setAlpha(0.5f);
    }

    /**
     * Errors from stop are reported, not rethrown. Either way the recorder is released, and both
     * it and videoFile are cleared, so a new recorder is needed for the next chunk.
     */
    public void stopRecording() {
        try {
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            } else {
                SupportInfo.getInstance().logEvent("Media recorder is null.");
            }

            isRecording = false;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportError(e, "Exception on stop recording.");
            isRecording = false;
        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
            mediaRecorder = null;
            videoFile = null;
        }
    }

    /**
     * Undoes a start whose recorder failed to prepare or start: the recorder is released, and the
     * chunk it was to write leaves the media with its file, so mediaUri points at the newest chunk
     * still there.
     */
    public final void dropFailedChunk() {
        // Expects the recorder, videoFile and currentMedia to be set as startRecording left them,
        // with the failed chunk's path last in videoFilesPaths.
        mediaRecorder.release();
        mediaRecorder = null;
        videoFile.delete();
        videoFile = null;
        currentMedia.videoFilesPaths.remove(currentMedia.videoFilesPaths.size() - 1);
        // If no chunk remains, mediaUri is left as prepareVideoFile set it.
        if (!currentMedia.videoFilesPaths.isEmpty()) {
            currentMedia.mediaUri = Uri.fromFile(new File(currentMedia.videoFilesPaths.get(currentMedia.videoFilesPaths.size() - 1))).toString();
        }
        isRecording = false;
    }

    /**
     * Fits the image into the configured photo size, then scales it to exactly that size without
     * filtering and encodes it as JPEG at quality 100. It writes through writeBytesToFile, so
     * write errors are reported rather than thrown.
     */
    public final void saveScaledBitmap(Bitmap bitmap, String photoFilePath, File photoFile) {
        // Compute image fit inside the expected dimensions
        Bitmap fittedBitmap = BitmapUtils.fitBitmap(bitmap, CameraResolutions.getPhotoWidth(), CameraResolutions.getPhotoHeight());
        // Rescale fitted image to expected dimensions
        Bitmap finalBitmap = Bitmap.createScaledBitmap(fittedBitmap, CameraResolutions.getPhotoWidth(), CameraResolutions.getPhotoHeight(), false);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] data = bytes.toByteArray();

        // Delete source and write to the target file
        photoFile.delete();
        writeBytesToFile(new File(photoFilePath), data);
    }
    //endregion

    //region Encoder and control methods
    public void configureAudioEncoder() {
        // Set audio encoder
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // MediaRecorder needs the audio source before the output format and the audio encoder
        // after it. So the source is set first, configureVideoEncoder sets the format in the
        // middle, and AAC comes last. Stock uses the stock bitrate and other targets use the
        // VIDEO1st one, which is also kept in CameraResolutions.audioBitrate.
        String target = Preferences.getString("selected_target");
        if (target.equals("Stock")) {
            CameraResolutions.audioBitrate = AppState.getStockVideoResolution().AudioBitRate;
        } else {
            CameraResolutions.audioBitrate = AppState.getVideo1stVideoResolution().AudioBitRate;
        }
        mediaRecorder.setAudioEncodingBitRate(CameraResolutions.audioBitrate);

        // 44.1 kHz mono.
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setAudioChannels(1);

        configureVideoEncoder();

        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * No audio source is set, so the file has no audio track.
     */
    public void configureVideoOnly() {
        configureVideoEncoder();
    }

    /**
     * Shared by both paths: an MPEG-4 container with H.264 video at 30 frames per second. The
     * bitrate is chosen by target, as for audio, and kept in CameraResolutions.videoBitrate.
     */
    public final void configureVideoEncoder() {
        // Set output format, video encoder, bitrate and frame rate
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        String target = Preferences.getString("selected_target");
        if (target.equals("Stock")) {
            CameraResolutions.videoBitrate = AppState.getStockVideoResolution().VideoBitRate;
        } else {
            CameraResolutions.videoBitrate = AppState.getVideo1stVideoResolution().VideoBitRate;
        }
        mediaRecorder.setVideoEncodingBitRate(CameraResolutions.videoBitrate);
        mediaRecorder.setVideoFrameRate(30);
    }

    /**
     * Shows pause and hides resume; showResumeControls does the opposite.
     */
    public void showPauseControls() {
        resumeButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    public void showResumeControls() {
        resumeButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.GONE);
    }
    //endregion
}
