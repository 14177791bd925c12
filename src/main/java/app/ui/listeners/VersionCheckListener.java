/*
 * Compares the server's latest version with the app's own version string. A newer major version
 * shows a dialog that cannot be cancelled. An equal major version with a newer minor version shows
 * an update prompt, with its layout chosen by orientation. Equal or older versions change nothing.
 */
package app.ui.listeners;

import android.content.res.Configuration;
import android.view.View;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.ui.dialog.InputDialog;
import app.main.AppState;

public final class VersionCheckListener implements com.android.volley.Response.Listener<Object> {
    public final SettingsFragment fragment;

    public VersionCheckListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {

        // The response is split on a literal pipe and the second field is read as the version, so
        // a response with no pipe throws ArrayIndexOutOfBoundsException.
        String[] trimResponse = response.toString().split("\\|");
        String latestVersion = trimResponse[1];
        int serverVersion = androidx.activity.AppUtils.getMajorVersion(latestVersion);
        int serverSubVersion = androidx.activity.AppUtils.getMinorVersion(latestVersion);
        String currentVersion = AppState.context.getResources().getString(R.string.version_full);
        int appVersion = androidx.activity.AppUtils.getMajorVersion(currentVersion);
        int appSubVersion = androidx.activity.AppUtils.getMinorVersion(currentVersion);


        // For example, server 3.0 against app 2.9 shows the dialog; 2.5 against 2.4 shows the
        // prompt; 2.4 against 2.5 shows nothing.
        if (serverVersion > appVersion) {
            fragment.majorVersionDialog = new InputDialog(AppState.context);
            fragment.majorVersionDialog.setMessage(MainLabels.getMajorVersionDialog());
            // No buttons are attached to this dialog here, and it cannot be cancelled.
            fragment.majorVersionDialog.setCancelable(false);
            fragment.majorVersionDialog.show();
        } else if (serverVersion == appVersion) {
            if (serverSubVersion > appSubVersion) {
                // The update button gets its listener only when a newer minor version is found.
                this.fragment.updateNowButton.setOnClickListener(new UpdateNowClickListener(this.fragment));
                fragment.versionMessageLabel.setText(MainLabels.getVersion() + " " + trimResponse[1] + " " + MainLabels.getNewVersion());
                // Landscape uses its own wrapper; every other orientation uses the default one.
                if (fragment.orientation == Configuration.ORIENTATION_LANDSCAPE)
                    fragment.landscapeVersionUpdateWrapper.setVisibility(View.VISIBLE);
                else
                    fragment.updateNowWrapper.setVisibility(View.VISIBLE);
            }
        }
    }
}
