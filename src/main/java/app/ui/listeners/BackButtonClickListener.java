/*
 * Logs the click and returns to the previous screen through AppState.goBack, keeping no state of
 * its own.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppState;
import app.main.SupportInfo;

public final class BackButtonClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        SupportInfo.getInstance().logEvent("setBackButton method");

        AppState.goBack();
    }
}
