/*
 * Decides what Next does on the vehicle lookup screen. With a registration typed, it moves on if
 * the text equals the cached vehicle's registration and otherwise starts a lookup. With the field
 * empty, it clears any registration from the event and moves on.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.AppUtils;
import app.main.SupportInfo;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import navigation.FragmentStack;

public final class VehicleLookupNextClickListener implements View.OnClickListener {

    public final VehicleLookupFragment vehicleLookupFragment;

    public VehicleLookupNextClickListener(VehicleLookupFragment vehicleLookupFragment) {
        this.vehicleLookupFragment = vehicleLookupFragment;
    }

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonVehicleLookupNext clicked.");
        if (vehicleLookupFragment.registrationInput.getEditTextField().getText().length() != 0) {
            // When AppUtils.currentVehicle is null there is nothing to compare against, so a lookup always runs.
            if (AppUtils.currentVehicle != null) {
                // The comparison is exact on the raw field text, so "ab12cde" or added spaces do
                // not match a cached "AB12CDE" and start a new lookup.
                if (vehicleLookupFragment.registrationInput.getEditTextField().getText().toString()
                        .equals(AppUtils.currentVehicle.Registration)) {
                    FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
                } else {
                    VehicleLookupFragment.lookupIfConnected(vehicleLookupFragment);
                }
            } else {

                VehicleLookupFragment.lookupIfConnected(vehicleLookupFragment);
            }
        } else {
            // clearEvent runs only when the event holds a registration; an event without one goes
            // straight to the next fragment.
            if (AppUtils.getCurrentEvent().Registration != null) {
                VehicleLookupFragment.clearEvent(vehicleLookupFragment);
            }
            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
        }
    }
}
