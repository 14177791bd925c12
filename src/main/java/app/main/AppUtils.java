/*
 * Static helpers shared by the app's screens, all working through the Preferences store and
 * AppState.context. The saved-accounts list lives in one preference string: saveLoggedAccount
 * escapes and writes it, getLastLoggedAccounts parses it back, and getLoginPassword falls back on
 * it. The network helpers build ApiRequest calls whose callbacks either write preferences or only
 * log. reportError assembles a "<br/>"-separated report from preferences, device, network and
 * display data and hands it to ApiConfig. logout resets login state and shared navigation before
 * opening LoginActivity; the rest cover AR setup, status-bar hiding, email checks and dp
 * conversion.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Toast;


import app.enums.TargetType;
import app.media.DeviceInfo;
import app.media.Preferences;
import api.ApiConfig;
import api.ApiRequest;
import network.NetworkUtils;
import network.RequestCallbacks;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.models.Target;
import com.talneNex.VIDEO1st.models.collections.TargetList;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.google.gson.GsonBuilder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AppUtils {

    /**
     * Guard that logout reads and clears; it is set back to true before the login screen starts,
     * so it only turns away a nested logout made during the reset steps.
     */
    public static boolean logoutAllowed = true;

    /**
     * Gets the last logged accounts as a dictionary.<br>
     * The data stored in the preferences in the format "email|password;email2|password2".<br>
     * Each password is stored with "|" written as "|7C" and ";" as "|3B", so neither separator cuts it.<br>
     * The dictionary in json format is "{"email": "password", "email": "password"}"
     *
     * @return An dictionary with the currently stored emails and passwords.
     */
    public static TreeMap<String, String> getLastLoggedAccounts(){
        // TreeMap keeps the emails sorted and unique; a repeated email in the stored string keeps
        // the later password.
        TreeMap<String, String> emails = new TreeMap<>();

        if (Preferences.getString("last_logged_accounts") != null &&
                !Preferences.getString("last_logged_accounts").isEmpty()){
            // Entries are split on ';' first; passwords cannot cut an entry because
            // saveLoggedAccount escapes ';' inside them, while emails are stored as they are.
            String[] allEmailsPasses = Preferences.getString("last_logged_accounts").split(";");
            for (String account : allEmailsPasses) {
                // Limit 2 splits only at the first '|', so an escaped password such as "a|3Bb|7Cc"
                // stays whole in the second element.
                String[] emailPass = account.split("\\|", 2);
                // Add the email and password to the dictionary.
                emails.put(emailPass[0], emailPass[1].replace("|3B", ";").replace("|7C", "|"));
            }
        }
        // Empty map when the preference is null or empty.
        return  emails;
    }

    /**
     * The password for the current logged in account.<br>
     * @return  The password for the current user or blank.
     */
    public static String getLoginPassword() {
        // The current session's stored password wins; only when it is null or empty is the
        // saved-accounts list searched for login_email_address.
        if (Preferences.getString("login_password") != null &&
                !Preferences.getString("login_password").equals("")) {
            return Preferences.getString("login_password");
        }
        else {
            TreeMap<String, String> accounts = getLastLoggedAccounts();
            String pass = "";
            for (Map.Entry<String, String> Account : accounts.entrySet()) {
                if (Account.getKey().equals(Preferences.getString("login_email_address"))) {
                    pass = Account.getValue();
                    break;
                }
            }
            // Returns "" when no saved entry matches the current email.
            return pass;
        }
    }

    /**
     * Hide status bar for different APIS based on its methods.<br>
     */
    @SuppressLint("NewApi")
    public static void hideStatusBar(){
        // API 30 and up hide only the status bars through the window's insets controller; older
        // versions set FLAG_FULLSCREEN on the window instead. Both work on AppState.context's
        // window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //方式一
            final WindowInsetsController controller = AppState.context.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
            }

        }else {
            //方式二
            AppState.context.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * We need to be sure Augmented Reality is available.<br>
     * If a different version of Google Play Services for AR is required we will install them in the process.<br>
     * While the availability is transient it is queried again after 300ms.
     */
    public static void checkArAvailability() {
        //Check AR Availability
        // Be sure Google Play Services for AR is installed and up to date.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(AppState.context);

        // A transient result (the check still running) schedules another full check 300 ms later
        // on a Handler bound to the calling thread's looper. This call still continues below, and
        // since a transient result is not a supported one, the flag is written false until a later
        // run decides.
        if (availability.isTransient()) {
            Handler mainHandler = new Handler();
            mainHandler.postDelayed(new Runnable() {@Override public final void run() {
                //Re-query at 300ms
                checkArAvailability();
            }}, 300);
        }
        if (availability.isSupported()) {
            // Set as soon as the device is supported and before the install request, so it stays
            // true even if the install is declined below.
            Preferences.putBoolean("is_ar_checked_and_device_is_fine", true);
            //Indicates whether the specified feature is supported by the device.
            try {
                // With the user-requested flag true, ARCore may prompt to install or update;
                // INSTALLED and INSTALL_REQUESTED record the service flag, any other result leaves
                // it as it was.
                switch(ArCoreApk.getInstance().requestInstall(AppState.context, true)) {
                    case INSTALLED:
                        // Success: Safe to create the AR session.
                        Preferences.putBoolean("is_google_play_services_for_ar_installed", true);
                        break;
                    case INSTALL_REQUESTED:
                        // The installation or update of Google Play Services for AR was requested.
                        Preferences.putBoolean("is_google_play_services_for_ar_installed", false);
                        break;
                    default: break;

                }
            } catch (UnavailableUserDeclinedInstallationException e) {
                // Display an appropriate message to the user and return gracefully.
                Toast.makeText(AppState.context, MainLabels.getInstallAndEnableGooglePlayServices(), Toast.LENGTH_LONG)
                        .show();
            } catch (UnavailableDeviceNotCompatibleException e) {
                // This device does not support ARCore.
                Toast.makeText(AppState.context, MainLabels.getNotCompatibleWithAugmentedReality(), Toast.LENGTH_LONG)
                        .show();
            }
        }
        else {
            // Reached for unsupported devices and for transient results.
            Preferences.putBoolean("is_ar_checked_and_device_is_fine", false);
        }
    }

    /**
     * Verifies if an email is a proper email.<br>
     *
     * @param email Any kind of email.
     * @return True if the email has an email format.
     */
    public static boolean isValidEmail(String email) {
        // Null and "" are rejected before the platform EMAIL_ADDRESS pattern is tried; the pattern
        // must then match the whole string.
        if(TextUtils.isEmpty(email)) {

            return false;
        }
        else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    /**
     * Events list of targets are being fetched and the IDs are stored to the local variable.<br>
     */
    public static void fetchEventTargets() {
        // The response is cast to JSONArray; Gson maps it onto TargetList with the given date
        // format, and each target whose ID equals the CUSTOMER, STOCK or PUBLISH id has its Value
        // stored under the matching event_target preference.
        Response.Listener<Object> onRequestSuccess = new Response.Listener<Object>() {
            @Override
            public final void onResponse(Object response) {
                JSONArray result = (JSONArray) response;
                // An empty array is skipped before parsing, so the three preferences keep their
                // previous values.
                if (!result.toString().equals("[]")) {
                    TargetList targets = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(result.toString(), TargetList.class);

                    if (targets.size() > 0) {
                        // If two targets share an id the later Value overwrites; targets with
                        // other ids are ignored.
                        for (Target target : targets) {
                            if (target.ID == TargetType.CUSTOMER.id) {
                                Preferences.putString("event_target_customer", target.Value);
                            }
                            else if (target.ID == TargetType.STOCK.id) {
                                Preferences.putString("event_target_stock", target.Value);
                            }
                            else if (target.ID == TargetType.PUBLISH.id) {
                                Preferences.putString("event_target_publish", target.Value);
                            }
                        }
                    }
                }
            }
        };
        // On failure the stored targets stay untouched; the error is only printed and logged
        // through SupportInfo.
        Response.ErrorListener onRequestError = new Response.ErrorListener() {
            @Override
            public final void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                SupportInfo.getInstance().logEvent("Target list failed.");
            }
        };
        new ApiRequest(AppState.context).send("GET", "/Video1st/Events/Targets", onRequestSuccess, onRequestError, null, true);
    }

    /**
     * Device info is saved on the API for support issues.<br>
     */
    public static void sendDeviceDetails(){
        // Without a connection nothing is sent.
        if (!NetworkUtils.isConnected()) {
            return;
        }

        // Both callbacks ignore the outcome, so a failed upload has no effect on the app.
        Response.Listener<Object> onRequestSuccess = new Response.Listener<Object>() {
            @Override public final void onResponse(Object response) {
                Boolean result = (Boolean) response;
            }
        };
        Response.ErrorListener onRequestError = new Response.ErrorListener() {
            @Override public final void onErrorResponse(VolleyError error) {}
        };

        int CentreID = Preferences.getInt("centre_id");
        int UserID = Preferences.getInt("user_id");
        String DeviceManufacturer = Build.MANUFACTURER;
        String DeviceModel = Build.MODEL;
        // API level and release name are joined, e.g. SDK_INT 33 with RELEASE "13" gives "33-13".
        String OsVersion = String.valueOf(Build.VERSION.SDK_INT) + "-" + Build.VERSION.RELEASE;
        String ApplicationVersion = AppState.context.getResources().getString(R.string.version_full);

        JSONObject body = new JSONObject();
        try {
            body.put("CentreId", CentreID);
            body.put("ApplicationId", 18);
            body.put("UserId", UserID);
            body.put("DeviceManufacturer", DeviceManufacturer);
            body.put("DeviceModel", DeviceModel);
            body.put("OsVersion", OsVersion);
            body.put("ApplicationVersion", ApplicationVersion);
        } catch (JSONException e) {
            // Only printed; the request is still sent with whatever fields were added before the
            // failure.
            e.printStackTrace();
        }
        new ApiRequest(AppState.context).send("POST", "/Applications/AppDeviceDetails", onRequestSuccess, onRequestError, body, true);
    }

    /**
     * Ends the session while keeping the saved-accounts list: writes login state, clears shared
     * navigation and event state, then opens LoginActivity. Runs only while logoutAllowed is true.
     */
    public static void logout(){
        if (logoutAllowed) {
            logoutAllowed = false;

            // The saved-accounts value is written back through the same editor as the other logout
            // values; a missing value becomes "".
            String LastLoggedAccounts = "";
            if (Preferences.getString("last_logged_accounts") != null) {
                LastLoggedAccounts = Preferences.getString("last_logged_accounts");
            }

            SharedPreferences.Editor editor = Preferences.getEditor();
            editor.putString("last_logged_accounts", LastLoggedAccounts);
            editor.putBoolean("is_logged", false);
            // token_timestamp gets the logout time in milliseconds.
            editor.putLong("token_timestamp", System.currentTimeMillis());

            editor.apply();
            editor.commit();

            // Navigation and event state are cleared before the new activity starts, so the login
            // screen does not inherit them.
            AppState.getNavigator().clear();

            androidx.activity.AppUtils.currentEvent = null;
            androidx.activity.AppUtils.offlineEvents = null;
            // Throws NullPointerException when AppState.bottomNavigationMenu is null, so the menu
            // must exist before logout; in that case the steps below do not run and the login
            // screen is not opened.
            Objects.requireNonNull(AppState.bottomNavigationMenu);
            BottomNavigationMenu.selectedTabIndex = -1;


            // Restored before startActivity, so the next logout is accepted again.
            logoutAllowed = true;

            // Redirects to Login Activity.
            Intent intent = new Intent(AppState.context, LoginActivity.class);
            AppState.context.startActivity(intent);
        }
    }

    /**
     * Writes to the API the exception details. The exception trace, sharedPreferences,
     * device and network information and screen details are included.<br>
     *
     * @param ex           An exception event with all the trace inside.
     * @param MethodResult A method name or description of what was attempted.
     */
    public static void reportError(Throwable ex, String MethodResult) {
        // The report is one string of sections joined by "<br/>": trace, selected preferences,
        // device, application, network and display.
        String Trace = "";
        if (ex != null) {
            // Print exception trace.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ex.printStackTrace(pw);

            Trace += "-----Trace Error START-------";
            // A stack trace longer than 80000 characters keeps only its first 80000, which caps
            // this section of the report.
            if (sw.toString().length() > 80000) {
                Trace += "<br/>";
                Trace += sw.toString()
                        .substring(0, 80000);
            }
            else {
                Trace += "<br/>";
                Trace += sw.toString();
            }
        }
        else {
            // Without a throwable the trace section names the failed request from request_method
            // and error_status_code, read here before both are cleared further down.
            Trace = "";
            Trace += "-----Trace Error START-------";
            Trace += "<br/>";
            Trace += "Request error at: " + Preferences.getString("request_method") + " " + Preferences.getString("error_status_code");
        }
        Trace += "<br/>";
        Trace += "-----Trace Error END-------";
        Trace += "<br/>";

        Trace += "--------SharedPreferences START-------";

        // Print the entire sharedPreferences.
        Trace += "<br/>";
        Trace += "<br/>";
        Trace += "request_method : " + Preferences.getString("request_method");
        Trace += "<br/>";
        Trace += "request_json : " + Preferences.getString("request_json");
        Trace += "<br/>";
        Trace += "error_message : " + Preferences.getString("error_message");
        Trace += "<br/>";
        Trace += "error_networkResponse_statusCode : " + Preferences.getString("error_status_code");
        Trace += "<br/>";
        Trace += "files_destination IMPORTANT : " + Preferences.getString("files_destination");
        Trace += "<br/>";
        Trace += "upload_speed : " + Preferences.getString("upload_speed");
        Trace += "<br/>";
        Trace += "user_full_name : " + Preferences.getString("user_full_name");
        Trace += "<br/>";
        Trace += "center_name : " + Preferences.getString("centre_name");
        Trace += "<br/>";
        Trace += "login_email_address : " + Preferences.getString("login_email_address");
        Trace += "<br/>";
        // Stored passwords and the token are not sent in the report.
        Trace += "last_logged_accounts : " + (Preferences.getString("last_logged_accounts") != null ? "[hidden]" : null);
        Trace += "<br/>";
        Trace += "token_id : " + (Preferences.getString("token_id") != null ? "[hidden]" : null);
        Trace += "<br/>";
        // Prints the long stored under token_timestamp, which logout sets to the logout time in
        // milliseconds.
        Trace += "token_valid_to: " + Preferences.getLong("token_timestamp");
        Trace += "<br/>";
        Trace += "country_subdomain : " + Preferences.getString("country_subdomain");
        Trace += "<br/>";
        Trace += "country_culture : " + Preferences.getString("country_culture");
        Trace += "<br/>";
        Trace += "selected_target : " + Preferences.getString("selected_target");
        Trace += "<br/>";
        Trace += "max_video_count : " + Preferences.getInt("max_video_count");
        Trace += "<br/>";
        Trace += "max_photo_count : " + Preferences.getInt("max_photo_count");
        Trace += "<br/>";
        Trace += "website_max_video_count : " + Preferences.getInt("website_max_video_count");
        Trace += "<br/>";
        Trace += "website_max_photo_count : " + Preferences.getInt("website_max_photo_count");
        Trace += "<br/>";
        Trace += "stock_max_video_count : " + Preferences.getInt("stock_max_video_count");
        Trace += "<br/>";
        Trace += "stock_max_photo_count : " + Preferences.getInt("stock_max_photo_count");
        Trace += "<br/>";
        Trace += "stock_system_supplier : " + Preferences.getString("stock_system_supplier");
        Trace += "<br/>";
        Trace += "stock_photo_resolution_array : " + Preferences.getString("stock_photo_resolution_array");

        Trace += "<br/>";
        Trace += "scene_background_available : " + Preferences.getBoolean("scene_background_available");
        Trace += "<br/>";
        Trace += "customer_video_available : " + Preferences.getBoolean("customer_video_available");
        Trace += "<br/>";
        Trace += "publishing_video_available : " + Preferences.getBoolean("website_publishing_available");
        Trace += "<br/>";
        Trace += "stock_video_available : " + Preferences.getBoolean("stock_video_available");
        Trace += "<br/>";
        Trace += "video_pause_available : " + Preferences.getBoolean("video_pause_available");
        Trace += "<br/>";
        Trace += "vehicle_available : " + Preferences.getBoolean("vehicle_available");
        Trace += "<br/>";
        Trace += "customer_available : " + Preferences.getBoolean("customer_available");

        Trace += "<br/>";
        Trace += "message_available : " + Preferences.getBoolean("message_available");
        Trace += "<br/>";
        Trace += "note_available : " + Preferences.getBoolean("note_available");
        Trace += "<br/>";
        Trace += "note_available : " + Preferences.getBoolean("note_available");

        Trace += "<br/>";
        Trace += "activity_history : " + Preferences.getString("activity_history");

        Trace += "<br/>";
        Trace += "--------SharedPreferences END-------";
        Trace += "<br/>";
        Trace += "--------Device Info START-------";
        Trace += "<br/>";
        Trace += "VERSION.RELEASE : " + Build.VERSION.RELEASE
                + "<br/>VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT
                + "<br/>BRAND : " + Build.BRAND
                + "<br/>MANUFACTURER : " + Build.MANUFACTURER
                + "<br/>MODEL : " + Build.MODEL
        ;
        Trace += "<br/>";
        Trace += "--------Device Info END-------";
        Trace += "<br/>";
        Trace += "--------Application Info START-------";
        Trace += "<br/>";
        Trace += "versionName: " + AppState.context.getResources().getString(R.string.version_full);
        Trace += "<br/>";
        Trace += "--------Application Info END-------";
        Trace += "<br/>";
        Trace += "--------Network Info START-------";
        Trace += "<br/>";
        Trace += NetworkUtils.getConnectionType();
        Trace += "<br/>";
        Trace += DeviceInfo.getWifiDetails(AppState.context);
        Trace += "<br/>";
        Trace += "--------Network Info END-------";
        Trace += "<br/>";
        Trace += "--------Display details START-------";
        DisplayMetrics displayMetrics = AppState.context.getResources().getDisplayMetrics();

        Trace += "<br/>";
        Trace += "heightPixels: " + displayMetrics.heightPixels;
        Trace += "<br/>";
        Trace += "widthPixels: " + displayMetrics.widthPixels;
        Trace += "<br/>";
        Trace += "density: " + displayMetrics.density;
        Trace += "<br/>";
        Trace += "densityDpi: " + displayMetrics.densityDpi;
        Trace += "<br/>";
        Trace += "--------Display details END-------";

        // Both callbacks clear AppState.crashReportPending, as ClearLoadingOnSuccess and
        // ClearLoadingOnError do, so the flag drops whether the upload succeeds or fails.
        RequestCallbacks builder = new RequestCallbacks();
        builder.onSuccess = new Response.Listener<Object>() {
            @Override public final void onResponse(Object response) {
                Boolean result = (Boolean) response;
                AppState.crashReportPending = false;
            }
        };
        builder.onError = new Response.ErrorListener() {
            @Override public final void onErrorResponse(VolleyError error) {
                AppState.crashReportPending = false;
                error.printStackTrace();
            }
        };
        String MethodName;
        String NetworkError = "";

        // Method name priority: a non-empty MethodResult, then a stored request_method, then
        // "General"; e.g. MethodResult "" with request_method "Upload" gives "Upload".
        // MethodResult must not be null, since equals is called on it.
        if (Preferences.getString("request_method") == null || Preferences.getString("request_method").equals("")) {
            MethodName = "General";
        }
        else {
            MethodName = Preferences.getString("request_method");
            // request_method is cleared once read, even when MethodResult then overrides it, so
            // the next report does not reuse it; the trace above has already captured it.
            Preferences.putString("request_method", "");
        }
        if (!MethodResult.equals("")) {
            MethodName = MethodResult;
        }
        // error_status_code is consumed the same way; null or empty sends "".
        if (Preferences.getString("error_status_code") != null && !Preferences.getString("error_status_code").equals("")) {
            NetworkError = Preferences.getString("error_status_code");
            Preferences.putString("error_status_code", "");
        } else{
            NetworkError="";
        }
        ApiConfig.sendErrorReport(builder, Trace, AppState.context.getResources().getString(R.string.version_full), MethodName, NetworkError);
    }

    /**
     * Adds or updates one email/password pair and rewrites the whole stored list; pass must not be
     * null, since equals is called on it.
     */
    public static void saveLoggedAccount(String email, String pass){
        TreeMap<String, String> accounts = AppUtils.getLastLoggedAccounts();

        // Add it, or replace an outdated password. The e-mail stays unique.
        if (!pass.equals(accounts.get(email))) {
            accounts.put(email, pass);
        }

        // Save accounts, but remove the separator from the first iteration.
        StringBuilder separateAccounts = new StringBuilder();
        for (Map.Entry<String, String> account : accounts.entrySet()) {
            // Each password has '|' escaped to "|7C" before ';' to "|3B": "a;b|c" becomes
            // "a;b|7Cc" and then "a|3Bb|7Cc", so neither separator is left in it. Entries come out
            // in the TreeMap's sorted email order.
            separateAccounts.append(String.format(";%s|%s", account.getKey(), account.getValue().replace("|", "|7C").replace(";", "|3B")));
        }
        if (accounts.size() > 0) {
            // substring(1) drops the leading ';' of the first entry: ";e1|p1;e2|p2" is stored as
            // "e1|p1;e2|p2".
            Preferences.putString("last_logged_accounts", separateAccounts.substring(1));
        }
    }

    /**
     * Converts Density independent pixels to normal pixels.<br>
     *
     * @param dp A float number pf Density pixels.
     * @param context A context to retrieve display metrics.
     * @return float number normal pixels.
     */
    public static float dpToPx(float dp, Context context) {
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale: at 480 dpi, 10 dp becomes
        // 10 * 3 = 30 px. The float casts keep fractional scales such as 420 / 160 = 2.625.
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / (float)DisplayMetrics.DENSITY_DEFAULT);
    }
}
