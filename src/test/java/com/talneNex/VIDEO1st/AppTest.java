/*
 * Base class for the app's Robolectric tests. Before each test it starts a StubServer on a free
 * port, clears the app's statics and points the stored api_base_url at that server; afterwards it
 * stops the Volley queue and the server. The static helpers drive the real screens as a user
 * would, through waitFor, which alternates idling the main looper with short sleeps so that
 * answers from Volley's threads get delivered. startApp, signIn, startEvent and openMedia build on
 * each other in that order of screens, and shown and at find the current screen through
 * AppState.context, so they follow a recreated activity. The remaining helpers write generated
 * media files and camera pictures in the folder the capture screen uses.
 */
package com.talneNex.VIDEO1st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.activity.AppUtils;
import androidx.fragment.app.Fragment;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;
import com.talneNex.VIDEO1st.fragments.GalleryFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import com.coremedia.iso.boxes.SampleDescriptionBox;
import com.coremedia.iso.boxes.sampleentry.VisualSampleEntry;
import com.googlecode.mp4parser.authoring.AbstractTrack;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Sample;
import com.googlecode.mp4parser.authoring.SampleImpl;
import com.googlecode.mp4parser.authoring.TrackMetaData;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;

import navigation.FragmentStack;

import server.StubServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs the app as Android would, against the stand-in backend on a free port of this machine; the app's
 * statics are cleared between tests, since one process runs them all.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server take any free port; port() gives the one it got, which the base
        // URL below uses.
        server = new StubServer(0);
        server.start();
        // These resets must run before any activity of the new test is built, since screens read
        // these statics while starting.
        AppState.context = null;
        AppState.requestQueue = null;
        AppState.navigator = null;
        FragmentStack.fragmentClasses.clear();
        AppState.topAppBar = null;
        AppState.bottomNavigationMenu = null;
        AppState.shownDialog = null;
        AppState.dialogShowing = false;
        AppState.impersonateUnlocked = false;
        AppState.crashReportPending = false;
        AppState.logoTapCount = 0;
        AppState.versionTapCount = 0;
        AppState.unlockTapCount = 0;
        AppUtils.offlineUsers = null;
        AppUtils.offlineEvents = null;
        AppUtils.currentEvent = null;
        AppUtils.currentVehicle = null;
        BottomNavigationMenu.selectedTabIndex = -1;
        // Written through the application's own SharedPreferences with commit, because
        // AppState.context is null at this point and Preferences has no activity to go through;
        // every request of the test then reaches this server.
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopServer() {
        // Each test's Volley queue has its own threads; a stopped queue lets them end.
        if (AppState.requestQueue != null) {
            AppState.requestQueue.stop();
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, ten seconds from the first call, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Idling runs whatever the app has posted to the main looper, Volley's answer
            // callbacks included.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives the network and server threads time to make progress
                // between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs what the last task itself posted, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its launcher and waits for the countries, as a user sees the login screen. */
    public static LoginActivity startApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The country name appears only once the countries request has been answered, so it marks
        // the login screen as loaded.
        waitFor(() -> login.countryNameText.getText().length() > 0);
        return login;
    }

    /** Logs in from the app's start as the seed's user Anna, picks her and her first centre, and continues. */
    public static MainActivity signIn() {
        LoginActivity login = startApp();
        login.emailTextField.setText("anna@northgate.example");
        login.passwordTextField.setText("anna1234");
        login.loginButton.performClick();
        // The user spinner's entry 0 is its hint, so a count above 1 means at least one user
        // arrived; position 1 below is the first real user.
        waitFor(() -> login.userSpinner.spinner.getAdapter() != null && login.userSpinner.spinner.getAdapter().getCount() > 1
                && login.spinnerWrapper.getVisibility() == View.VISIBLE);
        login.userSpinner.setSelectedItemPosition(1);
        waitFor(() -> login.centreSpinner.spinner.getAdapter() != null && login.centreSpinner.spinner.getAdapter().getCount() > 1);
        login.centreSpinner.setSelectedItemPosition(1);
        // These three preferences are written by the answers to the centre pick, so Continue is
        // tapped only after all of them have arrived.
        waitFor(() -> Preferences.getString("video1st_video_resolution") != null && Preferences.getString("offline_titles") != null
                && Preferences.getString("event_target_customer") != null);
        login.continueButton.performClick();
        // Robolectric records the activity start instead of running it, so the intent is checked
        // here and the main activity is built from it by hand.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first fragment added marks the home screen as shown.
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    /** Runs the main looper until every request the app has sent is answered (Volley keeps them until then). */
    public static void waitForAnswers() {
        // Reads Volley's private set of unfinished requests by reflection and locks on it, as
        // RequestQueue does when it adds or finishes a request, so the check does not read the set
        // mid-change.
        Set<?> inFlight = ReflectionHelpers.getField(AppState.requestQueue, "mCurrentRequests");
        waitFor(() -> {
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        });
    }
    /** Waits as waitFor does while the clock moves on, for the app's timers (such as the upload's attach delays). */
    public static void later(BooleanSupplier condition) {
        waitFor(() -> {
            // Each check moves the looper clock 100 ms ahead and runs what falls due; with the 10
            // ms sleep in waitFor, app time passes about ten times faster than wall time, up to
            // roughly 100 s of app time before the 10 s limit.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Puts a file of random bytes into the current event, where and as the capture screen does (type 1 photo, 2 video). */
    public static File addMedia(String name, int mediaType, int size) throws IOException {
        // Same folder as captured(), but reached through AppState.context, so an activity must
        // already be running.
        File file = new File(AppState.context.getExternalFilesDir(Environment.DIRECTORY_DCIM), "captured_video1st/" + name);
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        // Seeding Random with the size gives the same bytes for the same size in every run.
        new Random(size).nextBytes(bytes);
        Files.write(file.toPath(), bytes);
        Media media = new Media();
        media.mediaUri = Uri.fromFile(file).toString();
        media.mediaType = mediaType;
        AppUtils.addMedia(media);
        return file;
    }
    /** Taps the stock tile and the video tile on a device with a camera, held in landscape; returns the capture screen. */
    public static CaptureMediaFragment openCapture(MainActivity main) {
        // The camera feature, the accelerometer and the landscape rotation are set before the
        // taps, since the tiles check them when tapped.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ((ShadowDisplay) Shadow.extract(main.getWindowManager().getDefaultDisplay())).setRotation(Surface.ROTATION_90);
        // Clicks the inner wrapper of the stock tile in the current home screen, then waits for
        // the media screen before tapping its video tile.
        shown().getView().findViewById(R.id.boxWithCounterTargetSendToStockMaster).findViewById(R.id.relativeLayoutRowWithCounterMainWrapper).performClick();
        at(MediaFragment.class).shootVideoBox.performClick();
        return at(CaptureMediaFragment.class);
    }

    /** Taps the capture screen's Done, then the media screen's gallery tile, and returns the gallery. */
    public static GalleryFragment openGallery(CaptureMediaFragment capture) {
        capture.cameraDoneButton.performClick();
        at(MediaFragment.class).viewGalleryBox.performClick();
        return at(GalleryFragment.class);
    }

    /** A file of this name in the folder the capture screen writes to. */
    public static File captured(String name) {
        // Uses the application rather than AppState.context, so this works before any activity
        // starts; mkdirs makes the folder if it is missing.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "captured_video1st/" + name);
        file.getParentFile().mkdirs();
        return file;
    }

    /** A JPEG in the capture folder, as the camera hands one over. */
    public static File jpeg(String name) throws IOException {
        File file = captured(name);
        // A blank black 64 by 48 picture, the default content of a new BufferedImage.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** An MP4 of made-up frames, 1/25 s each, as the recorder writes one; the decoder knows its frame at 1 s. */
    public static File mp4(String name, int frames) throws IOException {
        File file = captured(name);
        // Every sample lasts 1 unit of the 25-per-second timescale set below, so 50 frames make a
        // 2 second track.
        long[] durations = new long[frames];
        Arrays.fill(durations, 1);
        List<Sample> samples = new ArrayList<>();
        for (int i = 0; i < frames; i++) {
            // Each sample is one byte holding its index, so the samples differ but carry no real
            // picture data.
            samples.add(new SampleImpl(ByteBuffer.wrap(new byte[] {(byte) i})));
        }
        TrackMetaData meta = new TrackMetaData();
        meta.setTimescale(25);
        SampleDescriptionBox box = new SampleDescriptionBox();
        // The avc1 sample entry and the vide handler below mark the track as video for anything
        // reading the file.
        box.addBox(new VisualSampleEntry("avc1"));
        Movie movie = new Movie();
        movie.addTrack(new AbstractTrack("frames") {
            public SampleDescriptionBox getSampleDescriptionBox() {
                return box;
            }

            public long[] getSampleDurations() {
                return durations;
            }

            public TrackMetaData getTrackMetaData() {
                return meta;
            }

            public String getHandler() {
                return "vide";
            }

            public List<Sample> getSamples() {
                return samples;
            }

            public void close() {
            }
        });
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        // The decoder under Robolectric has no real frames, so a 16 by 9 bitmap is registered for
        // this path at 1,000,000 microseconds, that is 1 s; a frame asked for at another time is
        // not registered here.
        ShadowMediaMetadataRetriever.addFrame(file.getPath(), 1000000, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
        return file;
    }

    /** Puts a video recorded in these parts in the current event, as the capture screen does when recording stops. */
    public static Media addVideo(File... parts) {
        Media media = new Media();
        // mediaUri is overwritten on each pass, so it ends as the last part while videoFilesPaths
        // keeps all parts in order: addVideo(a, b) gives the URI of b and the paths [a, b].
        for (File part : parts) {
            media.mediaUri = Uri.fromFile(part).toString();
            media.videoFilesPaths.add(part.getPath());
        }
        media.mediaType = 2;
        AppUtils.addMedia(media);
        return media;
    }

    /**
     * The screen shown in the main activity's content area once the taps so far have run (the activity may have
     * been recreated).
     */
    public static Fragment shown() {
        // Idling first commits fragment transactions the last tap posted; without it the lookup
        // could still return the screen from before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        // AppState.context is read on every call, so after a recreation this finds the new
        // activity's screen.
        return AppState.context.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent);
    }

    /** Waits until the content area shows a screen of the given class, and returns it. */
    public static <T> T at(Class<T> screen) {
        // Looks the screen up again after the wait; the wait fails after ten seconds if another
        // class stays shown.
        waitFor(() -> screen.isInstance(shown()));
        return screen.cast(shown());
    }

    /**
     * Signs in on a device held in landscape, with a camera and an orientation sensor, and taps a target tile of
     * the home screen: returns the media screen of the new event.
     */
    public static MediaFragment startEvent(int targetTile) {
        // The qualifiers are set before signIn builds the activities, so both start with landscape
        // resources.
        RuntimeEnvironment.setQualifiers("+land");
        MainActivity main = signIn();
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ((BoxWithCounter) main.findViewById(targetTile)).mainWrapper.performClick();
        return at(MediaFragment.class);
    }

    /**
     * Stands in for the open capture screen taking one photo (type 1) or video (type 2): stores the media as that
     * screen does and closes it, back to the media screen.
     */
    public static MediaFragment capture(int mediaType) {
        at(CaptureMediaBaseFragment.class);
        Media media = new Media();
        media.mediaType = mediaType;
        // The URIs name files that this helper never writes; only the type and the URI are set.
        media.mediaUri = mediaType == 2 ? "file:///captured.mp4" : "file:///captured.jpg";
        AppUtils.addMedia(media);
        // Closes whatever capture screen is shown; the cast holds because the first line waited
        // for one.
        CaptureMediaBaseFragment.finishCapture((CaptureMediaBaseFragment) shown());
        return at(MediaFragment.class);
    }

    /** Turns the device to "+land" or "+port": the activity is recreated and its screens come back from saved state. */
    public static void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        // recreate rebuilds the activity under the new qualifiers; the display rotation is then
        // matched, 90 for "+land" and 0 for any other string, so code reading it agrees with the
        // layout.
        AppState.context.recreate();
        shadowOf(AppState.context.getWindowManager().getDefaultDisplay())
                .setRotation(orientation.equals("+land") ? Surface.ROTATION_90 : Surface.ROTATION_0);
        // Idling lets the restored screens finish their posted work before the caller looks at
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the app bar's back button. */
    public static void back() {
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().performClick();
    }

    /** The dialog shown last. */
    public static InputDialog latestDialog() {
        // Null if no dialog was ever shown; a dialog of another class makes the cast fail.
        return (InputDialog) ShadowDialog.getLatestDialog();
    }

    /** Turns the network off as a device reports it (Wi-Fi disconnected); returns the network that was on. */
    public static NetworkInfo goOffline() {
        // The returned info lets a test go back online later through the connectivity shadow's
        // setActiveNetworkInfo.
        ConnectivityManager manager = (ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        return online;
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void idleFor(long millis) {
        // Unlike waitFor, this checks nothing and does not sleep: it only moves the looper clock
        // and runs tasks due by then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /**
     * Holds the device, which has a camera with a torch, in landscape (with the orientation sensor the capture tiles
     * check) and taps a target tile of the home screen, which opens the media screen.
     */
    public static MediaFragment openMedia(MainActivity main, int targetTile) {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The flash feature is set here as well, which the other helpers leave out.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The static default display is used here instead of the display of the activity's window
        // manager.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        tap(((BoxWithCounter) main.findViewById(targetTile)).mainWrapper);
        return at(MediaFragment.class);
    }

    /** Presses and lifts a finger at the middle of a view the user sees. */
    public static void tap(View view) {
        // The assert stops a tap on a hidden view, which a plain performClick would still accept.
        assertTrue(view.isShown());
        long now = SystemClock.uptimeMillis();
        // Both events share one down time and event time and hit the view's centre, so the touch
        // handling sees an instant click.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A JPEG as a camera gives it: a white picture of the given size with the text in large black letters. */
    public static byte[] picture(int width, int height, String text) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(Color.BLACK);
        // Letters are an eighth of the height: at 640 by 480 that is 60, and the baseline sits at
        // 240 + 20 = 260, roughly centring the text vertically, while x centres it by its measured
        // width.
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 8));
        graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, height / 2 + height / 24);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /**
     * The device's camera, with a torch, a zoom and continuous focus: a picture taken stops the preview and hands the JPEG callback
     * {@link #jpeg}, as a phone's camera does.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        /**
         * Tests set this before a picture is taken; takePicture hands it over as it is, null
         * included.
         */
        public static byte[] jpeg;
        @RealObject
        Camera camera;

        @Implementation
        protected Camera.Parameters getParameters() {
            // These keys are the ones Camera.Parameters reads for its flash, zoom and focus lists,
            // so getSupportedFlashModes gives off and torch and getMaxZoom gives 30.
            Camera.Parameters parameters = super.getParameters();
            parameters.set("flash-mode-values", "off,torch");
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "30");
            parameters.set("focus-mode-values", "auto,continuous-video");
            return parameters;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            // The preview is stopped before the callback, so code that restarts it there sees the
            // same state as on a phone.
            stopPreview();
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }
}
