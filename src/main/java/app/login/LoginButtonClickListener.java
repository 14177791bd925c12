/*
 * Login button handler that delegates to LoginActivity.onLoginButtonClicked, the same step
 * ImpersonateClickListener runs before its dialog.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(final View view) {
        LoginActivity.onLoginButtonClicked(this.activity);
    }

    public LoginButtonClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
