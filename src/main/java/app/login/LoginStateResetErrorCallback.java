package app.login;

import app.media.Preferences;
import app.request.RequestCallbacks;
import app.request.RequestError;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class LoginStateResetErrorCallback implements RequestCallbacks.ErrorCallback {
    public final LoginActivity activity;

    @Override
    public final void onError(final RequestError requestError) {
        Preferences.putBoolean("is_logged", false);
        this.activity.resetLogin();
        this.activity.loginFailed = true;
        this.activity.impersonateEnabled = false;
        this.activity.progressView.setVisibility(8);
    }

    public LoginStateResetErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }
}
