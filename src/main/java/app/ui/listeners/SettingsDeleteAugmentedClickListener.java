package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.google.gson.Gson;

import java.util.AbstractCollection;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.AugmentedFeatureHistory;
import app.media.Preferences;
import app.ui.dialog.InputDialog;
import app.ui.rows.AugmentedFeatureRow;

/**
 * Click listener for removing selected augmented feature entries.
 */
public final class SettingsDeleteAugmentedClickListener implements View.OnClickListener {

    public final SettingsFragment fragment;

    /**
     * Constructs a new {@code SettingsDeleteAugmentedClickListener}.
     *
     * @param fragment The {@link SettingsFragment} that the {@link SettingsDeleteAugmentedClickListener} is associated to.
     */
    public SettingsDeleteAugmentedClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Method callback for augmented feature removal. A confirmation dialog is created with
     * reject/confirm listeners. On confirmation, every checked row's augmented feature is removed
     * from the stored list and the row is removed from its container.
     *
     * <p>The checked rows are then cleared and the deletion button is hidden.
     *
     * @param view The {@link android.view.View} component from the settings screen.
     */
    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonSettingsDeleteAugmentedOption clicked.");
        // Each click replaces deleteDialog. The inner listeners read the field when pressed, so
        // they dismiss whichever dialog is current at that moment.
        fragment.deleteDialog = new InputDialog(AppState.context);
        // The dialog cannot be cancelled, so only Yes or No closes it.
        fragment.deleteDialog.setCancelable(false);
        // deletePrompt holds the singular or plural prompt chosen by
        // SettingsAugmentedCheckListener from the number of checked rows.
        fragment.deleteDialog.setMessage(this.fragment.deletePrompt);
        fragment.deleteDialog.setNegativeText(MainLabels.getNo());
        // The negative button only dismisses the dialog
        fragment.deleteDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.deleteDialog.dismiss();
            }
        });
        // The positive button removes the checked augmented features
        fragment.deleteDialog.setPositiveText(MainLabels.getYes());
        fragment.deleteDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.deleteDialog.dismiss();
                // The loop iterates checkBoxRows while changing only the stored feature list and
                // the container. The collection itself is cleared after the loop ends.
                for (AugmentedFeatureRow checkRow : fragment.checkBoxRows) {
                    AugmentedFeatureHistory history = AugmentedFeatureHistory.getInstance();
                    String augmentedFeature = checkRow.getAugmentedFeature();
                    AbstractCollection features = history.getAugmentedFeatures();
                    // remove drops one matching entry, so a duplicate name would stay stored.
                    features.remove(augmentedFeature);
                    // The whole list is rewritten after each removal, so the stored value matches
                    // memory after every row. An empty list is still written.
                    Preferences.putString("added_augmented_features", ((Gson) history.data).toJson(features));
                    fragment.augmentedFeaturesAddedInfo.removeView(checkRow);
                }
                // Clearing afterwards, not inside the loop, avoids modifying the collection being
                // iterated.
                fragment.checkBoxRows.clear();
                fragment.deleteAugmentedButton.setVisibility(View.GONE);
            }
        });
        // Show the confirmation dialog
        fragment.deleteDialog.show();
    }
}
