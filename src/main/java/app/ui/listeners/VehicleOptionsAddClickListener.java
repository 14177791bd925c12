package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.talneNex.VIDEO1st.fragments.VehicleOptionsAddFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.AugmentedFeatureHistory;

/**
 * Click listener that stores a new augmented feature unless it already exists.
 */
public final class VehicleOptionsAddClickListener implements View.OnClickListener {

    public final VehicleOptionsAddFragment fragment;

    /**
     * Constructs a new {@code VehicleOptionsAddClickListener}.
     *
     * @param fragment The {@link VehicleOptionsAddFragment} that the {@link VehicleOptionsAddClickListener} is associated to.
     */
    public VehicleOptionsAddClickListener(VehicleOptionsAddFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * On-click method triggered by the add button. A non-empty entry is added to the augmented
     * feature list unless an equal entry (ignoring case and surrounding spaces) already exists, in
     * which case a message is shown. Afterwards the previous fragment is shown.
     *
     * @param view The {@link View} component from the settings screen.
     */
    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonVehicleOptionsAddNew clicked.");
        // Empty input does nothing and stays on this screen. Whitespace-only input is not empty
        // and continues.
        if (!this.fragment.optionInput.getText().toString().isEmpty()) {
            // Verify new entry does not exist using de-case and trim methods to qualify the result
            String newAugmentedFeature = this.fragment.optionInput.getText().toString();
            for (String feature : AugmentedFeatureHistory.getInstance().getAugmentedFeatures()) {
                // Both sides are lowercased and trimmed, so "Roof Rack " matches "roof rack". The
                // text is stored exactly as typed, untrimmed.
                if (newAugmentedFeature.toLowerCase().trim().equals(feature.toLowerCase().trim())) {
                    // alreadyExists lives on the fragment and is reset after the message, so the
                    // next attempt starts from false.
                    this.fragment.alreadyExists = true;
                    break;
                }
            }
            // Store the new augmented feature if it does not exist yet
            if (!this.fragment.alreadyExists) {
                AugmentedFeatureHistory.getInstance().addAugmentedFeature(newAugmentedFeature);
            } else {
                Toast.makeText(AppState.context, MainLabels.getRecordAlreadyExist(), Toast.LENGTH_LONG).show();
                this.fragment.alreadyExists = false;
            }
            // This flag is cleared and the screen goes back whether or not the entry was added.
            AppState.topAppBar.settingsOpenedFromAppBar = false;
            // Return to the previous fragment
            AppState.goBack();
        }
    }
}
