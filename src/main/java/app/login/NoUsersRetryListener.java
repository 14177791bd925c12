/*
 * Retry button of the no-users dialog: dismisses the activity's noUsersDialog first, then runs the
 * supplied ActionCallback, which decides what is fetched again.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import callback.ActionCallback;

public final class NoUsersRetryListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final ActionCallback callback;

    public NoUsersRetryListener(LoginActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.noUsersDialog.dismiss();
        callback.onAction();
    }

}
