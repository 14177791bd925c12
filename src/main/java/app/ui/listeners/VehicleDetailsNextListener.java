package app.ui.listeners;

import android.view.View;

import app.main.SupportInfo;
import com.talneNex.VIDEO1st.fragments.VehicleDetailsFragment;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import navigation.FragmentStack;

public final class VehicleDetailsNextListener implements View.OnClickListener {

    public final VehicleDetailsFragment vehicleDetailsFragment;

    public VehicleDetailsNextListener(VehicleDetailsFragment vehicleDetailsFragment) {
        this.vehicleDetailsFragment = vehicleDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("buttonVehicleDetailsNext clicked.");
        // nextClicked is set before navigating, so repeated taps open the step after the lookup
        // only once while the flag stays set.
        if (!vehicleDetailsFragment.nextClicked) {
            vehicleDetailsFragment.nextClicked = true;
            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
        }
    }
}
