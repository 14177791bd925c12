/*
 * Wraps the static LoginActivity.fetchTitles call as an ActionCallback, so a dialog button can run
 * it later for the stored activity.
 */
package app.login;

import callback.ActionCallback;

import com.talneNex.VIDEO1st.activities.LoginActivity;

/**
 * Retry of the no-internet dialog that fetchTitles shows when offline: asks for the titles again.
 */
public final class NoInternetRetryAction implements ActionCallback {
    public final LoginActivity activity;

    public NoInternetRetryAction(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        LoginActivity.fetchTitles(activity);
    }
}
