/*
 * Handles a successful login reply. Once the activity is loginReady, it parses the JSON into a
 * LoginSession and stores the user name, token, expiry, user and dealer IDs, and full name. It
 * then posts those IDs to /Video1st/Users/Verification. That reply goes to LoginResponseHandler,
 * which also receives the user name and password, and its errors go to LoginErrorListener.
 */
package app.login;

import android.content.SharedPreferences;

import app.main.AppState;
import api.ApiRequest;
import app.media.Preferences;
import network.RequestCallbacks;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.models.LoginSession;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginResponseCallback implements RequestCallbacks.SuccessCallback {
    public final LoginActivity activity;
    public final String userName;
    public final String password;

    @Override
    public final void onSuccess(final Object response) {
        final JSONObject jsonObject = (JSONObject) response;
        // A reply that arrives before the country list has loaded is dropped without any state
        // change.
        if (this.activity.loginReady) {
            final LoginSession loginSession = new Gson().fromJson(jsonObject.toString(), LoginSession.class);
            final SharedPreferences.Editor editor = Preferences.getEditor();
            editor.putString("user_name", this.userName);
            // The password is kept only with the saved accounts (LoginResponseHandler), so no copy stays here.
            editor.remove("user_password");
            editor.putString("token_id", loginSession.Token);
            // Expiry is stored as an absolute time in milliseconds, with ExpiresIn taken as
            // seconds, so 3600 adds 3,600,000 ms to now. The 1000L keeps the product in long
            // arithmetic.
            editor.putLong("token_timestamp", System.currentTimeMillis() + loginSession.ExpiresIn * 1000L);
            editor.putInt("login_user_id", loginSession.UserID);
            editor.putInt("login_dealer_id", loginSession.DealerID);
            editor.putString("user_full_name", loginSession.FullName);
            // Written false here; this callback never marks the session logged in.
            editor.putBoolean("is_logged", false);
            editor.apply();
            editor.commit();
            final LoginResponseHandler loginResponseHandler = new LoginResponseHandler(this.activity, this.userName, this.password);
            final LoginErrorListener loginErrorListener = new LoginErrorListener(this.activity);
            final int userId = loginSession.UserID;
            final int dealerId = loginSession.DealerID;
            final JSONObject requestData = new JSONObject();
            try {
                requestData.put("UserID", userId);
                requestData.put("DealerID", dealerId);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
            }
            new ApiRequest(AppState.context).send("POST", "/Video1st/Users/Verification", loginResponseHandler, loginErrorListener, requestData, true);
        }
    }

    public LoginResponseCallback(final LoginActivity activity, final String userName, final String password) {
        this.activity = activity;
        this.userName = userName;
        this.password = password;
    }
}
