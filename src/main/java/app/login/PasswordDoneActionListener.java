/*
 * Handles the keyboard's Done action in the password field by hiding the keyboard and calling the
 * static LoginActivity.onLoginButtonClicked with the stored activity.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.media.KeyboardUtils;

import com.talneNex.VIDEO1st.activities.LoginActivity;

/**
 * Done on the password keyboard logs in as the Log in button does; the keyboard goes away so the
 * result dialogs and the selection area are not hidden behind it.
 */
public final class PasswordDoneActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    public PasswordDoneActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false, so the field keeps its default handling for them; returning
        // true for Done stops the system from acting on it as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(view);
            LoginActivity.onLoginButtonClicked(activity);
            return true;
        }
        return false;
    }
}
