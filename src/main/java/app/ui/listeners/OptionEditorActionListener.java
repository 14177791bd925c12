/*
 * Saves a new augmented-reality option when the keyboard's Done action is pressed in the given
 * field. Empty text is consumed without effect. Text equal to an option already in
 * AugmentedFeatureHistory shows a toast and leaves the field open. Any other text closes add mode,
 * hides the keyboard, removes the field, records the option in the history and adds its row to the
 * fragment. Other editor actions return false and are left to the default handling.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.main.AppState;

import com.talneNex.VIDEO1st.fragments.CaptureMediaARFragment;

import app.media.AugmentedFeatureHistory;
import app.media.KeyboardUtils;

import java.util.Iterator;

public final class OptionEditorActionListener implements TextView.OnEditorActionListener {

    private final CaptureMediaARFragment fragment;
    private final EditText editText;

    public OptionEditorActionListener(CaptureMediaARFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        boolean handled = false;

        // Done is reported as handled on every path, including empty text and duplicates.
        if (id == EditorInfo.IME_ACTION_DONE) {
            handled = true;

            if (editText.getText().toString().length() == 0) {
                return handled;
            } else {
                String augmentedFeature = editText.getText().toString();

                // The match is exact and case-sensitive. optionExists serves as the "found" flag and
                // is reset on the duplicate path.
                Iterator<String> iterator = AugmentedFeatureHistory.getInstance().
                        getAugmentedFeatures().iterator();

                // The comparison has no trimming or case folding. With "Roof rack" stored, "roof
                // rack" and "Roof rack " both count as new.
                while (iterator.hasNext()) {
                    if (iterator.next().equals(augmentedFeature)) {
                        fragment.optionExists = true;

                        break;
                    }
                }

                // The add-mode controls are restored in the same way as on cancel before the
                // option is stored.
                if (!fragment.optionExists) {
                    fragment.addNewButton.setVisibility(View.VISIBLE);
                    fragment.saveNewSpecificationButton.setVisibility(View.GONE);
                    fragment.cancelAddNewSpecificationButton.setVisibility(View.GONE);
                    fragment.divider.setVisibility(View.GONE);

                    fragment.menuArRows.setPadding(5, 5, 5, 5);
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
                    // The flag is cleared so the next attempt starts without a match. The field
                    // stays for editing.
                    fragment.optionExists = false;
                }
            }
        }

        return handled;
    }
}
