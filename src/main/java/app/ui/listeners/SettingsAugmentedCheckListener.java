package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.ui.rows.AugmentedFeatureRow;
import androidx.core.content.res.ResourcesCompat;

/**
 * Listener for changes to selections of augmented feature entries.
 */
public final class SettingsAugmentedCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Fragment that owns checkBoxRows, the delete button and deletePrompt.
     * SettingsDeleteAugmentedClickListener reads all three when the delete button is pressed.
     */
    public final SettingsFragment settingsFragment;
    public final AugmentedFeatureRow augmentedRow;

    /**
     * Constructs a new {@code SettingsAugmentedCheckListener}.
     *
     * @param fragment The {@link SettingsFragment} that the {@link SettingsAugmentedCheckListener} is associated to.
     * @param row The {@link AugmentedFeatureRow} whose checked state is tracked.
     */
    public SettingsAugmentedCheckListener(SettingsFragment fragment, AugmentedFeatureRow row) {
        this.settingsFragment = fragment;
        augmentedRow = row;
    }

    /**
     * Method callback for checked state changes.
     *
     * @param buttonView The {@link View} that was checked.
     * @param isChecked Flag indicating that the augmented feature row was selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked row is highlighted and added to checkBoxRows. Only rows in that collection are
        // deleted on confirmation.
        if (isChecked) {
            settingsFragment.deleteAugmentedButton.setVisibility(View.VISIBLE);
            augmentedRow.getRelativeLayoutAugmentedFeatureRowMainWrapper()
                    .setBackground(ResourcesCompat.getDrawable(settingsFragment.getResources(), R.drawable.ar_row_background, null));
            settingsFragment.checkBoxRows.add(augmentedRow);
        } else {
            augmentedRow.getRelativeLayoutAugmentedFeatureRowMainWrapper().setBackgroundColor(Color.TRANSPARENT);
            settingsFragment.checkBoxRows.remove(augmentedRow);
        }

        // The dialog prompt depends on the count: one checked row gives the singular label, two or
        // more give the plural.
        if (settingsFragment.checkBoxRows.size() != 0) {
            if (settingsFragment.checkBoxRows.size() == 1) {
                settingsFragment.deletePrompt = MainLabels.getDeleteAugmentedOption();
            } else {
                settingsFragment.deletePrompt = MainLabels.getDeleteAugmentedOptions();
            }

            // A new delete listener replaces the old one on every change. It reads checkBoxRows
            // only when clicked, so it always sees the current selection.
            settingsFragment.deleteAugmentedButton.setOnClickListener(new SettingsDeleteAugmentedClickListener(settingsFragment));
        } else {
            // With nothing checked the delete button is hidden, so the listener left on it cannot
            // be triggered.
            settingsFragment.deleteAugmentedButton.setVisibility(View.GONE);
        }
    }
}
