/*
 * Exercises the vehicle lookup screen: a search that finds nothing, a registration filled in from
 * the scanning camera, and when Next searches again and when it moves on. It also covers the
 * specifications offer on Stock events and failure paths for an unconfirmed record, no connection
 * and a refused session. Each case starts from openLookup with an event on the given target tile,
 * and the assertions read the current event from AppUtils to see what the lookup saved into it.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.Preferences;
import app.ui.dialog.InputDialog;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;

import navigation.FragmentStack;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VehicleLookupFragmentTest extends AppTest {
    /** Starts an event on the target tile, takes one photo and goes on to the vehicle lookup. */
    static VehicleLookupFragment openLookup(int targetTile) {
        // Only photo capture is started here, so the event reaches the lookup with photos and no
        // video.
        startEvent(targetTile).takePhotoBox.performClick();
        capture(1);
        AppUtils.getCurrentEvent().isSpecificationsDialogShowed = true;
        at(MediaFragment.class).nextButton.performClick();
        return at(VehicleLookupFragment.class);
    }

    @Test
    public void searchSaysNotFoundOrFindsScannedVehicle() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToCustomer);
        // A lower-case registration containing a space is answered as not existing, and the
        // not-existing label appears in the error text rather than in a dialog.
        lookup.registrationInput.getEditTextField().setText("zz99 zzz");
        lookup.searchLayout.performClick();
        waitFor(() -> lookup.searchError.getVisibility() == View.VISIBLE);
        assertEquals(MainLabels.getRegistrationNotExisting(), lookup.searchError.getText().toString());
        // The scan opens the registration camera; its confirmed reading comes back into the field.
        lookup.getView().findViewById(R.id.relativeLayoutVehicleLookupScanOCRWrapper).performClick();
        at(OCRCameraFragment.class);
        // The scanned reading and the preference are set before showTopFragment, so both are in
        // place when the lookup is shown again and fills its field.
        AppState.scannedRegistration = "AB12CDE";
        Preferences.putBoolean("should_go_to_ocr_capture_media", false);
        FragmentStack.showTopFragment();
        waitFor(() -> shown() == lookup);
        assertEquals("AB12CDE", lookup.registrationInput.getEditTextField().getText().toString());
        lookup.searchLayout.performClick();
        at(VehicleDetailsFragment.class);
        // After a successful search, the current event holds the registration and the vehicle id
        // the server answered with.
        assertEquals("AB12CDE", AppUtils.getCurrentEvent().Registration);
        assertEquals(701, AppUtils.getCurrentEvent().VehicleID);
    }

    @Test
    public void nextLooksUpOnlyAnotherRegistration() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToCustomer);
        lookup.registrationInput.getEditTextField().setText("XY68ZZT");
        // A registration not yet looked up makes Next search first, so the details screen comes up
        // instead of the next step.
        lookup.nextButton.performClick();
        at(VehicleDetailsFragment.class);
        back();
        at(VehicleLookupFragment.class);
        // The registration just looked up goes straight on to the next step.
        lookup.nextButton.performClick();
        at(CustomerDetailsFragment.class);
        back();
        at(VehicleLookupFragment.class);
        // An empty field lets Next move on without a lookup, and it clears both the event's
        // registration and the current vehicle.
        lookup.registrationInput.getEditTextField().setText("");
        lookup.nextButton.performClick();
        at(CustomerDetailsFragment.class);
        assertNull(AppUtils.getCurrentEvent().Registration);
        assertNull(AppUtils.currentVehicle);
        back();
        at(VehicleLookupFragment.class);
        goOffline();
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        // Offline, the search stops at a no-connection dialog; after its positive button the
        // lookup is no longer marked in progress, so Next is accepted and moves on.
        assertEquals(MainLabels.getNoInternetConnection(), latestDialog().messageView.getText().toString());
        latestDialog().positiveButton.performClick();
        assertFalse(lookup.isLookupInProgress);
        lookup.nextButton.performClick();
        at(CustomerDetailsFragment.class);
    }

    @Test
    public void stockAddsOptionalSpecificationsOnce() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToStockMaster);
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        // On a Stock event the search also downloads vehicle specifications; the wait ends on the
        // event's downloaded flag, and the offer dialog's message begins with their count.
        waitFor(() -> AppUtils.getCurrentEvent().areSpecificationsDownloaded);
        assertEquals(3, AppUtils.getCurrentEvent().allVehicleSpecifications.size());
        InputDialog asked = latestDialog();
        String message = "There are 3 new vehicle specifications. " + MainLabels.getAddSpecificationsDialog();
        assertEquals(message, asked.messageView.getText().toString());
        // After rotation the first dialog is gone and a new one with the same message is showing,
        // so the offer survives the activity being rebuilt.
        rotate("+port");
        assertFalse(asked.isShowing());
        assertTrue(latestDialog().isShowing());
        assertEquals(message, latestDialog().messageView.getText().toString());
        latestDialog().negativeButton.performClick();
        at(VehicleDetailsFragment.class).tryAgainText.performClick();
        VehicleLookupFragment again = at(VehicleLookupFragment.class);
        again.registrationInput.getEditTextField().setText("XY68ZZT");
        again.searchLayout.performClick();
        at(VehicleDetailsFragment.class);
        // The second vehicle changes the reference id, while the specification list stays at three
        // entries instead of growing with the second search.
        assertEquals(5002, AppUtils.getCurrentEvent().ReferenceID);
        assertEquals(3, AppUtils.getCurrentEvent().allVehicleSpecifications.size());
    }

    @Test
    public void stockRetryOfUnconfirmedRecordMovesOnWithoutVehicle() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToStockMaster);
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        waitFor(() -> AppUtils.getCurrentEvent().areSpecificationsDownloaded);
        latestDialog().negativeButton.performClick();
        at(VehicleDetailsFragment.class).tryAgainText.performClick();
        VehicleLookupFragment again = at(VehicleLookupFragment.class);
        // The vehicle is held in memory only (gone when the app starts anew), and the stock record has lost its
        // confirmation since: Next looks the registration up again, says it does not exist and moves on.
        AppUtils.currentVehicle = null;
        server.seed().getAsJsonArray("vehicles").get(0).getAsJsonObject().addProperty("HasConfirmed", false);
        again.nextButton.performClick();
        waitForAnswers();
        at(SummaryFragment.class);
        // The repeated search fails as not existing and says so in a toast; the registration is
        // cleared and the flow still reaches the summary.
        assertEquals(MainLabels.getRegistrationNotExisting(), ShadowToast.getTextOfLatestToast());
        assertNull(AppUtils.getCurrentEvent().Registration);
    }

    @Test
    public void failedSearchStopsProgressAndSaysSo() {
        VehicleLookupFragment lookup = openLookup(R.id.boxWithCounterTargetSendToCustomer);
        // The session has run out on the server, which refuses the lookup.
        Preferences.putString("token_id", "expired");
        lookup.registrationInput.getEditTextField().setText("AB12CDE");
        lookup.searchLayout.performClick();
        waitForAnswers();
        // A refused lookup hides the progress bar again and shows the contact-support message as a
        // toast.
        assertEquals(View.GONE, lookup.progressBar.getVisibility());
        assertEquals(MainLabels.getThereWasAnErrorContactSupport(), ShadowToast.getTextOfLatestToast());
    }
}
