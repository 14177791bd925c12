/*
 * Reveals the impersonation area after a hidden tap sequence kept in AppState counters shared with
 * TapCounterClickListener.
 */
package app.login;

import android.view.View;

import app.main.AppState;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class SecretTapClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(final View view) {
        // Hidden tap sequence: once both counters reach their targets, every fifth tap unlocks the secret view
        if (AppState.versionTapCount == 13 && AppState.logoTapCount == 7) {
            if (++AppState.unlockTapCount % 5 == 0) {
              AppState.impersonateUnlocked = true;
            }
        }
        else if (AppState.logoTapCount < 7) {
            // Taps here count only while logoTapCount is below 7, so the 13 taps must come before
            // the seventh logo tap. After that, unlockTapCount rises, and its fifth increment sets
            // the flag.
            ++AppState.versionTapCount;
        }

        if (AppState.impersonateUnlocked) {
            this.activity.impersonationArea.setVisibility(View.VISIBLE);
        }
        else {
            this.activity.impersonationArea.setVisibility(View.GONE);
        }
    }

    public SecretTapClickListener(final LoginActivity activity) {
        this.activity = activity;
    }
}
