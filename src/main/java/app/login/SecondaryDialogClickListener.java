package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;

import callback.ActionCallback;

public final class SecondaryDialogClickListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final ActionCallback callback;

    public SecondaryDialogClickListener(LoginActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        activity.noUsersDialog.dismiss();
        callback.onAction();
    }

}
