package com.talneNex.VIDEO1st;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

import androidx.activity.AppUtils;
import androidx.fragment.app.Fragment;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.fragments.base.CaptureMediaBaseFragment;
import com.talneNex.VIDEO1st.models.Media;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import java.util.function.BooleanSupplier;

import navigation.FragmentStack;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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
        FragmentStack.fragmentClasses.clear();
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

    /** The screen shown in the main activity's content area (the activity may have been recreated). */
    public static Fragment shown() {
        return AppState.context.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent);
    }

    /** Waits until the content area shows a screen of the given class, and returns it. */
    public static <T> T at(Class<T> screen) {
        waitFor(() -> screen.isInstance(shown()));
        return screen.cast(shown());
    }

    /**
     * Signs in on a device held in landscape, with a camera and an orientation sensor, and taps a target tile of
     * the home screen: returns the media screen of the new event.
     */
    public static MediaFragment startEvent(int targetTile) {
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
        media.mediaUri = mediaType == 2 ? "file:///captured.mp4" : "file:///captured.jpg";
        AppUtils.addMedia(media);
        CaptureMediaBaseFragment.finishCapture((CaptureMediaBaseFragment) shown());
        return at(MediaFragment.class);
    }

    /** Turns the device to "+land" or "+port": the activity is recreated and its screens come back from saved state. */
    public static void rotate(String orientation) {
        RuntimeEnvironment.setQualifiers(orientation);
        AppState.context.recreate();
        shadowOf(AppState.context.getWindowManager().getDefaultDisplay())
                .setRotation(orientation.equals("+land") ? Surface.ROTATION_90 : Surface.ROTATION_0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the app bar's back button. */
    public static void back() {
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().performClick();
    }

    /** The dialog shown last. */
    public static InputDialog dialog() {
        return (InputDialog) ShadowDialog.getLatestDialog();
    }

    /** Takes the device's network away. */
    public static void goOffline() {
        shadowOf((ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
