package app.login;

import android.view.View;

import app.main.AppState;

import com.talneNex.VIDEO1st.activities.LoginActivity;

public final class SecretTapClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(final View view) {
        // Hidden tap sequence: once both counters reach their targets, every fifth tap unlocks the secret view
        if (AppState.uploadCount == 13 && AppState.sessionCount == 7) {
            if (++AppState.maxCount % 5 == 0) {
              AppState.isTablet = true;
            }
        }
        else if (AppState.sessionCount < 7) {
            ++AppState.uploadCount;
        }

        if (AppState.isTablet) {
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
