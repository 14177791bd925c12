/*
 * Completes login on tap: stores is_logged as true, opens MainActivity and finishes the login
 * activity.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import app.media.Preferences;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.activities.MainActivity;

/**
 * Continue, shown once a centre is picked, ends the login: the session is marked logged in, so the
 * next start goes straight to MainActivity (and MainActivity relies on it too).
 */
public final class ContinueClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public ContinueClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is written before MainActivity starts, so it is already set when that activity
        // reads it.
        Preferences.putBoolean("is_logged", true);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing takes the login screen off the back stack, so Back from MainActivity does not
        // return to it.
        activity.finish();
    }
}
