/*
 * Checks that the vehicle details screen shows the looked-up vehicle's fields, keeps Try again
 * visible across a pause and resume, and returns through Try again to the same lookup instance. It
 * also checks that Next on a publish event goes on to the summary.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import app.main.AppState;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;

import org.junit.Test;

public class VehicleDetailsFragmentTest extends AppTest {
    @Test
    public void showsVehicleAndGoesToNextAllowedStep() {
        VehicleLookupFragment lookup = VehicleLookupFragmentTest.openLookup(R.id.boxWithCounterTargetPublishMedia);
        lookup.registrationInput.getEditTextField().setText("XY68ZZT");
        lookup.searchLayout.performClick();
        VehicleDetailsFragment details = at(VehicleDetailsFragment.class);
        assertEquals("XY68ZZT", details.registrationValue.getText().toString());
        assertEquals("Volkswagen", details.makeValue.getText().toString());
        assertEquals("Golf", details.modelValue.getText().toString());
        assertEquals("2.0 TDI Match", details.modelVariantValue.getText().toString());
        assertEquals("Silver", details.colourValue.getText().toString());
        // A pause that keeps the screen's view (another app shown for a moment) leaves Try again shown on return.
        FragmentManager manager = AppState.context.getSupportFragmentManager();
        // commitNow applies each lifecycle cap at once, so the screen really drops to STARTED and
        // is resumed again before the visibility check.
        manager.beginTransaction().setMaxLifecycle(details, Lifecycle.State.STARTED).commitNow();
        manager.beginTransaction().setMaxLifecycle(details, Lifecycle.State.RESUMED).commitNow();
        assertEquals(View.VISIBLE, details.tryAgainText.getVisibility());
        details.tryAgainText.performClick();
        // The wait compares identity: Try again must bring back the existing lookup screen, not a
        // new one, so its typed registration is still there for the second search.
        waitFor(() -> shown() == lookup);
        lookup.searchLayout.performClick();
        at(VehicleDetailsFragment.class);
        // Publishing has no customer steps: Next follows the step order to the summary.
        at(VehicleDetailsFragment.class).nextButton.performClick();
        at(SummaryFragment.class);
    }
}
