/*
 * Click handler that sends the user from the settings screen to this app's page in an app store.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;

/**
 * "Update now" on the settings screen, shown when the server has a newer minor version: opens the
 * app's page in the device's app store, where the user installs the update.
 */
public final class UpdateNowClickListener implements View.OnClickListener {
    public final SettingsFragment fragment;

    public UpdateNowClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The market: scheme plus the package name from the fragment's context asks Android for a
        // store details page; requireContext needs the fragment attached, and startActivity throws
        // ActivityNotFoundException when no installed app handles the scheme.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + fragment.requireContext().getPackageName())));
    }
}
