/*
 * Logs the try-again click on the vehicle-details screen and goes back one step through
 * AppState.goBack.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppState;
import app.main.SupportInfo;

public final class TryAgainClickListener implements View.OnClickListener {

    public TryAgainClickListener() {

    }

    @Override
    public final void onClick(View view) {
        SupportInfo.getInstance().logEvent("textViewVehicleDetailsTryAgainButton clicked.");
        AppState.goBack();
    }
}
