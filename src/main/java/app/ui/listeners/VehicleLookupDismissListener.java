package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.VehicleLookupFragment;

import app.ui.dialog.InputDialog;

/**
 * Click listener for dismissing the dialog shown by the vehicle lookup.
 */
public final class VehicleLookupDismissListener implements View.OnClickListener {

    /**
     * Fragment whose lookup flag is reset when the user dismisses the dialog.
     */
    public final VehicleLookupFragment vehicleLookupFragment;
    public final InputDialog dialog;

    /**
     * Constructs a new {@code VehicleLookupDismissListener}.
     *
     * @param fragment The {@link VehicleLookupFragment} that the {@link VehicleLookupDismissListener} is associated to.
     * @param dialog The {@link InputDialog} that is being dismissed.
     */
    public VehicleLookupDismissListener(VehicleLookupFragment fragment, InputDialog dialog) {
        this.vehicleLookupFragment = fragment;
        this.dialog = dialog;
    }

    /**
     * Clears the lookup in progress flag and dismisses the dialog.
     *
     * @param v The {@link View} component that the user interacted with to trigger the dialog dismissal.
     */
    @Override
    public void onClick(View v) {
        // The flag is cleared whatever state the lookup reached, so the fragment does not remain
        // marked as busy after this dismissal.
        this.vehicleLookupFragment.isLookupInProgress = false;
        this.dialog.dismiss();
    }
}
