package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.translations.MainLabels;

import navigation.FragmentStack;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VehicleLookupFragmentTest extends AppTest {
    /** Starts an event on the target tile with one photo and continues to the vehicle lookup. */
    private static VehicleLookupFragment openLookup(int targetTile) {
        startEvent(targetTile).takePhotoBox.performClick();
        capture(1);
        AppUtils.getCurrentEvent().isSpecificationsDialogShowed = true;
        ((MediaFragment) shown()).nextButton.performClick();
        waitFor(() -> shown() instanceof VehicleLookupFragment);
        return (VehicleLookupFragment) shown();
    }

    private static InputDialog dialog() {
        return (InputDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void searchFindsVehicleSaysNotFoundOrOffline() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToCustomer);
        lookup.registrationInput.getEditTextField().setText("zz99 zzz");
        lookup.searchLayout.performClick();
        waitFor(() -> lookup.searchError.getVisibility() == View.VISIBLE);
        assertEquals(MainLabels.getRegistrationNotExisting(), lookup.searchError.getText().toString());
        ConnectivityManager network = (ConnectivityManager) AppState.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        lookup.searchLayout.performClick();
        assertEquals(MainLabels.getNoInternetConnection(), dialog().messageView.getText().toString());
        dialog().positiveButton.performClick();
        assertFalse(lookup.isLookupInProgress);
        shadowOf(network).setActiveNetworkInfo(online);
        // The scan opens the registration camera; its confirmed reading comes back into the field.
        lookup.getView().findViewById(R.id.relativeLayoutVehicleLookupScanOCRWrapper).performClick();
        waitFor(() -> shown() instanceof OCRCameraFragment);
        AppState.lastError = "AB12CDE";
        Preferences.putBoolean("should_go_to_ocr_capture_media", false);
        FragmentStack.showTopFragment();
        waitFor(() -> shown() instanceof VehicleLookupFragment);
        assertSame(lookup, shown());
        assertEquals("AB12CDE", lookup.registrationInput.getEditTextField().getText().toString());
        lookup.searchLayout.performClick();
        waitFor(() -> shown() instanceof VehicleDetailsFragment);
        Event event = AppUtils.getCurrentEvent();
        assertEquals("AB12CDE", event.Registration);
        assertEquals(701, event.VehicleID);
        assertEquals(5001, event.ReferenceID);
        assertEquals("Ford", AppUtils.currentVehicle.Make);
    }

    @Test
    public void nextLooksUpOnlyAnotherRegistration() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToCustomer);
        lookup.registrationInput.getEditTextField().setText("XY68ZZT");
        lookup.nextButton.performClick();
        waitFor(() -> shown() instanceof VehicleDetailsFragment);
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().performClick();
        waitFor(() -> shown() == lookup);
        // The registration just looked up goes straight on to the next step.
        lookup.nextButton.performClick();
        waitFor(() -> shown() instanceof CustomerDetailsFragment);
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().performClick();
        waitFor(() -> shown() == lookup);
        lookup.registrationInput.getEditTextField().setText("QQ11QQQ");
        lookup.nextButton.performClick();
        waitFor(() -> shown() instanceof CustomerDetailsFragment);
        assertEquals(MainLabels.getRegistrationNotExisting(), ShadowToast.getTextOfLatestToast());
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().performClick();
        waitFor(() -> shown() == lookup);
        lookup.registrationInput.getEditTextField().setText("");
        lookup.nextButton.performClick();
        waitFor(() -> shown() instanceof CustomerDetailsFragment);
        assertNull(AppUtils.getCurrentEvent().Registration);
        assertEquals(0, AppUtils.getCurrentEvent().VehicleID);
        assertNull(AppUtils.currentVehicle);
    }

    @Test
    public void stockAddsOptionalSpecificationsOnce() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToStockMaster);
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        waitFor(() -> AppUtils.getCurrentEvent().areSpecificationsDownloaded);
        assertEquals(3, AppUtils.getCurrentEvent().allVehicleSpecifications.size());
        InputDialog asked = dialog();
        String message = "There are 3 new vehicle specifications. " + MainLabels.getAddSpecificationsDialog();
        assertEquals(message, asked.messageView.getText().toString());
        rotate("+port");
        assertFalse(asked.isShowing());
        assertEquals(message, dialog().messageView.getText().toString());
        dialog().negativeButton.performClick();
        waitFor(() -> shown() instanceof VehicleDetailsFragment);
        ((VehicleDetailsFragment) shown()).tryAgainText.performClick();
        waitFor(() -> shown() instanceof VehicleLookupFragment);
        VehicleLookupFragment again = (VehicleLookupFragment) shown();
        again.registrationInput.getEditTextField().setText("XY68ZZT");
        again.searchLayout.performClick();
        waitFor(() -> shown() instanceof VehicleDetailsFragment);
        assertEquals(5002, AppUtils.getCurrentEvent().ReferenceID);
        assertEquals(3, AppUtils.getCurrentEvent().allVehicleSpecifications.size());
    }
}
