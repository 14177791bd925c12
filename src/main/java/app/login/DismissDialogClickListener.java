/*
 * Closes the activity's no-users dialog on click; that dialog must be set on the activity first,
 * because it is used without a check.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public DismissDialogClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noUsersDialog.dismiss();
    }

}
