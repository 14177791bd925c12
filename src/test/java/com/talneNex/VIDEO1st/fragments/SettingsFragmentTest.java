/*
 * Tests the settings screen, reached from the top bar's settings button. open signs in once per
 * test, keeps the activity in main, waits for the fragment and for the server's answers, and
 * returns the screen. Each test then toggles a setting and checks both the shown view and the
 * value stored in Preferences. Network changes go through the connectivity shadow, and server data
 * is changed through server.seed() before open, so each reopen after the back button reloads from
 * it. Dialog buttons are found by id, with the NoWeight button acting as No and the WithWeight
 * button as Yes.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import app.main.AppState;
import app.media.Preferences;

import com.google.gson.JsonObject;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class SettingsFragmentTest extends AppTest {
    /**
     * Kept across open calls within a test, so reopening settings reuses the signed-in activity.
     */
    private MainActivity main;

    /** Signs in, taps the top bar's settings button and waits for the users and centres. */
    private SettingsFragment open() {
        if (main == null) {
            main = signIn();
        }
        main.findViewById(R.id.relativeLayoutAppBarSettingsWrapper).performClick();
        // The click replaces the main content, so the test polls that container until it holds
        // SettingsFragment.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent) instanceof SettingsFragment);
        SettingsFragment settings = (SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent);
        // Waits for the server's answers so that the user and centre spinners are filled before
        // the test reads them.
        waitForAnswers();
        return settings;
    }

    private static void tap(View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
        }
        // The condition is already true when waitFor is called; it runs after all the clicks have
        // been made.
        waitFor(() -> true);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null both when no dialog was made and when the latest one is dismissed, so
        // assertNull means nothing is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The side of the camera controls. */
    @Test
    public void cameraControlsSide() {
        SettingsFragment settings = open();
        // Control position starts at 0; the second tab stores 1, and the first stores 0 again.
        assertEquals(0, Preferences.getInt("selected_camera_control_position"));
        tap(settings.tabLayouts.get(1), 1);
        assertEquals(1, Preferences.getInt("selected_camera_control_position"));
        tap(settings.tabLayouts.get(0), 1);
        assertEquals(0, Preferences.getInt("selected_camera_control_position"));
    }

    /** Auto-cue speed 0.5 to 2.0 by 0.25 and text size 8 to 16 by 1, stopping at the bounds. */
    @Test
    public void autoCueWithinBounds() {
        SettingsFragment settings = open();
        assertEquals(View.VISIBLE, settings.autoCueWrapper.getVisibility());
        assertEquals("x1.0", settings.autoCueSpeedValue.getText().toString());
        // From 1.0, two taps reach 0.5 and the third is ignored; then six of the seven taps up
        // reach 2.0. Text size 12 is handled the same way: 4 of 5 taps reach 8, and 8 of 9 taps
        // reach 16.
        tap(settings.autoCueSpeedMinus, 3);
        assertEquals("x0.5", settings.autoCueSpeedValue.getText().toString());
        tap(settings.autoCueSpeedPlus, 7);
        assertEquals("x2.0", settings.autoCueSpeedValue.getText().toString());
        assertEquals(2.0f, Preferences.getFloat("selected_auto_cue_speed"), 0);
        assertEquals("12px", settings.autoCueTextSizeValue.getText().toString());
        tap(settings.autoCueTextSizeMinus, 5);
        assertEquals("8px", settings.autoCueTextSizeValue.getText().toString());
        tap(settings.autoCueTextSizePlus, 9);
        assertEquals("16px", settings.autoCueTextSizeValue.getText().toString());
        assertEquals(16f, Preferences.getFloat("selected_auto_cue_text_size"), 0);
    }

    /** The photo timestamp switches on and off. */
    @Test
    public void photoTimestamp() {
        SettingsFragment settings = open();
        assertEquals(View.VISIBLE, settings.timestampOffIcon.getVisibility());
        tap(settings.timestampToggleWrapper, 1);
        assertTrue(Preferences.getBoolean("is_photo_timestamp_available"));
        assertEquals(View.VISIBLE, settings.timestampOnIcon.getVisibility());
        tap(settings.timestampToggleWrapper, 1);
        assertFalse(Preferences.getBoolean("is_photo_timestamp_available"));
        assertEquals(View.VISIBLE, settings.timestampOffIcon.getVisibility());
    }

    /** The dealer's users come from the server; picking Ben stores him and loads his one centre; offline only the stored user. */
    @Test
    public void changeUser() {
        SettingsFragment settings = open();
        // The user spinner has three entries, and position 2 picks the user with id 102.
        assertEquals(3, settings.userSpinner.spinner.getAdapter().getCount());
        settings.userSpinner.setSelectedItemPosition(2);
        // Picking that user stores id 102 and loads its centre list of two entries, with position
        // 1 selected.
        waitFor(() -> Preferences.getInt("user_id") == 102 && settings.centreSpinner.spinner.getAdapter().getCount() == 2);
        assertEquals("Ben Hughes", Preferences.getString("user_full_name"));
        assertEquals("ben@northgate.example", Preferences.getString("user_email_address"));
        assertEquals(1, settings.centreSpinner.spinner.getSelectedItemPosition());

        // A null active network makes the next open work offline.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.relativeLayoutAppBarBackButton).performClick();
        SettingsFragment offline = open();
        // Offline, each spinner has two entries.
        assertEquals(2, offline.userSpinner.spinner.getAdapter().getCount());
        assertEquals(2, offline.centreSpinner.spinner.getAdapter().getCount());
        // A stored name that is none of the cached users, as another login leaves it, stays through an offline pick.
        Preferences.putString("user_full_name", "Group Login");
        offline.userSpinner.setSelectedItemPosition(0);
        waitFor(() -> true);
        // The offline pick of position 0 leaves the stored full name as it was.
        assertEquals("Group Login", Preferences.getString("user_full_name"));
    }

    /** Picking another centre stores it and reloads its parameters, resolutions and targets. */
    @Test
    public void changeCentre() {
        // Gives the second seeded centre an empty CustomerAutocue, so switching to it should hide
        // the auto-cue section.
        JsonObject york = server.seed().getAsJsonArray("centres").get(1).getAsJsonObject().getAsJsonObject("Parameters");
        york.addProperty("CustomerAutocue", "");
        SettingsFragment settings = open();
        // Cleared first, so the wait below can tell when the new centre's values have been stored.
        Preferences.putString("event_target_customer", null);
        Preferences.putString("video1st_video_resolution", null);
        settings.centreSpinner.setSelectedItemPosition(2);
        waitFor(() -> Preferences.getString("event_target_customer") != null && Preferences.getString("video1st_video_resolution") != null
                && Preferences.getString("stock_photo_resolution_array").equals("1600x1200"));
        assertEquals(12, Preferences.getInt("centre_id"));
        assertEquals("Northgate York", Preferences.getString("centre_name"));
        assertFalse(Preferences.getBoolean("stock_video_available"));
        assertEquals(View.GONE, settings.autoCueWrapper.getVisibility());
    }

    /** A feature added through the vehicle options screen is listed; No keeps it, Yes deletes it. */
    @Test
    public void augmentedFeatures() {
        SettingsFragment settings = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.relativeLayoutSettingsAugmentedFeaturesMainWrapper).getVisibility());
        tap(settings.augmentedFeaturesAddNew, 1);
        VehicleOptionsAddFragment add = (VehicleOptionsAddFragment) main.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent);
        add.optionInput.setText("Roof rack");
        tap(add.doneButton, 1);
        // Added features are stored as a JSON array of strings, and the list shows one row.
        assertEquals("[\"Roof rack\"]", Preferences.getString("added_augmented_features"));
        assertEquals(1, settings.augmentedFeaturesAddedInfo.getChildCount());

        app.ui.rows.AugmentedFeatureRow row = (app.ui.rows.AugmentedFeatureRow) settings.augmentedFeaturesAddedInfo.getChildAt(0);
        row.getCheckBoxDeleteCurrentRow().setChecked(true);
        assertEquals(View.VISIBLE, settings.deleteAugmentedButton.getVisibility());
        tap(settings.deleteAugmentedButton, 1);
        // Checking a row shows the delete button; No keeps the row, and Yes empties both the list
        // and the stored array.
        dialog().findViewById(R.id.buttonDialogNoWeight).performClick();
        assertEquals(1, settings.augmentedFeaturesAddedInfo.getChildCount());
        tap(settings.deleteAugmentedButton, 1);
        dialog().findViewById(R.id.buttonDialogWithWeight).performClick();
        assertEquals("[]", Preferences.getString("added_augmented_features"));
        assertEquals(0, settings.augmentedFeaturesAddedInfo.getChildCount());
    }

    /** The version label names the environment; a newer minor offers Update now, a newer major blocks; older ones do nothing. */
    @Test
    public void versionCheck() {
        main = signIn();
        Preferences.putString("login_selected_environment", "TEST");
        // The app is 3.0.0: an older version and a newer patch change nothing, a newer minor
        // version shows Update now, and a newer major version shows a blocking dialog.
        for (String version : new String[] {"2.9.0", "3.0.9", "3.1.0", "4.0.0"}) {
            // Reseeded before each open, so the check done on opening reads this version.
            server.seed().getAsJsonObject("applications").addProperty("18", "VIDEO1st|" + version + "|Android");
            SettingsFragment settings = open();
            assertEquals("TEST | Version 3.0.0", settings.versionLabel.getText().toString());
            // The version is passed as the failure message so that a failing case names the
            // version it was run with.
            assertEquals(version, version.equals("3.1.0") ? View.VISIBLE : View.GONE, settings.updateNowWrapper.getVisibility());
            assertEquals(version, version.equals("4.0.0"), dialog() != null);
            if (version.equals("3.1.0")) {
                tap(settings.updateNowButton, 1);
                Intent store = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                // Update now starts a view intent for the store page of this package.
                assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
            }
            // Going back lets the next iteration open settings again and re-run the check.
            main.findViewById(R.id.relativeLayoutAppBarBackButton).performClick();
        }
    }

    /** Five taps on the version label while online ask, and Yes sends the support log; offline taps do not count. */
    @Test
    public void supportLog() {
        SettingsFragment settings = open();
        ConnectivityManager manager = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // A disconnected mobile network, rather than none at all, makes the taps count as offline.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        tap(settings.versionLabel, 5);
        assertNull(dialog());
        shadowOf(manager).setActiveNetworkInfo(network);
        tap(settings.versionLabel, 4);
        // Four online taps leave a "1 more" toast and no dialog; the fifth opens the dialog, and
        // Yes sends one report named Support Info Log.
        assertEquals("1 more", ShadowToast.getTextOfLatestToast().toString().toLowerCase());
        assertNull(dialog());
        tap(settings.versionLabel, 1);
        dialog().findViewById(R.id.buttonDialogWithWeight).performClick();
        waitFor(() -> server.reports().size() == 1);
        assertEquals("Support Info Log", server.reports().get(0).get("MethodName").getAsString());
    }

    /** No keeps the session; Yes ends it, keeps the drafts and opens the login screen offering the saved account. */
    @Test
    public void signOut() {
        SettingsFragment settings = open();
        // The drafts are set to "[]" so the test can check that sign-out leaves them as they are.
        Preferences.putString("offline_event_data_list", "[]");
        tap(settings.signOutButton, 1);
        // The No answer keeps is_logged true; the Yes answer clears it and starts LoginActivity.
        dialog().findViewById(R.id.buttonDialogNoWeight).performClick();
        assertTrue(Preferences.getBoolean("is_logged"));
        tap(settings.signOutButton, 1);
        dialog().findViewById(R.id.buttonDialogWithWeight).performClick();
        assertFalse(Preferences.getBoolean("is_logged"));
        assertEquals("[]", Preferences.getString("offline_event_data_list"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Builds the login screen from the started intent; typing "a" offers exactly one saved
        // account.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        waitFor(() -> login.countryNameText.getText().length() > 0);
        login.emailTextField.setText("a");
        assertEquals(1, login.emailTextField.getAdapter().getCount());
    }
}
