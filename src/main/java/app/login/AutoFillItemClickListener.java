/*
 * Fills the login form from a saved account picked in the autofill list: each lastLoggedAccounts
 * entry is split at its first '|' into an email and an escaped password, and the entry whose email
 * equals the clicked row's text fills both fields.
 */
package app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class AutoFillItemClickListener implements AdapterView.OnItemClickListener {
    public final LoginActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        for (final String account : this.activity.lastLoggedAccounts) {
            // The password is read back as AppUtils.getLastLoggedAccounts reads it.
            final String[] split = account.split("\\|", 2);
            final String email = split[0];
            // Escapes are undone '|3B' first, then '|7C', so a stored 'a|7Cb|3B' yields 'a|b;'.
            final String password = split[1].replace("|3B", ";").replace("|7C", "|");
            if (email.equals(((TextView)view.findViewById(R.id.textViewAutoFillOnEmail)).getText().toString())) {
                this.activity.emailTextField.setText(email, false);
                this.activity.passwordTextField.setText(password);
            }
        }
    }

    public AutoFillItemClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
