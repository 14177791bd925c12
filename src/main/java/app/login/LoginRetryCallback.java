package app.login;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import callback.ActionCallback;

public final class LoginRetryCallback implements ActionCallback {

    public final LoginActivity activity;

    public LoginRetryCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.fetchUsers();
    }

}
