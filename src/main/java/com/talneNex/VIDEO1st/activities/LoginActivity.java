/*
 * Runs the login screen: it sets up the email, password, country, user and centre widgets,
 * validates input and posts /Login, then supplies the user and centre lists for the chosen
 * account. onCreate either opens MainActivity when a saved session exists, or it requests the
 * country list, offers previously used emails for autocompletion and re-shows a dialog that was
 * open before recreation. The public fields are shared with the app.login listeners and the helper
 * classes in this package that receive the activity. loginEnabled and loginInProgress together
 * gate repeated login taps and are reset by failed validation and by dialog buttons. fetchUsers
 * and fetchCentres post stored ids and hand the answers to callbacks that fill the spinners, and
 * most network steps check NetworkUtils.isConnected() first.
 */
package com.talneNex.VIDEO1st.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.main.AppState;
import app.main.AppUtils;
import app.main.SupportInfo;
import app.media.DeviceInfo;
import app.media.Preferences;
import app.ui.EditFocusActivity;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.collections.CountryList;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CircularNetworkImageView;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomAutoCompleteTextViewLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomEditTextLoginPasswordLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerHomeNameLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerLoginCountryLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerMainLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import api.ApiRequest;
import network.NetworkUtils;

import java.util.ArrayList;

import app.input.EmailTextWatcher;
import com.talneNex.VIDEO1st.widgets.input.FocusChangeListener;
import app.input.PasswordTextWatcher;
import app.input.PasswordVisibilityClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.RequestCallbacks;

import app.login.AutoFillItemClickListener;
import app.login.CountryListCallback;
import app.login.ImpersonateClickListener;
import app.login.CountryNameClickListener;
import app.login.ContinueClickListener;
import app.login.LoginButtonClickListener;
import app.login.CountryListErrorCallback;
import app.login.LoginResponseCallback;
import app.login.LoginStateResetErrorCallback;
import app.login.NoInternetRetryAction;
import app.login.UsersRetryCallback;
import app.login.EmailNextActionListener;
import app.login.PasswordDoneActionListener;
import app.login.NoInternetRetryListener;
import app.login.NoUsersRetryListener;
import app.login.SecretTapClickListener;
import app.login.TapCounterClickListener;
import app.login.TitlesResponseListener;
import app.login.UserSelectionListener;
import app.ui.listeners.ErrorCallback;

public class LoginActivity extends EditFocusActivity {
    /**
     * Fallback country position used when a restored state has no saved position. With no saved
     * state at all, -1 is used instead.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Cleared just before /Login is sent, and set back to true by failed validation, the dialog
     * close buttons and showNoInternetDialog. A tap while it is false still sets loginInProgress,
     * so the button stays blocked until one of those resets runs.
     */
    public boolean loginEnabled = true;
    /** Set once the country list has loaded; LoginResponseCallback ignores /Login answers until then. */
    public boolean loginReady = false;
    public RelativeLayout impersonationArea;
    public RelativeLayout emailWrapper;
    public AutoCompleteTextView emailTextField;
    public EditText passwordTextField;
    public RelativeLayout passwordWrapper;
    public CustomAutoCompleteTextViewLayout emailField;
    public CustomEditTextLoginPasswordLayout passwordField;
    public CustomButton loginButton;
    public RelativeLayout mainWrapper;
    public TextView versionText;
    public RelativeLayout spinnerWrapper;
    public RelativeLayout loginButtonWrapper;
    public RelativeLayout continueButtonWrapper;
    public CustomSpinnerLoginCountryLayout countrySpinner;
    public CustomSpinnerHomeNameLayout userSpinner;
    public CircularNetworkImageView countryFlag;
    public TextView countryNameText;
    public CustomButton continueButton;
    public CustomSpinnerMainLayout centreSpinner;
    public ProgressBar progressBar;
    /**
     * Raw entries of last_logged_accounts after splitting on ';'. Each entry still holds its
     * '|'-separated parts, while only the part before the first '|' goes into the autocomplete
     * list.
     */
    public String[] lastLoggedAccounts;
    public ImageView logoImage;
    /**
     * These three dialogs are held in fields, unlike the invalid-credentials, no-access and
     * environment dialogs, so onPause can dismiss them.
     */
    public InputDialog noUsersDialog;
    public InputDialog noCentresDialog;
    public InputDialog noInternetDialog;
    /** Set by the impersonation button: that login stops before the user and centre selection. */
    public boolean impersonating = false;
    /**
     * True from the first accepted tap until failed validation, a dialog close button or the
     * no-internet Retry clears it. While it is true, further taps are ignored.
     */
    public boolean loginInProgress = false;

    /**
     * Reads the email and password, picks the environment and validates both fields. It then posts
     * /Login, with LoginResponseCallback and LoginStateResetErrorCallback receiving the answer.
     */
    public static void onLoginButtonClicked(LoginActivity loginActivity) {
        SupportInfo.getInstance().logEvent("onLoginButtonClicked method");
        // To prevent from clicking too many times.
        if (!loginActivity.loginInProgress) {
            loginActivity.loginInProgress = true;
            if (loginActivity.loginEnabled) {
                loginActivity.progressBar.setVisibility(View.VISIBLE);
                loginActivity.progressBar.bringToFront();
                // The email is trimmed but the password is not, so spaces count toward the
                // password length check.
                String inputString = loginActivity.emailTextField.getText().toString().trim();

                // Checks if a user wants to login in the TEST, DEMO, UAT or LIVE environment.
                String password = loginActivity.passwordTextField.getText().toString();
                if (inputString.contains("|")) {
                    String enviroment = inputString.split("\\|")[0];
                    if (inputString.split("\\|").length == 2 && (enviroment.equalsIgnoreCase("TEST")
                            || enviroment.equalsIgnoreCase("DEMO")
                            || enviroment.equalsIgnoreCase("UAT"))) {
                        Preferences.putString("login_selected_environment", enviroment.toUpperCase());
                        inputString = inputString.split("\\|")[1].trim();
                    } else {
                        loginActivity.showNoSuchEnvironmentDialog();
                    }
                } else {
                    Preferences.putString("login_selected_environment", "LIVE");
                }

                String email = inputString;

                // The email and the password length are checked separately, so each bad field gets
                // its own error background. A password needs at least 4 characters, so "abc"
                // fails.
                if(!AppUtils.isValidEmail(email) || password.length() <= 3) {
                    loginActivity.loginEnabled = true;
                    // not valid.
                    loginActivity.loginInProgress = false;
                    loginActivity.progressBar.setVisibility(View.GONE);
                    if (!AppUtils.isValidEmail(email)) {
                        loginActivity.emailWrapper.setBackgroundResource(R.drawable.main_rounded_error_drawable);
                    }
                    if (password.length() <= 3) {
                        loginActivity.passwordWrapper.setBackgroundResource(R.drawable.main_rounded_error_drawable);
                    }

                } else {
                    if (NetworkUtils.isConnected()) {

                        final LoginResponseCallback responseCallback = new LoginResponseCallback(loginActivity, email, password);
                        final LoginStateResetErrorCallback errorCallback = new LoginStateResetErrorCallback(loginActivity);
                        // Set false before the request goes out, so taps during the round trip do
                        // nothing.
                        loginActivity.loginEnabled = false;
                        // The subdomain is read from preferences at send time, so it reflects
                        // whatever country value was last stored there.
                        final String subdomain = Preferences.getString("country_subdomain");

                        String url = "/Login";
                        JSONObject params = new JSONObject();
                        try {
                            params.put("Username", email);
                            params.put("Password", password);
                            params.put("Subdomain", subdomain);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ApiRequest request = new ApiRequest(AppState.context);
                        request.send("POST", url, responseCallback, errorCallback, params, false);
                    } else {
                        // loginInProgress stays true here. Only the dialog's Retry button clears
                        // it, and Retry does not resend the login.
                        loginActivity.showNoInternetDialog();
                        loginActivity.progressBar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    // Loads the centres available to the given user.
    public final void fetchCentres(int userId) {
        // Does nothing offline and shows no dialog. The dealer id comes from preferences, while
        // the user id is passed in and kept by CentresResponseListener for a retry.
        if (NetworkUtils.isConnected()) {
            CentresResponseListener successCallback = new CentresResponseListener(this, userId);
            ApplicationCentresErrorListener errorCallback = new ApplicationCentresErrorListener();

            int effectiveDealerId = Preferences.getInt("login_dealer_id");

            // Set body.
            JSONObject params = new JSONObject();
            try {
                params.put("DealerID", effectiveDealerId);
                params.put("UserID", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest request = new ApiRequest(AppState.context);
            request.send("POST", "/Video1st/Users/ApplicationsCentres/List", successCallback, errorCallback, params, true);
        }
    }

    /**
     * Online, this fetches the titles for the stored culture and logs out when no culture is
     * stored. Offline, it shows a no-internet dialog whose Retry goes through
     * NoInternetRetryListener.
     */
    public static void fetchTitles(LoginActivity loginActivity) {
        if (NetworkUtils.isConnected()) {
            TitlesResponseListener successCallback = new TitlesResponseListener();
            ErrorCallback errorCallback = new ErrorCallback();

            if (Preferences.getString("country_culture") != null && !Preferences.getString("country_culture").equals("")) {
                String url = "/Customer/Customers/Titles/" + Preferences.getString("country_culture");
                ApiRequest request = new ApiRequest(AppState.context);
                request.send("GET", url, successCallback, errorCallback, null, true);
            } else {
                AppUtils.logout();
            }
        } else {

            // No internet connection.
            final NoInternetRetryAction noInternetRetryAction = new NoInternetRetryAction(loginActivity);
            // Create a dialog and show.
            loginActivity.noInternetDialog = new InputDialog(AppState.context);
            loginActivity.noInternetDialog.setMessage(MainLabels.getNoInternetConnection());
            loginActivity.noInternetDialog.setPositiveText(MainLabels.getRetry());
            NoInternetRetryListener retryListener = new NoInternetRetryListener(loginActivity, noInternetRetryAction);
            loginActivity.noInternetDialog.positiveButton.setOnClickListener(retryListener);

            // Because the dialog is not cancelable, it closes only through its button or through
            // onPause, which finds it in noInternetDialog.
            loginActivity.noInternetDialog.setCancelable(false);
            loginActivity.noInternetDialog.show();
            SupportInfo.getInstance().logEvent("No Internet connection.");
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppState.logActivity(getLocalClassName());
        // AppState.context must point at this activity before any InputDialog or ApiRequest below
        // is built, since both are given AppState.context.
        AppState.context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);
        // Panning keeps the focused field visible above the soft keyboard without resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Global layout.
        mainWrapper = (RelativeLayout) findViewById(R.id.relativeLayoutLoginMainWrapper);

        // Global.
        emailField = (CustomAutoCompleteTextViewLayout) findViewById(R.id.autoCompleteLoginEmailContainer);
        passwordField = (CustomEditTextLoginPasswordLayout) findViewById(R.id.editTextLoginPasswordContainer);

        emailField.setHint(MainLabels.getEmailAddress());
        // The email is capped at 155 characters and the password at 20 by setMaxLength.
        emailField.setMaxLength(155);

        emailField.autoCompleteTextField.setOnFocusChangeListener(new FocusChangeListener());
        emailField.autoCompleteTextField.addTextChangedListener(new EmailTextWatcher(emailField));

        passwordField.setHint(MainLabels.getPassword());

        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordField.setMaxLength(20);

        // The restored show_password flag is applied before the icon branch below reads
        // passwordShowed.
        if (savedInstanceState != null && savedInstanceState.getBoolean("show_password")) {
            passwordField.setShowPassword(true);
        }

        passwordField.editTextField.setOnFocusChangeListener(new FocusChangeListener());
        passwordField.editTextField.addTextChangedListener(new PasswordTextWatcher(passwordField));
        passwordField.showHidePasswordWrapper.setOnClickListener(new PasswordVisibilityClickListener(passwordField));


        // Shown mode uses plain text input with the show icon visible; hidden mode uses password
        // input with the hide icon visible.
        if (passwordField.passwordShowed) {
            passwordField.hidePasswordIcon.setVisibility(View.GONE);
            passwordField.showPasswordIcon.setVisibility(View.VISIBLE);
            passwordField.editTextField.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordField.editTextField.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            passwordField.showPasswordIcon.setVisibility(View.GONE);
            passwordField.hidePasswordIcon.setVisibility(View.VISIBLE);


            passwordField.editTextField.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            passwordField.editTextField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }

        // These shortcuts point at the inner views of the two custom layouts, and they are what
        // the rest of the class and its listeners read.
        emailTextField = emailField.getAutoCompleteTextField();
        emailWrapper = emailField.getMainWrapper();
        passwordTextField = passwordField.getEditTextField();
        passwordWrapper = passwordField.getMainWrapper();

        countrySpinner = (CustomSpinnerLoginCountryLayout) findViewById(R.id.spinnerLoginSelectCountryDatabase);
        loginButton = (CustomButton) findViewById(R.id.buttonLoginLogIn);
        impersonationArea = (RelativeLayout) findViewById(R.id.relativeLayout);
        logoImage = (ImageView) findViewById(R.id.imageViewLoginLogo);
        countryFlag = (CircularNetworkImageView) findViewById(R.id.networkImageViewLoginCountryFlag);
        countryNameText = (TextView) findViewById(R.id.textViewItem);
        spinnerWrapper = (RelativeLayout) findViewById(R.id.relativeLayoutSpinnerWrapper);
        loginButtonWrapper = (RelativeLayout) findViewById(R.id.relativeLayoutButtonLoginWrapper);
        continueButtonWrapper = (RelativeLayout) findViewById(R.id.relativeLayoutLoginContinueButtonLoginWrapper);
        // The user and centre spinners are looked up inside mainWrapper rather than in the whole
        // window.
        userSpinner = (CustomSpinnerHomeNameLayout) mainWrapper.findViewById(R.id.spinnerHomeUserLogin);
        centreSpinner = (CustomSpinnerMainLayout) mainWrapper.findViewById(R.id.spinnerMainLoginCentre);
        continueButton = (CustomButton) findViewById(R.id.customButtonLoginContinueToNextScreen);
        versionText = (TextView) findViewById(R.id.textViewLoginAppVersion);
        progressBar = (ProgressBar) findViewById(R.id.progressBarLogin);

        // If user is logged.
        final Boolean isLogged = Preferences.getBoolean("is_logged");
        final String token = Preferences.getString("token_id");
        // A saved session needs both the is_logged flag and a non-empty token; then MainActivity
        // opens and this activity finishes. finish() does not return early, so the spinner,
        // callback and theme setup after this if/else still runs.
        if (isLogged && token != null && !token.equals("")) {
            final Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
            finish();
        } else {
            // we are in login and saved session is not available.
            if (Preferences.getString("last_logged_accounts") != null) {
                // Stored accounts are separated by ';' and the email is the part before '|',
                // so an array is created only with the emails.

                lastLoggedAccounts = Preferences.getString("last_logged_accounts").split(";");
                String[] emails = new String[lastLoggedAccounts.length];
                int index = 0;
                for (String account : lastLoggedAccounts) {
                    emails[index] = account.split("\\|")[0];
                    index++;
                }

                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.autofill_email_row, emails);
                // Set a threshold for triggering the suggestion dialog/dropdown.
                emailTextField.setThreshold(1);
                // With a threshold of 1, matching suggestions appear after the first typed
                // character.
                emailTextField.setAdapter(adapter);
            }
            // Picking a suggestion and the keyboard's Next action are handled by listeners that
            // are given this activity.
            emailTextField.setOnItemClickListener(new AutoFillItemClickListener(LoginActivity.this));
            emailField.getAutoCompleteTextField().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            emailField.getAutoCompleteTextField().setOnEditorActionListener(new EmailNextActionListener(this));

            // Position to reselect once the country list arrives. It is restored after recreation;
            // otherwise -1 (none) lets the server's current country be chosen.
            int selectedCountryPosition = -1;

            if (savedInstanceState != null) {
                // A restored state without the key yields DEFAULT_INDEX, 0, instead of -1.
                selectedCountryPosition = savedInstanceState.getInt("selected_country_position", DEFAULT_INDEX);
            }

            if (NetworkUtils.isConnected()) {
                // Online, the country spinner is shown at full opacity with its arrow hidden while
                // the list loads. Offline, it gets an empty list at 0.3 opacity plus the
                // no-internet dialog.
                countrySpinner.arrow.setVisibility(View.GONE);
                countrySpinner.setAlpha(1f);

                // Store the token timestamp.
                Preferences.putLong("token_timestamp", System.currentTimeMillis());

                // Callbacks for country fetch.
                CountryListCallback successCallback = new CountryListCallback(this, selectedCountryPosition);
                // CountryListCallback receives the position to reselect. The token timestamp and
                // the countries request are written only when a connection is present.
                CountryListErrorCallback errorCallback = new CountryListErrorCallback(this);

                String url = "/Globalization/Countries";

                ApiRequest request = new ApiRequest(AppState.context);
                request.send("GET", url, successCallback, errorCallback, null, false);
            } else {
                // No internet connection.
                countrySpinner.setHint(MainLabels.getCountry());
                countrySpinner.setData(new CountryList());
                countrySpinner.setAlpha(0.3f);
                showNoInternetDialog();
            }

            CustomButton button = (CustomButton) findViewById(R.id.button);
            // The impersonation button and the tap listeners on the version text and the logo are
            // wired only when no saved session was found.
            button.setOnClickListener(new ImpersonateClickListener(this));

            versionText.setOnClickListener(new SecretTapClickListener(this));
            logoImage.setOnClickListener(new TapCounterClickListener());

            // While a dialog is showing, this re-shows the dialog whose kind equals the constant
            // assigned in the matching show method below. The values must stay the same in both
            // places.
            if (AppState.dialogShowing && -135360832 == AppState.shownDialog.kind) {
                showNoInternetDialog();
            }
            if (AppState.dialogShowing && 1221611683 == AppState.shownDialog.kind) {
                showNoAccessDialog();
            }
            if (AppState.dialogShowing && -446368237 == AppState.shownDialog.kind) {
                showInvalidCredentialsDialog();
            }
            if (AppState.dialogShowing && -1864186316 == AppState.shownDialog.kind) {
                showNoSuchEnvironmentDialog();
            }
        }

        // Username.
        userSpinner.populateUsers(new UserBaseList(), false);
        // On every path through onCreate, both spinners start empty, dimmed to 0.3 and disabled.
        // The user list is filled later by fetchUsers and the centres by CentresResponseListener.
        userSpinner.setAlpha(0.3f);
        userSpinner.setEnabled(false);

        centreSpinner.setHint(MainLabels.getSelectYourDealership());
        centreSpinner.setData(new ArrayList<String>());
        centreSpinner.setAlpha(0.3f);
        centreSpinner.setEnabled(false);

        // Hidden until CentreSelectedListener shows it for a picked centre.
        continueButton.setVisibility(View.GONE);

        // CONTEXT MENU
        // Disabling context menu on email and password EditText's.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setCustomInsertionActionModeCallback exists only from Android M (API 23). Every
            // version gets the selection callback. Each callback refuses to create its menu.
            emailTextField.setCustomInsertionActionModeCallback(new EmailInsertionActionCallback());
        }
        emailTextField.setCustomSelectionActionModeCallback(new EmailSelectionActionCallback());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            passwordTextField.setCustomInsertionActionModeCallback(new PasswordInsertionActionCallback());
        }
        passwordTextField.setCustomSelectionActionModeCallback(new PasswordSelectionActionCallback());

        // Only a tablet in landscape gets the larger logo image, with margins of 80 dp above and
        // 30 dp below converted to pixels by dpToPx.
        int currentOrientation = getResources().getConfiguration().orientation;

        if(currentOrientation == Configuration.ORIENTATION_LANDSCAPE && DeviceInfo.isTablet()){
            ImageView logoImageView = (ImageView) findViewById(R.id.imageViewLoginLogo);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoImageView.getLayoutParams();
            layoutParams.setMargins(0, (int)AppUtils.dpToPx(80f, AppState.context),0 , (int)AppUtils.dpToPx(30f, AppState.context));
            logoImageView.setBackgroundResource(R.mipmap.new_video1st_logo3x);
        }

        // Done on the password keyboard is routed to PasswordDoneActionListener, just as Next on
        // the email keyboard goes to its own listener.
        passwordTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordTextField.setOnEditorActionListener(new PasswordDoneActionListener(this));

        countryNameText.setOnClickListener(new CountryNameClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        loginButton.setOnClickListener(new LoginButtonClickListener(this));

        // Translations.
        loginButton.setText(MainLabels.getLogIn());
        // Button labels come from MainLabels translations, while the version text comes from the
        // string resource.
        versionText.setText(getString(R.string.version));
        androidx.activity.AppUtils.setRegularFont(versionText);
        continueButton.setText(MainLabels.getContinueLabel());

        // Theme colors.
        mainWrapper.setBackgroundColor(androidx.activity.AppUtils.getBackgroundColor());

        // SRC_ATOP tints the button's existing background with the theme blue while keeping the
        // background's shape.
        loginButton.getBackground().setColorFilter(androidx.activity.AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        loginButton.setTextColor(androidx.activity.AppUtils.getWhiteColor());

        versionText.setTextColor(androidx.activity.AppUtils.getGreyColor());
        continueButton.setTextColor(androidx.activity.AppUtils.getWhiteColor());
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the three dialogs held in fields are dismissed. The null checks cover dialogs that
        // were never created.
        if (noCentresDialog != null) {
            noCentresDialog.dismiss();
        }

        if (noUsersDialog != null) {
            noUsersDialog.dismiss();
        }
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Both keys are read back in onCreate: the country position goes to CountryListCallback,
        // and the flag restores the password visibility.
        savedInstanceState.putInt("selected_country_position", countrySpinner.getSelectedItemPosition());
        savedInstanceState.putBoolean("show_password", passwordField.getPasswordShowed());
    }

    /**
     * Posts the stored login dealer and user ids to /Video1st/Users/List and fills the user
     * spinner from the answer. Offline it does nothing, and with no stored culture it logs out.
     */
    public final void fetchUsers() {
        if (NetworkUtils.isConnected()) {
            RequestCallbacks.SuccessCallback successCallback = new RequestCallbacks.SuccessCallback() {
                @Override
                public final void onSuccess(Object result) {
                    // The result must be a JSONArray. It is turned back into text and parsed by
                    // Gson with the same date pattern as the centre list.
                    JSONArray response = (JSONArray) result;
                    GsonBuilder builder = new GsonBuilder();
                    builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    UserBaseList users = builder.create().fromJson(response.toString(), UserBaseList.class);
                    // The list is cached both in memory and as JSON under offline_user_data_list.
                    androidx.activity.AppUtils.offlineUsers = users;
                    Preferences.putString("offline_user_data_list", new Gson().toJson(users));
                    LoginActivity activity = LoginActivity.this;
                    // An empty list opens a dialog whose Retry goes through UsersRetryCallback.
                    // The dialog is kept in noUsersDialog for onPause.
                    if (users.size() == 0) {
                        UsersRetryCallback retryCallback = new UsersRetryCallback(activity);
                        InputDialog dialog = new InputDialog(AppState.context);
                        activity.noUsersDialog = dialog;
                        dialog.setMessage(MainLabels.getDoNotHaveUsers());
                        dialog.setNegativeText(MainLabels.getClose());
                        // This close listener is the app.login class built with the activity, not
                        // the dialog-based class in this package.
                        app.login.DismissDialogClickListener closeListener = new app.login.DismissDialogClickListener(activity);
                        dialog.negativeButton.setOnClickListener(closeListener);
                        dialog.setPositiveText(MainLabels.getRetry());
                        NoUsersRetryListener retryListener = new NoUsersRetryListener(activity, retryCallback);
                        dialog.positiveButton.setOnClickListener(retryListener);
                        dialog.show();
                        SupportInfo.getInstance().logEvent("No users.");
                    } else {
                        activity.userSpinner.setAlpha(1.0f);
                        activity.userSpinner.populateUsers(users, false);
                        UserSelectionListener selectionListener = new UserSelectionListener(activity, users);
                        activity.userSpinner.setOnItemSelectedListener(selectionListener);
                        // With exactly two entries, position 1 is picked. Otherwise a positive
                        // stored user_id is matched, and its list index is used directly as the
                        // spinner position.
                        if (users.size() == 2) {
                            activity.userSpinner.setSelectedItemPosition(1);
                        } else if (Preferences.getInt("user_id") > 0) {
                            for (UserBase user : users) {
                                if (user.UserID == Preferences.getInt("user_id")) {
                                    activity.userSpinner.setSelectedItemPosition(users.indexOf(user));
                                    break;
                                }
                            }
                        }
                    }
                }
            };
            UsersErrorListener errorCallback = new UsersErrorListener();

            if (Preferences.getString("country_culture") != null && !Preferences.getString("country_culture").equals("")) {
                // The request body uses login_user_id, while the selection above matches against
                // user_id.
                final int userID = Preferences.getInt("login_user_id");
                final int dealerId = Preferences.getInt("login_dealer_id");

                // Set body.
                JSONObject params = new JSONObject();
                try {
                    params.put("DealerID", dealerId);
                    params.put("UserID", userID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiRequest request = new ApiRequest(AppState.context);
                request.send("POST", "/Video1st/Users/List", successCallback, errorCallback, params, true);
            } else {
                AppUtils.logout();
            }
        }
    }

    /**
     * Not cancelable, so its Close button is the way out. Close hides the progress bar and resets
     * loginEnabled and loginInProgress so a new login can start, and kind lets onCreate re-show
     * the dialog.
     */
    public final void showInvalidCredentialsDialog() {
        SupportInfo.getInstance().logEvent("showInvalidCredentialsDialog method");
        InputDialog invalidCredential = new InputDialog(AppState.context);
        invalidCredential.kind = -446368237;
        invalidCredential.setMessage(MainLabels.getInvalidUserNameOrPasswordDialog());
        invalidCredential.setPositiveText(MainLabels.getClose());
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invalidCredential.dismiss();
                progressBar.setVisibility(View.GONE);
                loginEnabled = true;
                loginInProgress = false;
            }
        };
        invalidCredential.positiveButton.setOnClickListener(closeListener);

        invalidCredential.setCancelable(false);
        invalidCredential.show();
    }

    /**
     * Same reset as the invalid-credentials dialog, but with an OK button and its own kind.
     */
    public final void showNoAccessDialog() {
        SupportInfo.getInstance().logEvent("showNoAccessDialog method");
        InputDialog noAccessPopUp = new InputDialog(AppState.context);
        noAccessPopUp.kind = 1221611683;
        noAccessPopUp.setMessage(MainLabels.getUserDoNotHaveAccess());
        noAccessPopUp.setPositiveText(MainLabels.getOk());
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noAccessPopUp.dismiss();
                progressBar.setVisibility(View.GONE);
                loginEnabled = true;
                loginInProgress = false;
            }
        };
        noAccessPopUp.positiveButton.setOnClickListener(closeListener);

        noAccessPopUp.setCancelable(false);
        noAccessPopUp.show();
    }

    /**
     * Its OK button only dismisses the dialog; the login flags and the progress bar are left as
     * they are, and nothing is logged.
     */
    public final void showNoSuchEnvironmentDialog() {
        InputDialog noSuchEnvironment = new InputDialog(AppState.context);
        noSuchEnvironment.kind = -1864186316;
        noSuchEnvironment.setMessage(MainLabels.getNoSuchEnvironment());
        noSuchEnvironment.setPositiveText(MainLabels.getOk());
        DismissDialogClickListener okListener = new DismissDialogClickListener(noSuchEnvironment);
        noSuchEnvironment.positiveButton.setOnClickListener(okListener);

        noSuchEnvironment.show();
    }


    /**
     * loginEnabled is set true as soon as the dialog opens. Retry only dismisses and clears
     * loginInProgress: it sends nothing and leaves the progress bar as it is.
     */
    public final void showNoInternetDialog() {
        loginEnabled = true;
        final InputDialog noInternet = new InputDialog(AppState.context);
        noInternet.kind = -135360832;
        noInternet.setMessage(MainLabels.getNoInternetConnection());
        noInternet.setPositiveText(MainLabels.getRetry());

        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noInternet.dismiss();
                loginInProgress = false;
            }
        };
        noInternet.positiveButton.setOnClickListener(retryListener);

        noInternet.setCancelable(false);
        noInternet.show();
    }
}
