/*
 * Moves focus from the e-mail field to the password field when the keyboard's Next action fires,
 * and shows the keyboard for it.
 */
package app.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.media.KeyboardUtils;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class EmailNextActionListener implements TextView.OnEditorActionListener {
    public final LoginActivity activity;

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            this.activity.passwordField.requestFocus();
            KeyboardUtils.showKeyboard(this.activity.passwordField);
            // Returning true marks the action handled, so the system does not also move focus;
            // other actions return false and keep their default handling.
            return true;
        }
        return false;
    }

    public EmailNextActionListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
