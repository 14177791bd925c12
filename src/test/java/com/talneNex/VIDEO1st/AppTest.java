package com.talneNex.VIDEO1st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.Preferences;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import server.StubServer;

/**
 * Runs the app as Android would, against the stand-in backend on a free port of this machine; the app's
 * statics are cleared between tests, since one process runs them all.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(0);
        server.start();
        AppState.context = null;
        AppState.settingsStore = null;
        AppState.navigator = null;
        AppState.topAppBar = null;
        AppState.bottomNavigationMenu = null;
        AppState.mediaHelper = null;
        AppState.historyEnabled = false;
        AppState.isTablet = false;
        AppState.isRecording = false;
        AppUtils.offlineUsers = null;
        AppUtils.offlineEvents = null;
        AppUtils.currentEvent = null;
        AppUtils.currentVehicle = null;
        BottomNavigationMenu.selectedTabIndex = -1;
        RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app at its launcher and waits for the countries, as a user sees the login screen. */
    public static LoginActivity startApp() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> login.itemText.getText().length() > 0);
        return login;
    }

    /** Logs in from the app's start as the seed's user Anna, picks her and her first centre, and continues. */
    public static MainActivity signIn() {
        LoginActivity login = startApp();
        login.emailTextField.setText("anna@northgate.example");
        login.passwordTextField.setText("anna1234");
        login.loginButton.performClick();
        waitFor(() -> login.userSpinner.spinner.getAdapter() != null && login.userSpinner.spinner.getAdapter().getCount() > 1
                && login.spinnerWrapper.getVisibility() == View.VISIBLE);
        login.userSpinner.setSelectedItemPosition(1);
        waitFor(() -> login.centreSpinner.spinner.getAdapter() != null && login.centreSpinner.spinner.getAdapter().getCount() > 1);
        login.centreSpinner.setSelectedItemPosition(1);
        waitFor(() -> Preferences.getString("video1st_video_resolution") != null && Preferences.getString("offline_titles") != null
                && Preferences.getString("event_target_customer") != null);
        login.continueButton.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitFor(() -> main.getSupportFragmentManager().getFragments().size() > 0);
        return main;
    }

    /** Lets the given time pass on the main looper, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The fragment the app shows last. */
    public static Fragment top(MainActivity main) {
        java.util.List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /**
     * Holds the device, which has a camera with a torch, in landscape (with the orientation sensor the capture tiles
     * check) and taps a target tile of the home screen, which opens the media screen.
     */
    public static MediaFragment openMedia(MainActivity main, int targetTile) {
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        tap(((BoxWithCounter) main.findViewById(targetTile)).mainWrapper);
        waitFor(() -> top(main) instanceof MediaFragment);
        return (MediaFragment) top(main);
    }

    /** Presses and lifts a finger at the middle of a view the user sees. */
    public static void tap(View view) {
        assertTrue(view.isShown());
        long now = SystemClock.uptimeMillis();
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
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 8));
        graphics.drawString(text, (width - graphics.getFontMetrics().stringWidth(text)) / 2, height / 2 + height / 24);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /**
     * The device's camera, with a torch, a zoom and continuous focus: a picture taken hands the JPEG callback {@link #jpeg}, as a phone's
     * camera does.
     */
    @Implements(Camera.class)
    public static class DeviceCamera extends ShadowCamera {
        public static byte[] jpeg;
        @RealObject
        Camera camera;

        @Implementation
        protected Camera.Parameters getParameters() {
            Camera.Parameters parameters = super.getParameters();
            parameters.set("flash-mode-values", "off,torch");
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "30");
            parameters.set("focus-mode-values", "auto,continuous-video");
            return parameters;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            jpegCallback.onPictureTaken(jpeg, camera);
        }
    }
}
