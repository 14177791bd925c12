/*
 * Gives the backend base URL and posts error reports. getBaseUrl joins a server address with an
 * environment segment read from preferences, and each request class here puts its path after it;
 * sendErrorReport builds the report JSON and hands it to ApiRequest.send without authentication.
 */
package api;

import android.text.TextUtils;

import app.main.AppState;
import app.media.Preferences;

import com.talneNex.VIDEO1st.R;

import network.RequestCallbacks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Where the backend is, and how the error and support reports reach it.
 */
public final class ApiConfig {
    /**
     * A setting, so that the app can be pointed at any server: preference api_base_url if set, else the
     * api_base_url resource, followed by the environment chosen at login (LIVE unless the e-mail had a
     * TEST|, DEMO| or UAT| prefix), e.g. http://127.0.0.1:8080/live.
     */
    public static String getBaseUrl() {
        // Both preferences are read on every call, so a change of server or environment applies to
        // the next request.
        String url = Preferences.getString("api_base_url");
        String environment = Preferences.getString("login_selected_environment");
        // Locale.ROOT keeps the lower-casing independent of the device language: under a Turkish
        // locale, "LIVE" would otherwise get a dotless i.
        return (TextUtils.isEmpty(url) ? AppState.context.getString(R.string.api_base_url) : url)
                + "/" + (TextUtils.isEmpty(environment) ? "LIVE" : environment).toLowerCase(Locale.ROOT);
    }

    /**
     * Posts a crash or support report to /ErrorReports without the token, so that it also arrives from the
     * login screen; the holder's listeners get the server's true or false.
     */
    public static void sendErrorReport(RequestCallbacks holder, String trace, String versionName, String methodName, String networkError) {
        JSONObject report = new JSONObject();
        try {
            // If a put fails, the stack trace is printed and the report is still sent with the
            // fields set so far.
            report.put("Trace", trace).put("ApplicationVersion", versionName).put("MethodName", methodName).put("NetworkError", networkError);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ApiRequest(AppState.context).send("POST", "/ErrorReports", holder.onSuccess, holder.onError, report, false);
    }
}
