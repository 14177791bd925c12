/*
 * Checks that options typed on the add screen, reached from Settings, are kept in the order they
 * were added. It also checks that an entry matching an earlier one apart from case and surrounding
 * spaces is refused with a toast and not stored.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.main.AppState;
import app.media.AugmentedFeatureHistory;
import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class VehicleOptionsAddFragmentTest extends AppTest {
    /** From Settings, opens the add screen, types the option and taps Done. */
    private static void add(String option) {
        // Each call starts on Settings and ends back on it, so calls can follow one another.
        AppState.context.findViewById(R.id.buttonSettingsAugmentedFeaturesAddNew).performClick();
        at(VehicleOptionsAddFragment.class).optionInput.setText(option);
        at(VehicleOptionsAddFragment.class).doneButton.performClick();
        at(SettingsFragment.class);
    }

    @Test
    public void optionsAreKeptWithoutDuplicates() {
        signIn();
        assertTrue(Preferences.getBoolean("is_ar_checked_and_device_is_fine"));
        AppState.topAppBar.findViewById(R.id.relativeLayoutAppBarSettingsWrapper).performClick();
        at(SettingsFragment.class);
        add("Roof rack");
        add("Tow bar");
        // This differs from Roof rack only in case and spaces, and it still counts as a duplicate.
        add(" roof RACK ");
        assertEquals(MainLabels.getRecordAlreadyExist(), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Roof rack", "Tow bar"), AugmentedFeatureHistory.getInstance().getAugmentedFeatures());
    }
}
