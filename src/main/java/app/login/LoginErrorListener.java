/*
 * Recovers from a failed login request by letting the user press login again and hiding the
 * progress bar; the error itself is neither logged nor shown.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import network.RequestCallbacks;
import network.RequestError;

public final class LoginErrorListener implements RequestCallbacks.ErrorCallback {

    public final LoginActivity activity;

    public LoginErrorListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(RequestError error) {
        activity.loginEnabled = true;
        activity.progressBar.setVisibility(View.GONE);
    }

}
