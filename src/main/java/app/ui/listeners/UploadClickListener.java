/*
 * Starts the upload from the summary screen. With a connection, it opens the media upload screen,
 * guarded by the fragment's uploadInProgress flag. Without one, it shows the no-internet dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.main.SupportInfo;

import com.talneNex.VIDEO1st.fragments.MediaUploadFragment;
import com.talneNex.VIDEO1st.fragments.SummaryFragment;

import network.NetworkUtils;

import navigation.FragmentStack;

public final class UploadClickListener implements View.OnClickListener {

    private final SummaryFragment fragment;

    public UploadClickListener(SummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonSummaryUpload clicked.");

        if (NetworkUtils.isConnected()) {
            // A click is ignored while the flag is set. The flag is raised only around the
            // showFragment call.
            if (fragment.uploadInProgress) return;

            fragment.uploadInProgress = true;

            FragmentStack.showFragment(new MediaUploadFragment());

            fragment.uploadInProgress = false;
        } else {
            fragment.showNoInternetDialog();
        }
    }
}
