/*
 * Starts a vehicle lookup from the search control, using isLookupInProgress so that repeated taps
 * start only one. When connected, it requests the lookup and hides the keyboard. When offline, it
 * shows a no-connection dialog whose button is handled by VehicleLookupDismissListener.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.KeyboardUtils;
import app.ui.dialog.InputDialog;
import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import network.NetworkUtils;

public final class VehicleLookupSearchClickListener implements View.OnClickListener {

    public final VehicleLookupFragment vehicleLookupFragment;

    public VehicleLookupSearchClickListener(VehicleLookupFragment vehicleLookupFragment) {
        this.vehicleLookupFragment = vehicleLookupFragment;
    }

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutVehicleLookupSearch clicked.");
        if (!vehicleLookupFragment.isLookupInProgress) {
            // The flag is set before the connectivity check, so it is set in the offline branch
            // too, and this method never clears it.
            vehicleLookupFragment.isLookupInProgress = true;
            if (NetworkUtils.isConnected()) {
                vehicleLookupFragment.requestVehicleLookup(false);
                KeyboardUtils.hideKeyboard(vehicleLookupFragment.registrationInput);
            } else {
                InputDialog dialog = new InputDialog(AppState.context);
                dialog.kind = -135360832;
                dialog.setMessage(MainLabels.getNoInternetConnection());
                dialog.setPositiveText(MainLabels.getCancel());
                VehicleLookupDismissListener listener = new VehicleLookupDismissListener(vehicleLookupFragment, dialog);
                dialog.positiveButton.setOnClickListener(listener);
                dialog.show();
            }
        }
    }
}
