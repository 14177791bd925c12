/*
 * Counts taps in AppState.logoTapCount, one of the counters SecretTapClickListener checks.
 */
package app.login;

import android.view.View;

import app.main.AppState;

public final class TapCounterClickListener implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        ++AppState.logoTapCount;
    }
}
