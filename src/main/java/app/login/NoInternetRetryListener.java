/*
 * Closes the activity's noInternetDialog and only then runs the given retry action, so a retry
 * that shows the dialog again is not closed by this click.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import callback.ActionCallback;

public final class NoInternetRetryListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final ActionCallback callback;

    public NoInternetRetryListener(LoginActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.noInternetDialog.dismiss();
        callback.onAction();
    }

}
