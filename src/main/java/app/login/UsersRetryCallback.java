/*
 * Calls the stored activity's fetchUsers when triggered, so a retry button can take it as its
 * ActionCallback.
 */
package app.login;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import callback.ActionCallback;

public final class UsersRetryCallback implements ActionCallback {

    public final LoginActivity activity;

    public UsersRetryCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.fetchUsers();
    }

}
