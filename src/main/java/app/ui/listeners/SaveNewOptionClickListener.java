/*
 * Saves a new augmented-reality option when the save button is clicked, with the same steps as the
 * Done action in this screen's editor listener. Empty text does nothing, and text already in
 * AugmentedFeatureHistory brings a toast and keeps the field. New text restores the add button,
 * hides the keyboard and the field, stores the option and adds its row.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.AugmentedFeatureHistory;
import app.media.KeyboardUtils;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

import java.util.Iterator;

public final class SaveNewOptionClickListener implements View.OnClickListener {

    private final CaptureMediaARFragment fragment;
    private final EditText editText;

    public SaveNewOptionClickListener(CaptureMediaARFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonCaptureMediaARSaveNewSpecification clicked.");
        if (editText.getText().toString().length() == 0) {
            return;
        } else {
            String augmentedFeature = editText.getText().toString();

            // The match is exact and case-sensitive. optionExists serves as the "found" flag and is
            // reset on the duplicate path.
            Iterator<String> iterator = AugmentedFeatureHistory.getInstance().
                    getAugmentedFeatures().iterator();

            // The comparison is exact: with "Roof rack" stored, "Roof rack " with a trailing space
            // counts as new.
            while (iterator.hasNext()) {
                if (iterator.next().equals(augmentedFeature)) {
                    fragment.optionExists = true;

                    break;
                }
            }

            if (!fragment.optionExists) {
                fragment.addNewButton.setVisibility(View.VISIBLE);
                fragment.saveNewSpecificationButton.setVisibility(View.GONE);
                fragment.cancelAddNewSpecificationButton.setVisibility(View.GONE);
                fragment.divider.setVisibility(View.GONE);

                fragment.menuArRows.setPadding(5, 5, 5, 5);
                // Add mode ends only on this branch. A duplicate keeps the field and the save and
                // cancel buttons.
                fragment.addNewMode = false;

                KeyboardUtils.hideKeyboard(editText);
                fragment.keeper.removeView(editText);

                if (augmentedFeature != null) {
                    if (!augmentedFeature.isEmpty()) {
                        AugmentedFeatureHistory.getInstance().addAugmentedFeature(augmentedFeature);
                        fragment.addFeatureRow(augmentedFeature);
                    }
                }
            } else {
                Toast.makeText(AppState.context, "Option already exist!",
                        Toast.LENGTH_LONG).show();
                // The flag is cleared so the next save starts without a match.
                fragment.optionExists = false;
            }
        }
    }
}
