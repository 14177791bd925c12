package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.fragments.VehicleOptionsAddFragment;

import app.main.SupportInfo;
import navigation.FragmentStack;

/**
 * On-click listener for adding a new augmented feature option.
 */
public final class SettingsAddAugmentedClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    /**
     * Constructs a new {@code SettingsAddAugmentedClickListener}.
     *
     * @param fragment The {@link SettingsFragment} that the {@link SettingsAddAugmentedClickListener} is associated to.
     */
    public SettingsAddAugmentedClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for the add new button. Navigates to the add fragment, then removes all rows
     * that were added and clears the checked rows.
     *
     * @param view The {@link android.view.View} component from the settings screen.
     */
    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonSettingsAugmentedFeaturesAddNew clicked.");
        // Navigate to the vehicle options add fragment
        FragmentStack.showFragment(new VehicleOptionsAddFragment());
        // Rows and checked entries are cleared together, so the delete listener never acts on rows
        // no longer in the container.
        this.fragment.augmentedFeaturesAddedInfo.removeAllViews();
        this.fragment.checkBoxRows.clear();
    }
}
