/*
 * Checks the main screen after sign-in: which target tiles the centre's parameters leave visible,
 * the initials in the app bar, the refusal dialog on a Stock tile the centre does not allow, and
 * that an allowed tile stores the chosen target and opens the media screen. Centre and user data
 * are edited in the server seed before signIn, so the signed-in screen is built from them.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.media.Preferences;

import com.google.gson.JsonObject;
import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.activities.MainActivity;
import com.talneNex.VIDEO1st.translations.MainLabels;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TargetFragmentTest extends AppTest {
    /**
     * Clicks go to the wrapper layout inside a target box rather than to the box itself, and this
     * returns that inner view by its id.
     */
    static View tile(MainActivity main, int id) {
        return main.findViewById(id).findViewById(R.id.relativeLayoutRowWithCounterMainWrapper);
    }

    /** The tiles follow the centre's flags, the bar shows the initials, Stock refused, Customer opens media. */
    @Test
    public void tilesFollowTheCentre() {
        JsonObject flags = server.seed().getAsJsonArray("centres").get(0).getAsJsonObject().getAsJsonObject("Parameters");
        flags.addProperty("IsPublishingAvailable", false);
        flags.addProperty("IsStockVideoAvailable", false);
        MainActivity main = signIn();
        assertEquals(View.VISIBLE, main.findViewById(R.id.boxWithCounterTargetSendToCustomer).getVisibility());
        // The disabled tiles are expected to be INVISIBLE, not GONE, so they still take up their
        // space in the layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.boxWithCounterTargetPublishMedia).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.boxWithCounterTargetSendToStockMaster).getVisibility());
        assertEquals("AC", ((TextView) main.findViewById(R.id.textViewAppBarSettings)).getText().toString());
        assertTrue(main.findViewById(R.id.relativeLayoutAppBarSettingsWrapper).isShown());

        // The Stock tile is clicked while it is invisible; the app answers with a no-access dialog
        // instead of opening anything, and the dialog's button closes it.
        tile(main, R.id.boxWithCounterTargetSendToStockMaster).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(MainLabels.getStockMasterDoNotHaveAccess(), ((TextView) dialog.findViewById(R.id.textViewDialogMessage)).getText().toString());
        dialog.findViewById(R.id.buttonDialogWithWeight).performClick();
        assertFalse(dialog.isShowing());

        tile(main, R.id.boxWithCounterTargetSendToCustomer).performClick();
        waitFor(() -> true);
        // The chosen target is kept in preferences under selected_target as the plain string
        // Customer, and the main content area then holds the media screen.
        assertEquals("Customer", Preferences.getString("selected_target"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent) instanceof MediaFragment);
    }

    /** A centre that allows Stock shows every tile, and the Stock tile opens the media screen for Stock. */
    @Test
    public void stockTileOpensMedia() {
        // A full name saved with a trailing space still gives the initials.
        server.seed().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("FullName", "Anna Clarke ");
        MainActivity main = signIn();
        assertEquals("AC", ((TextView) main.findViewById(R.id.textViewAppBarSettings)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.boxWithCounterTargetPublishMedia).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.boxWithCounterTargetSendToStockMaster).getVisibility());
        tile(main, R.id.boxWithCounterTargetSendToStockMaster).performClick();
        waitFor(() -> true);
        // For Stock, the same preference holds the string Stock.
        assertEquals("Stock", Preferences.getString("selected_target"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.relativeLayoutMainContent) instanceof MediaFragment);
    }
}
