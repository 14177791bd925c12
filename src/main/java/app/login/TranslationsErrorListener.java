/*
 * When the translations download fails, clears the activity's login-in-progress flag and prints
 * the error; the progress bar and the login button are left as they were.
 */
package app.login;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import network.RequestCallbacks;
import network.RequestError;

public final class TranslationsErrorListener implements RequestCallbacks.ErrorCallback {

    public final LoginActivity activity;

    public TranslationsErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestError error) {
        activity.loginInProgress = false;
        error.printStackTrace();
    }

}
