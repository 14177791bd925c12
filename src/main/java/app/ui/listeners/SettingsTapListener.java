/*
 * Counts taps on a settings control, ignoring taps while offline. The third tap shows the first
 * toast, and the fourth swaps it for the second. The fifth opens the support info dialog and
 * resets the count.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import network.NetworkUtils;

public final class SettingsTapListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;
    public final Toast firstToast;
    public final Toast secondToast;

    public SettingsTapListener(SettingsFragment settingsFragment, Toast firstToast, Toast secondToast) {
        this.settingsFragment = settingsFragment;
        this.firstToast = firstToast;
        this.secondToast = secondToast;
    }

    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isConnected()) {
            return;
        }
        // The count is held by the fragment and is reset in this method only after the fifth tap.
        settingsFragment.supportTapCount++;
        if (settingsFragment.supportTapCount == 3) {
            firstToast.show();
        } else if (settingsFragment.supportTapCount == 4) {
            firstToast.cancel();
            secondToast.show();
        } else if (settingsFragment.supportTapCount == 5) {
            secondToast.cancel();
            settingsFragment.showSupportInfoDialog();
            settingsFragment.supportTapCount = 0;
        }
    }
}
