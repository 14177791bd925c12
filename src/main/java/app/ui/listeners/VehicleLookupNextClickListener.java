package app.ui.listeners;

import android.view.View;

import androidx.activity.m_2;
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
        // With a registration typed, the flow moves on only if it matches the previous lookup
        // result; otherwise a new lookup runs.
        if (vehicleLookupFragment.registrationInput.getEditTextField().getText().length() != 0) {
            // When m_2.p_3 is null there is nothing to compare against, so a lookup always runs.
            if (m_2.p_3 != null) {
                if (vehicleLookupFragment.registrationInput.getEditTextField().getText().toString()
                        .equals(m_2.p_3.Registration)) {
                    FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
                } else {
                    VehicleLookupFragment.lookupRegistration(vehicleLookupFragment);
                }
            } else {

                VehicleLookupFragment.lookupRegistration(vehicleLookupFragment);
            }
        } else {
            // An empty field clears any stored registration before moving on, so no earlier
            // vehicle is carried forward.
            if (m_2.D().Registration != null) {
                VehicleLookupFragment.clearEvent(vehicleLookupFragment);
            }
            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
        }
    }
}
