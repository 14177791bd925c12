/*
 * Handles the reply to a login check. A false result shows the no-access dialog and stops. A true
 * result stores the email, saves the account, downloads translations for the stored country
 * culture and, on Android N or later, checks AR availability. The translations reply then
 * continues in TranslationsSuccessListener or TranslationsErrorListener.
 */
package app.login;

import android.content.SharedPreferences;
import android.os.Build;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import app.main.AppState;
import api.ApiRequest;
import app.main.AppUtils;
import app.media.Preferences;
import network.RequestCallbacks;

public final class LoginResponseHandler implements RequestCallbacks.SuccessCallback {

    public final LoginActivity activity;
    public final String email;
    public final String password;

    public LoginResponseHandler(LoginActivity activity, String email, String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;
    }

    @Override
    public void onSuccess(Object result) {
        // A null result would throw a NullPointerException when it is unboxed in the check below.
        Boolean response = (Boolean) result;

        if (!response) {
            activity.showNoAccessDialog();
            return;
        }

        SharedPreferences.Editor editor = Preferences.getEditor();
        editor.putString("login_email_address", email);
        // AppUtils.getLoginPassword finds the password in the saved accounts below; no second copy is kept.
        editor.remove("login_password");
        // The flag is written as false at this stage; this handler never sets it to true.
        editor.putBoolean("is_logged", false);
        editor.apply();
        editor.commit();

        AppUtils.saveLoggedAccount(email, password);

        // Download main translations.

        TranslationsSuccessListener successListener = new TranslationsSuccessListener(activity);
        TranslationsErrorListener errorListener = new TranslationsErrorListener(activity);
        String culture = Preferences.getString("country_culture");
        // The country culture stored in preferences picks the language and is appended to the path
        // as it is.
        String url = "/Globalization/Translations/Video1st/" + culture;
        new ApiRequest(AppState.context).send("GET", url, successListener, errorListener, null, true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AppUtils.checkArAvailability();
        }
    }

}
