/*
 * Checks the main screen's surrounding behaviour under Robolectric: crash reports sent to the test
 * server, values stored at sign-in, label loading, the rotate prompt before video, the custom
 * widgets' defaults and keyboard handling on the login screen. Tests start either at the login
 * activity or by signing in, drive views directly, then read results from Preferences, MainLabels,
 * the server's received reports or Robolectric shadows. The crash test replaces the process-wide
 * uncaught exception handler and restores the earlier one in finally, so later tests run with the
 * original.
 */
package com.talneNex.VIDEO1st.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.res.ResourcesCompat;

import app.main.AppState;
import app.media.Preferences;

import com.google.gson.JsonObject;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CaptureMediaFragment;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CircularImageView;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomEditText;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;
import com.talneNex.VIDEO1st.widgets.model_layouts.BoxWithCounter;

import org.junit.Test;
import org.robolectric.shadows.ShadowSensor;

/** The main screen's shell: reports and logs, the centre's setup, labels, the rotate prompt, the keyboard and the widgets. */
public class MainShellTest extends AppTest {
    /** A crash sends its report with the activity history, then the support log with the event log. */
    @Test
    public void crashSendsReportAndSupportLog() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // A no-op handler is set before sign-in, so the crash raised below goes to whichever
        // handler is current after sign-in without a real default handler ending the test run.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> { });
        try {
            // Clearing the history first limits the trace to the screens opened in this test,
            // LoginActivity then CaptureMediaFragment, as the pattern below expects.
            AppState.activityHistory = null;
            openCapture(signIn());
            // A device without Wi-Fi has no Wi-Fi network to report on.
            shadowOf((ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
            // The handler is called directly rather than by throwing, so the test thread keeps
            // running to the assertions.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("shell crash"));
            waitForAnswers();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Reports are told apart by MethodName: General for the crash and Support Info Log for the
        // event log; get() fails the test if no crash report arrived.
        JsonObject crash = server.reports().stream().filter(r -> r.get("MethodName").getAsString().equals("General")).findFirst().get();
        assertTrue(crash.get("Trace").getAsString().contains("IllegalStateException: shell crash"));
        // The (?s) flag lets the dot match line breaks, so the history can sit anywhere in a
        // multi-line trace.
        assertTrue(crash.get("Trace").getAsString().matches("(?s).*activity_history : \\[activities.LoginActivity .*, CaptureMediaFragment .*\\].*"));
        assertTrue(crash.get("Trace").getAsString().contains("Not Connected to any WIFI Network"));
        // Exactly one support log may carry the centre selection entry, so a duplicate send also
        // fails.
        assertEquals(1, server.reports().stream().filter(r -> r.get("MethodName").getAsString().equals("Support Info Log")
                && r.get("Trace").getAsString().contains("Centre Northgate Leeds (11) was selected.")).count());
    }

    /** The centre pick stores the event targets, and the login the AR check's outcome. */
    @Test
    public void centreChoiceStoresTargetsAndArCheck() {
        signIn();
        // The three targets are joined with semicolons so that one assertion shows all of them on
        // failure.
        assertEquals("Customer;Stock;Publish", Preferences.getString("event_target_customer") + ";"
                + Preferences.getString("event_target_stock") + ";" + Preferences.getString("event_target_publish"));
        assertTrue(Preferences.getBoolean("is_ar_checked_and_device_is_fine"));
        assertTrue(Preferences.getBoolean("is_google_play_services_for_ar_installed"));
    }

    /** English defaults until the login stores the user's labels; a label the server lacks keeps its default. */
    @Test
    public void labelsFollowTheLogin() {
        LoginActivity login = startApp();
        // Before sign-in the button shows the English default with a capital I; afterwards
        // MainLabels gives the stored "Log in".
        assertEquals("Log In", login.loginButton.getText().toString());
        signIn();
        assertEquals("Log in", MainLabels.getLogIn());
        // The rotate label, which the server lacks, keeps its English default.
        assertEquals("Please rotate your device and ensure the device is in landscape mode", MainLabels.getPleaseRotateYourDevice());
    }

    /** In portrait the video tile asks to rotate and stays; in landscape it opens the camera. */
    @Test
    public void portraitAsksToRotate() {
        MainActivity main = signIn();
        // Adding an accelerometer gives the screen an orientation sensor; rotation is left at its
        // default, which reads as portrait.
        shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ((BoxWithCounter) main.findViewById(R.id.boxWithCounterTargetSendToCustomer)).mainWrapper.performClick();
        MediaFragment media = at(MediaFragment.class);
        media.shootVideoBox.performClick();
        assertEquals(MainLabels.getPleaseRotateYourDevice(), latestDialog().messageView.getText().toString());
        assertTrue(latestDialog().isShowing());
        // Confirming the prompt only closes it; the media screen stays shown and the camera does
        // not open.
        latestDialog().positiveButton.performClick();
        assertEquals(media, shown());
        // ROTATION_90 reads as landscape, so the second tap goes straight to the capture screen.
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        media.shootVideoBox.performClick();
        at(CaptureMediaFragment.class);
    }

    /** A device without an orientation sensor, held in landscape, opens the camera without a prompt. */
    @Test
    public void landscapeWithoutSensorOpensCamera() {
        MainActivity main = signIn();
        // No sensor is added here; only the display rotation is set to landscape.
        shadowOf(main.getWindowManager().getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        ((BoxWithCounter) main.findViewById(R.id.boxWithCounterTargetSendToCustomer)).mainWrapper.performClick();
        at(MediaFragment.class).shootVideoBox.performClick();
        at(CaptureMediaFragment.class);
    }

    /** Widgets: text without a text style takes the regular font, and a round image of a plain colour draws. */
    @Test
    public void widgetsWithoutStyleOrSize() {
        LoginActivity login = startApp();
        Typeface regular = ResourcesCompat.getFont(login, R.font.poppins_regular);
        // All three widgets, built with no attribute set, fall back to the same regular font.
        assertEquals(regular, new CustomTextView(login, null).getTypeface());
        assertEquals(regular, new CustomEditText(login, null).getTypeface());
        assertEquals(regular, new CustomButton(login, null).getTypeface());
        // ColorDrawable has no intrinsic size, so this draw checks that a 40 by 40 layout of it
        // draws without throwing.
        CircularImageView image = new CircularImageView(login, null);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.layout(0, 0, 40, 40);
        image.draw(new Canvas(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
    }

    /** Next moves to the password with the keyboard up; a tap outside the field clears it and hides the keyboard. */
    @Test
    public void keyboardNextAndTapOutside() {
        LoginActivity login = startApp();
        login.emailTextField.requestFocusFromTouch();
        // The Next action moves focus to the password field and keeps the soft keyboard up.
        login.emailTextField.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertTrue(login.passwordTextField.hasFocus());
        InputMethodManager keyboard = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // Robolectric's activity reports as focused only the view it is told of, as the window does on a device.
        shadowOf(login).setCurrentFocus(login.passwordTextField);
        // The touch at (5000, 5000) lies outside the password field's bounds, so
        // dispatchTouchEvent treats it as a tap outside.
        login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 5000, 0));
        assertFalse(login.passwordTextField.hasFocus());
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
