/*
 * When the country list request fails, clears the login activity's loginReady flag; every error
 * does this, whatever its kind.
 */
package app.login;

import network.RequestCallbacks;
import network.RequestError;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class CountryListErrorCallback implements RequestCallbacks.ErrorCallback {
    public final LoginActivity activity;

    @Override
    public final void onError(final RequestError requestError) {
        this.activity.loginReady = false;
    }

    public CountryListErrorCallback(final LoginActivity activity) {
        this.activity = activity;
    }
}
