/*
 * Reacts to each edit of the registration field on the vehicle lookup screen. Unless the selected
 * target is "Stock", it stores the whitespace-stripped registration in the current event and
 * enables Next. For Stock it disables Next once the text differs from the stored registration. It
 * also enables search only for non-empty text and hides any search error.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.AppUtils;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import com.talneNex.VIDEO1st.models.Event;

public final class RegistrationTextWatcher implements TextWatcher {

    public final VehicleLookupFragment vehicleLookupFragment;

    public RegistrationTextWatcher(VehicleLookupFragment vehicleLookupFragment) {
        this.vehicleLookupFragment = vehicleLookupFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Event event = AppUtils.getCurrentEvent();
        // For targets other than Stock the event follows the field on every edit, and
        // registrationExists is reset to false each time.
        if (!vehicleLookupFragment.selectedTarget.equals("Stock")) {
            // The text is read from the input field rather than from s.
            event.Registration = AppUtils.removeWhitespace(vehicleLookupFragment.registrationInput
                    .getEditTextField().getText().toString());
            AppUtils.updateCurrentEvent(event);
            vehicleLookupFragment.registrationExists = false;
        } else {
            // For Stock the event is not written; Next is greyed out when s differs from the
            // stored registration, and this method never sets it back on for Stock.
            if (event.Registration != null && !event.Registration.equals(s.toString())) {
                vehicleLookupFragment.nextButton.setEnabled(false);
                vehicleLookupFragment.nextButton.setAlpha(0.3f);
            }
        }
        // Empty text greys out and disables search whatever the target; Next is not disabled here
        // for empty text.
        if (s.length() > 0) {
            vehicleLookupFragment.searchLayout.setAlpha(1f);
            vehicleLookupFragment.searchLayout.setEnabled(true);
            if (!vehicleLookupFragment.selectedTarget.equals("Stock")) {
                vehicleLookupFragment.nextButton.setEnabled(true);
                vehicleLookupFragment.nextButton.setAlpha(1);
            }
        } else {
            vehicleLookupFragment.searchLayout.setAlpha(0.3f);
            vehicleLookupFragment.searchLayout.setEnabled(false);
        }
        // keepRedOnNextChange works as a one-shot skip: when set, this change clears it and leaves
        // isRegistrationInRed as it is.
        if (!vehicleLookupFragment.keepRedOnNextChange) {
            vehicleLookupFragment.isRegistrationInRed = false;
        } else {
            vehicleLookupFragment.keepRedOnNextChange = false;
        }
        vehicleLookupFragment.searchError.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
