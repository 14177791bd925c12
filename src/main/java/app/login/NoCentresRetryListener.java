/*
 * Joins a dialog button to an ActionCallback: the activity supplies the dialog through its
 * noCentresDialog field, and the callback decides what the retry does.
 */
package app.login;

import android.view.View;

import callback.ActionCallback;

import com.talneNex.VIDEO1st.activities.LoginActivity;

/**
 * Retry of the no-centres dialog: closes it first, then runs the retry, which asks for the centres
 * again.
 */
public final class NoCentresRetryListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final ActionCallback callback;

    public NoCentresRetryListener(LoginActivity activity, ActionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // If the retry shows this dialog again, it does so after the dismiss, so the new showing
        // stays open.
        activity.noCentresDialog.dismiss();
        callback.onAction();
    }
}
