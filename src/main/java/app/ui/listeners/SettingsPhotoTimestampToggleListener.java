package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;

import app.main.SupportInfo;
import app.media.Preferences;

/**
 * Click listener for toggling the photo timestamp setting.
 */
public final class SettingsPhotoTimestampToggleListener implements View.OnClickListener {

    /**
     * Fragment whose two icons show the stored timestamp setting.
     */
    public final SettingsFragment fragment;

    /**
     * Constructs a new {@code SettingsPhotoTimestampToggleListener}.
     *
     * @param fragment The {@link SettingsFragment} that the {@link SettingsPhotoTimestampToggleListener} is associated to.
     */
    public SettingsPhotoTimestampToggleListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * After the user has clicked the toggle button, we check the saved preference value. If it was
     * true, the off icon is shown and the value is set to false. If it was false, the on icon is shown
     * and the value is set to true.
     *
     * @param v The {@link View} component that was clicked to trigger the toggle listener.
     */
    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("relativeLayoutSettingsToggleButtonWrapper clicked.");
        // The stored preference, not the visible icon, decides which way the toggle goes.
        if (Preferences.getBoolean("is_photo_timestamp_available")) {
            this.fragment.timestampOffIcon.setVisibility(View.VISIBLE);
            this.fragment.timestampOnIcon.setVisibility(View.GONE);
            // Icons are swapped before the new value is written.
            Preferences.putBoolean("is_photo_timestamp_available", false);
        } else {
            // This repeats the read from the first test. With no write in between, it matches the
            // value just read.
            if (!Preferences.getBoolean("is_photo_timestamp_available")) {
                this.fragment.timestampOffIcon.setVisibility(View.GONE);
                this.fragment.timestampOnIcon.setVisibility(View.VISIBLE);
                Preferences.putBoolean("is_photo_timestamp_available", true);
            }
        }
    }
}
