/*
 * Shows a yes/no confirmation when sign out is pressed. No is wired to DialogCancelClickListener
 * and Yes to DismissAndResetClickListener, and each is given this dialog. The handler itself does
 * nothing more than show the dialog.
 */
package app.ui.listeners;

import android.view.View;

import com.talneNex.VIDEO1st.fragments.SettingsFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;

/**
 * Listens for click of the sign out button in the settings layout.
 */
public final class SettingsSignOutListener implements View.OnClickListener {

    public final SettingsFragment settingsFragment;

    public SettingsSignOutListener(final SettingsFragment settingsFragment){
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonSettingsSignOut clicked.");
        // Ask for confirmation before signing out.
        final InputDialog signOutDialog = new InputDialog(AppState.context);
        // Together with setCancelable(true) below, an outside touch or back closes the dialog
        // without running either button listener.
        signOutDialog.setCanceledOnTouchOutside(true);
        signOutDialog.setMessage(MainLabels.getAreYouSureYouWantToLogOut());
        signOutDialog.setNegativeText(MainLabels.getNo());
        final DialogCancelClickListener cancelListener = new DialogCancelClickListener(signOutDialog);
        signOutDialog.negativeButton.setOnClickListener(cancelListener);
        signOutDialog.setPositiveText(MainLabels.getYes());
        final DismissAndResetClickListener confirmListener = new DismissAndResetClickListener(signOutDialog);
        signOutDialog.positiveButton.setOnClickListener(confirmListener);
        signOutDialog.setCancelable(true);
        // onClick returns right after show(); what follows depends only on the button the user
        // presses.
        signOutDialog.show();
    }
}
