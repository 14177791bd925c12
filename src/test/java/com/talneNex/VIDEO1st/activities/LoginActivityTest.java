/*
 * Drives LoginActivity through its public views against the StubServer from AppTest, changing the
 * server's seed JSON or the stored preferences before the start to set up each case. The helpers
 * read state as a user would see it: dialog() gives only a dialog still showing, count() includes
 * the spinner hint, marked() checks a field's background resource, and setOnline() swaps the
 * connectivity shadow's active network. Most tests begin with startApp, or build the activity by
 * hand when they need its ActivityController for recreate, then wait with waitFor for server
 * answers before asserting.
 */
package com.talneNex.VIDEO1st.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.main.AppState;
import app.main.AppUtils;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.google.gson.JsonArray;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.TargetFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

/** The login screen's jobs, each from the app's start against the stand-in backend. */
public class LoginActivityTest extends AppTest {
    private static final String ANNA = "anna@northgate.example";

    private static void logIn(LoginActivity login, String email, String password) {
        login.emailTextField.setText(email);
        login.passwordTextField.setText(password);
        login.loginButton.performClick();
    }

    /** The app's preferences before its start, when Preferences has no activity to reach them through yet. */
    private static SharedPreferences.Editor stored() {
        // Commits at once, so the values are on disk before the activity being built reads them.
        return RuntimeEnvironment.getApplication().getSharedPreferences(Preferences.FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    /** The dialog on screen, or null. */
    private static InputDialog dialog() {
        InputDialog dialog = (InputDialog) ShadowDialog.getLatestDialog();
        // The latest dialog is still returned after it closes, so the isShowing check turns a
        // dismissed one into null.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static boolean showing(String message) {
        return dialog() != null && message.equals(dialog().messageView.getText().toString());
    }

    /** Entries of one of the screen's spinners, its hint included. */
    private static int count(View spinnerLayout) {
        Spinner spinner = spinnerLayout.findViewById(R.id.spinnerLayout);
        // Zero while the spinner has no adapter yet, that is before its list has arrived.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    private static void waitForUsers(LoginActivity login) {
        waitFor(() -> login.spinnerWrapper.getVisibility() == View.VISIBLE && count(login.userSpinner) > 1);
    }

    /** Whether a field's wrapper wears the error background of a failed check. */
    private static boolean marked(RelativeLayout wrapper) {
        // Compares the resource the background was made from, since the drawable itself carries no
        // such id.
        return shadowOf(wrapper.getBackground()).getCreatedFromResId() == R.drawable.main_rounded_error_drawable;
    }

    /**
     * Holds the network taken away by setOnline(false), so setOnline(true) can put the same one
     * back; calling setOnline(true) first would set null.
     */
    private NetworkInfo network;

    /** Takes the device's network away, or gives it back. */
    private void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(manager).setActiveNetworkInfo(network);
        } else {
            network = manager.getActiveNetworkInfo();
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    /** With is_logged and a token stored, the start goes straight to MainActivity. */
    @Test
    public void savedSessionResumes() {
        // With is_logged set but the stored token_id empty, the start must not go on to
        // MainActivity.
        stored().putBoolean("is_logged", true).putString("token_id", "").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());

        // Preferences can be used directly now, since the first build gave the app an activity to
        // go through.
        Preferences.putString("token_id", "saved-token");
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login activity finishes itself once it has started MainActivity.
        assertTrue(login.isFinishing());
    }

    /** The countries load with their flags, the current one is chosen, a pick is kept over a rotation and used by the login. */
    @Test
    public void countriesLoadAndThePickIsKept() {
        JsonArray countries = server.seed().getAsJsonArray("countries");
        // Moving the current mark from the first seeded country to the second shows that the
        // chosen country is the marked one, not the first in the list.
        countries.get(0).getAsJsonObject().addProperty("IsCurrentCountry", false);
        countries.get(1).getAsJsonObject().addProperty("IsCurrentCountry", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> controller.get().countryNameText.getText().length() > 0);
        assertEquals("Ireland", controller.get().countryNameText.getText().toString());
        // later moves the looper clock as it waits, so a flag load that the app schedules with a
        // delay can still finish.
        later(() -> controller.get().countryFlag.getDrawable() != null);
        assertEquals("en-IE", Preferences.getString("country_culture"));
        assertEquals(3, count(controller.get().countrySpinner));

        controller.get().countrySpinner.setSelectedItemPosition(0);
        waitFor(() -> controller.get().countryNameText.getText().toString().equals("United Kingdom"));
        // recreate rebuilds the activity, so the pick must come back from saved state or
        // preferences, not from the old views.
        controller.recreate();
        LoginActivity login = controller.get();
        waitFor(() -> login.countryNameText.getText().length() > 0);
        assertEquals("United Kingdom", login.countryNameText.getText().toString());
        assertEquals("uk", Preferences.getString("country_subdomain"));

        login.countryNameText.performClick();
        // Tapping the country name opens the spinner's dropdown as a popup window.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        login.countrySpinner.setSelectedItemPosition(2);
        waitFor(() -> "de-DE".equals(Preferences.getString("country_culture")));
        logIn(login, ANNA, "anna1234");
        waitForUsers(login);
        // The labels loaded at login follow the culture picked last, here German.
        assertEquals("Anmelden", MainLabels.getLogIn());
    }

    /** Typing in the e-mail field offers the saved accounts; picking one fills its password. */
    @Test
    public void savedAccountFillsThePassword() {
        stored().putString("last_logged_accounts", ANNA + "|anna1234;ben@northgate.example|ben12345").commit();
        LoginActivity login = startApp();
        login.emailTextField.setText("b");
        // Only the second saved account starts with b, so the filtered adapter holds one entry.
        waitFor(() -> login.emailTextField.getAdapter().getCount() == 1);
        // The suggestion list drops down under the field, and the user taps its only row.
        login.emailTextField.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("ben@northgate.example", login.emailTextField.getText().toString());
        assertEquals("ben12345", login.passwordTextField.getText().toString());
    }

    /** A good login with an environment prefix, sent with the keyboard's Done, reaches the user list and saves the account. */
    @Test
    public void logInWithEnvironmentPrefix() {
        LoginActivity login = startApp();
        login.emailTextField.setText("TEST|" + ANNA);
        login.passwordTextField.setText("anna1234");
        // The keyboard's Done action submits the form as the login button does.
        login.passwordTextField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitForUsers(login);
        // The TEST| prefix is split off and stored as the environment; the saved account below
        // holds the plain address.
        assertEquals("TEST", Preferences.getString("login_selected_environment"));
        assertEquals(ANNA + "|anna1234", Preferences.getString("last_logged_accounts"));
        // The login button's area hides once the user list is offered.
        assertEquals(View.GONE, login.loginButtonWrapper.getVisibility());
        // Three entries: the hint and the seed's two users.
        assertEquals(3, count(login.userSpinner));
    }

    /** Jobs 3 and 4: the password is kept once, with the saved accounts, whole with separators in it, and a new one replaces the old. */
    @Test
    public void passwordIsKeptOnceAndWhole() {
        // An older password stored for the same address, which the login must replace rather than
        // add beside it.
        stored().putString("last_logged_accounts", ANNA + "|old1234").commit();
        // The seeded password holds both | and ;, which also appear in the stored account string
        // of the test above.
        server.seed().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("Password", "an|na;1234");
        LoginActivity login = startApp();
        logIn(login, ANNA, "an|na;1234");
        waitForUsers(login);
        // The password is kept under neither of these keys, yet getLoginPassword returns it whole.
        assertNull(Preferences.getString("user_password"));
        assertNull(Preferences.getString("login_password"));
        assertEquals("an|na;1234", AppUtils.getLoginPassword());

        // A second start in the same test reads what the first login saved.
        LoginActivity again = startApp();
        again.emailTextField.setText("a");
        again.emailTextField.showDropDown();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // One row only: the new password replaced the old one under the same address.
        waitFor(() -> list.getChildCount() == 1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("an|na;1234", again.passwordTextField.getText().toString());
    }

    /** Bad input is marked and not sent; an unknown prefix and a wrong password show their dialogs. */
    @Test
    public void badLoginsAreRefused() {
        LoginActivity login = startApp();
        // Empty fields fail the check and both wrappers are marked before anything is sent.
        logIn(login, "", "");
        assertTrue(marked(login.emailWrapper));
        assertTrue(marked(login.passwordWrapper));
        login.emailTextField.setText("anna@");
        // Editing the field clears its mark; the incomplete address is marked again on the next
        // click.
        assertFalse(marked(login.emailWrapper));
        login.loginButton.performClick();
        assertTrue(marked(login.emailWrapper));

        logIn(login, "XYZ|" + ANNA, "anna1234");
        // No waitFor here: the unknown prefix is refused on the device, and the dialog is already
        // shown after the click.
        assertTrue(showing(MainLabels.getNoSuchEnvironment()));
        dialog().positiveButton.performClick();

        logIn(login, ANNA, "wrong-password");
        // The wrong password is refused by the server, so this waits for the answer.
        waitFor(() -> showing(MainLabels.getInvalidUserNameOrPasswordDialog()));
        assertNull(Preferences.getString("token_id"));
        dialog().positiveButton.performClick();
        logIn(login, ANNA, "anna1234");
        // After the dialog is closed, the same screen accepts the right password.
        waitForUsers(login);
    }

    /** Jobs 4 and 10: without a network the start and the login show the no-internet dialog, whose Retry lets the user try again. */
    @Test
    public void noInternetDialogRetries() {
        setOnline(false);
        LoginActivity offline = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Offline at start, the dialog shows at once and the country spinner is dimmed to 0.3
        // alpha.
        assertTrue(showing(MainLabels.getNoInternetConnection()));
        assertEquals(0.3f, offline.countrySpinner.getAlpha(), 0);
        dialog().positiveButton.performClick();
        // Retry while still offline leaves no dialog showing.
        assertNull(dialog());

        setOnline(true);
        LoginActivity login = startApp();
        // The network goes after the start, so only the login click meets it.
        setOnline(false);
        logIn(login, ANNA, "anna1234");
        assertTrue(showing(MainLabels.getNoInternetConnection()));
        dialog().positiveButton.performClick();
        setOnline(true);
        // Once back online, the same button works again.
        login.loginButton.performClick();
        waitForUsers(login);
    }

    /** The users load; a dealer's only user is preselected and that pick loads the user's centres. */
    @Test
    public void onlyUserIsPreselected() {
        JsonArray users = server.seed().getAsJsonArray("users");
        // Removing the second seeded user leaves the dealer with one.
        users.remove(1);
        LoginActivity login = startApp();
        logIn(login, ANNA, "anna1234");
        waitForUsers(login);
        // Two entries: the hint and the one user.
        assertEquals(2, count(login.userSpinner));
        // The centres load with no pick made, from the preselection alone; three is the hint and
        // two centres.
        waitFor(() -> count(login.centreSpinner) == 3);
        assertEquals(1, login.userSpinner.spinner.getSelectedItemPosition());
        assertEquals(101, Preferences.getInt("user_id"));
    }

    /** Jobs 5 and 6: the stored user is picked again, and a user's only centre is preselected. */
    @Test
    public void storedUserAndOnlyCentreArePreselected() {
        // Stores 102, the second seeded user, so it should be picked at position 2, after the hint
        // and the first user.
        stored().putInt("user_id", 102).commit();
        LoginActivity login = startApp();
        logIn(login, ANNA, "anna1234");
        // centre_id 11 shows that this user's single centre was picked without a tap.
        waitFor(() -> Preferences.getInt("centre_id") == 11);
        assertEquals(2, login.userSpinner.spinner.getSelectedItemPosition());
        assertEquals(1, login.centreSpinner.spinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, login.continueButton.getVisibility());
    }

    /** The centre pick stores the centre and loads its parameters, resolutions, targets and titles. */
    @Test
    public void centrePickLoadsItsSettings() {
        LoginActivity login = startApp();
        logIn(login, ANNA, "anna1234");
        waitForUsers(login);
        login.userSpinner.setSelectedItemPosition(1);
        waitFor(() -> count(login.centreSpinner) == 3);
        // Position 2 is the second centre, whose id 12 and name are checked below.
        login.centreSpinner.setSelectedItemPosition(2);
        // Waits for one value from each kind of setting the pick loads.
        waitFor(() -> Preferences.getString("offline_titles") != null && Preferences.getString("stock_video_resolution") != null
                && Preferences.getString("event_target_publish") != null);
        assertEquals(12, Preferences.getInt("centre_id"));
        assertEquals("Northgate York", Preferences.getString("centre_name"));
        assertFalse(Preferences.getBoolean("note_available"));
        assertEquals(1, Preferences.getInt("max_video_count"));
        assertEquals("Mr;Mrs;Ms;Dr", Preferences.getString("offline_titles"));
        // The video resolution comes from the loaded resolutions; 1280 is the width the seed
        // gives.
        assertEquals(1280, AppState.video1stVideoResolution.VideoWidth);
        assertEquals(View.VISIBLE, login.continueButton.getVisibility());
    }

    /** Continue marks the session logged in and opens the main screen at home. */
    @Test
    public void continueOpensTheMainScreen() {
        MainActivity main = signIn();
        assertTrue(Preferences.getBoolean("is_logged"));
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof TargetFragment);
    }

    /** The tap sequence unlocks the hidden button, which logs in as another user. */
    @Test
    public void impersonateAnotherUser() {
        LoginActivity login = startApp();
        // Version, logo and version taps in these counts leave the area hidden; only the final
        // version tap below shows it.
        for (int i = 0; i < 13; i++) {
            login.versionText.performClick();
        }
        for (int i = 0; i < 7; i++) {
            login.logoImage.performClick();
        }
        for (int i = 0; i < 4; i++) {
            login.versionText.performClick();
        }
        assertEquals(View.GONE, login.impersonationArea.getVisibility());
        login.versionText.performClick();
        assertEquals(View.VISIBLE, login.impersonationArea.getVisibility());

        login.emailTextField.setText(ANNA);
        login.passwordTextField.setText("anna1234");
        // The button inside the impersonation area, found by its id.
        login.findViewById(R.id.button).performClick();
        InputDialog dialog = dialog();
        // The dialog asks for the address of the account to act as.
        assertEquals(View.VISIBLE, dialog.inputField.getVisibility());
        // The first login's answer stores login_email_address; the dialog is used only after it
        // arrives.
        waitFor(() -> Preferences.getString("login_email_address") != null);
        dialog.inputField.setText("c");
        dialog.inputField.setText("");
        // Typing and then clearing the field leaves the button disabled on empty input.
        assertFalse(dialog.positiveButton.isEnabled());
        // The other account, user 201 of dealer 2 according to the checks below.
        dialog.inputField.setText("carl@harbour.example");
        assertTrue(dialog.positiveButton.isEnabled());
        dialog.positiveButton.performClick();
        // The impersonated login skips the user and centre pickers and finishes the screen.
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(201, Preferences.getInt("login_user_id"));
        assertEquals(2, Preferences.getInt("login_dealer_id"));
        assertTrue(Preferences.getBoolean("is_logged"));
        assertEquals(View.GONE, login.spinnerWrapper.getVisibility());
    }

    /** The eye shows and hides the password, also over a rotation; neither field offers a clipboard menu. */
    @Test
    public void passwordVisibilityAndNoClipboardMenu() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        // The password field starts masked: the text class with the password variation.
        int masked = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        assertEquals(masked, login.passwordTextField.getInputType());
        login.passwordField.showHidePasswordWrapper.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordTextField.getInputType());
        assertEquals(View.VISIBLE, login.passwordField.showPasswordIcon.getVisibility());
        // After recreate the field must still show the password, the state set before the
        // rotation.
        controller.recreate();
        login = controller.get();
        assertEquals(InputType.TYPE_CLASS_TEXT, login.passwordTextField.getInputType());
        login.passwordField.showHidePasswordWrapper.performClick();
        assertEquals(masked, login.passwordTextField.getInputType());
        assertEquals(View.VISIBLE, login.passwordField.hidePasswordIcon.getVisibility());

        // onCreateActionMode returning false stops the action mode from starting, so no cut, copy
        // or paste menu appears.
        assertFalse(login.emailTextField.getCustomInsertionActionModeCallback().onCreateActionMode(null, null));
        assertFalse(login.passwordTextField.getCustomInsertionActionModeCallback().onCreateActionMode(null, null));
    }

    /** With no users, the dialog's Retry asks again and Close closes it. */
    @Test
    public void noUsersDialogRetriesAndCloses() {
        LoginActivity login = startApp();
        JsonArray users = server.seed().getAsJsonArray("users");
        // The dealer loses its users after the login, just before the app asks for them.
        AppState.requestQueue.addRequestEventListener((request, event) -> {
            // The listener fires on the queue's request events; emptying the array in place at
            // that point makes the server answer the user list empty, while the login before it
            // still found its user.
            if (request.getUrl().endsWith("/Video1st/Users/List")) {
                while (users.size() > 0) {
                    users.remove(0);
                }
            }
        });
        logIn(login, ANNA, "anna1234");
        waitFor(() -> showing(MainLabels.getDoNotHaveUsers()));
        InputDialog first = dialog();
        first.positiveButton.performClick();
        waitFor(() -> showing(MainLabels.getDoNotHaveUsers()));
        // Retry shows a new dialog object with the same message.
        assertNotSame(first, dialog());
        dialog().negativeButton.performClick();
        assertNull(dialog());
    }

    /** With no centres, the dialog's Retry asks again and Close closes it. */
    @Test
    public void noCentresDialogRetriesAndCloses() {
        // The first seeded user gets an empty centre list, so picking that user brings the
        // no-centres dialog.
        server.seed().getAsJsonArray("users").get(0).getAsJsonObject().add("Centres", new JsonArray());
        LoginActivity login = startApp();
        logIn(login, ANNA, "anna1234");
        waitForUsers(login);
        login.userSpinner.setSelectedItemPosition(1);
        waitFor(() -> showing(MainLabels.getDoNotHaveDealers()));
        InputDialog first = dialog();
        first.positiveButton.performClick();
        waitFor(() -> showing(MainLabels.getDoNotHaveDealers()));
        assertNotSame(first, dialog());
        dialog().negativeButton.performClick();
        assertNull(dialog());
        // One entry, the hint: no centre was loaded.
        assertEquals(1, count(login.centreSpinner));
    }

    /** When the network drops before the titles are asked for, the no-internet dialog's Retry asks again. */
    @Test
    public void titlesNoInternetRetry() {
        LoginActivity login = startApp();
        logIn(login, ANNA, "anna1234");
        waitForUsers(login);
        login.userSpinner.setSelectedItemPosition(1);
        waitFor(() -> count(login.centreSpinner) == 3);
        // The requests of the pick wait in the stopped queue while the network goes away.
        AppState.requestQueue.stop();
        login.centreSpinner.setSelectedItemPosition(1);
        // The pick stores centre_id before its requests go out, so this wait needs no answer.
        waitFor(() -> Preferences.getInt("centre_id") == 11);
        setOnline(false);
        // Restarting the queue only after the network is gone sends the held requests while
        // offline.
        AppState.requestQueue.start();
        waitFor(() -> showing(MainLabels.getNoInternetConnection()));
        // The network is back before Retry, so the repeated request can fill offline_titles.
        setOnline(true);
        dialog().positiveButton.performClick();
        waitFor(() -> Preferences.getString("offline_titles") != null);
    }

    /** After a rotation the dialog that was open is shown again, and a closed one is not. */
    @Test
    public void openDialogIsShownAgainAfterRotation() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> controller.get().countryNameText.getText().length() > 0);
        logIn(controller.get(), ANNA, "wrong-password");
        waitFor(() -> showing(MainLabels.getInvalidUserNameOrPasswordDialog()));
        InputDialog before = dialog();
        controller.recreate();
        // The recreated activity shows a new dialog with the same message.
        assertNotSame(before, dialog());
        assertTrue(showing(MainLabels.getInvalidUserNameOrPasswordDialog()));
        dialog().positiveButton.performClick();
        // Closing it with the positive button clears what the recreation would otherwise show
        // again.
        controller.recreate();
        assertNull(dialog());
    }
}
