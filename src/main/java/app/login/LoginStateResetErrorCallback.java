/*
 * Error handler for a failed login step. It clears is_logged, shows the invalid-credentials
 * dialog, and resets the activity's login flags and progress bar so the user can try again.
 */
package app.login;

import android.view.View;

import app.media.Preferences;
import network.RequestCallbacks;
import network.RequestError;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class LoginStateResetErrorCallback implements RequestCallbacks.ErrorCallback {
    public final LoginActivity activity;

    @Override
    public final void onError(final RequestError requestError) {
        Preferences.putBoolean("is_logged", false);
        this.activity.showInvalidCredentialsDialog();
        this.activity.loginEnabled = true;
        this.activity.loginInProgress = false;
        this.activity.progressBar.setVisibility(View.GONE);
    }

    public LoginStateResetErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }
}
