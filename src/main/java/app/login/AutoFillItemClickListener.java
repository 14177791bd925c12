package app.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class AutoFillItemClickListener implements AdapterView.OnItemClickListener {
    public final LoginActivity activity;

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        for (final String account : this.activity.lastLoggedAccounts) {
            // The password is read back as AppUtils.getLastLoggedAccounts reads it.
            final String[] split = account.split("\\|", 2);
            final String s = split[0];
            final String s2 = split[1].replace("|3B", ";").replace("|7C", "|");
            if (s.equals(((TextView)view.findViewById(R.id.textViewAutoFillOnEmail)).getText().toString())) {
                this.activity.emailTextField.setText(s, false);
                this.activity.passwordTextField.setText(s2);
            }
        }
    }

    public AutoFillItemClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
