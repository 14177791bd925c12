/*
 * Back button listener: the click is first written to the support event log, and then
 * AppState.goBack leaves the current screen.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppState;
import app.main.SupportInfo;

/**
 * Listener for back button press events.
 */
public final class VehicleOptionsBackClickListener implements View.OnClickListener {

    /**
     * Constructs a new {@code VehicleOptionsBackClickListener}.
     */
    public VehicleOptionsBackClickListener() { }

    /**
     * Handles the back button click event by returning to the previous fragment.
     *
     * @param v The {@link View} component that was clicked to trigger the navigation action.
     */
    @Override
    public void onClick(View v) {
        // The log call comes first, so the entry is written even if goBack then throws.
        SupportInfo.getInstance().logEvent("BackButton clicked.");
        // Goes back in every case; no state is saved first.
        AppState.goBack();
    }
}
