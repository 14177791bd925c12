/*
 * Checks the customer details step of a send-to-customer event: field validation, what is copied
 * onto the current event, and where the title list comes from. The title list is tried from the
 * stored offline_titles value first, then from the server, and last from a list built into the
 * app.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.activity.AppUtils;

import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.util.Arrays;

import org.junit.Test;

public class CustomerDetailsFragmentTest extends AppTest {
    @Test
    public void detailsAreValidatedAndKeptOnEvent() {
        VehicleLookupFragmentTest.openLookup(R.id.boxWithCounterTargetSendToCustomer).nextButton.performClick();
        CustomerDetailsFragment details = at(CustomerDetailsFragment.class);
        // The button reads Skip while the form is empty and Next once fields are filled in.
        assertEquals(MainLabels.getSkip(), details.nextButton.getText().toString());
        details.titleSpinner.setSelectedItemPosition(2);
        details.firstNameField.getEditTextField().setText("Jo");
        details.lastNameField.getEditTextField().setText("Bloggs");
        details.emailField.getEditTextField().setText("jo@bloggs");
        assertEquals(MainLabels.getNext(), details.nextButton.getText().toString());
        details.nextButton.performClick();
        // A condition that is already true just lets pending work run once, so the rejected
        // email's error state can be checked.
        waitFor(() -> true);
        assertEquals(details, shown());
        assertEquals(R.drawable.main_rounded_error_drawable,
                shadowOf(details.emailField.getMainWrapper().getBackground()).getCreatedFromResId());
        details.emailField.getEditTextField().setText("jo@bloggs.example");
        details.nextButton.performClick();
        at(CustomerMessageFragment.class);
        Event event = AppUtils.getCurrentEvent();
        // The mobile field was never filled, so it is stored as an empty string, not null.
        assertEquals(Arrays.asList("Mrs", "Jo", "Bloggs", "jo@bloggs.example", ""), Arrays.asList(event.CustomerTitle,
                event.CustomerFirstName, event.CustomerLastName, event.CustomerEmailAddress, event.CustomerMobile));
        // Going back shows the values already stored on the event.
        back();
        details = at(CustomerDetailsFragment.class);
        assertEquals("Mrs", details.titleSpinner.spinner.getSelectedItem());
        assertEquals("Bloggs", details.lastNameField.getEditTextField().getText().toString());
    }

    @Test
    public void titlesComeStoredFetchedOrBuiltIn() {
        VehicleLookupFragmentTest.openLookup(R.id.boxWithCounterTargetSendToCustomer).nextButton.performClick();
        CustomerDetailsFragment details = at(CustomerDetailsFragment.class);
        // The first item is the placeholder label, followed by the four titles.
        assertEquals(Arrays.asList(MainLabels.getTitle(), "Mr", "Mrs", "Ms", "Dr"), details.titleSpinner.items);
        // Skip leaves the event's customer as it was.
        details.nextButton.performClick();
        at(CustomerMessageFragment.class);
        assertEquals("", AppUtils.getCurrentEvent().CustomerLastName);
        // Clearing the stored titles makes the next showing of the screen fetch them from the
        // server.
        Preferences.putString("offline_titles", "");
        back();
        CustomerDetailsFragment fetched = at(CustomerDetailsFragment.class);
        waitFor(() -> fetched.titleSpinner.items != null);
        assertEquals(5, fetched.titleSpinner.items.size());
        // Fetched titles are stored joined by semicolons, so later showings can read them offline.
        assertEquals("Mr;Mrs;Ms;Dr", Preferences.getString("offline_titles"));
        Preferences.putString("offline_titles", "");
        // With no stored titles and no connection, the screen falls back to its built-in list of
        // 18 items.
        goOffline();
        fetched.nextButton.performClick();
        at(CustomerMessageFragment.class);
        back();
        assertEquals(18, at(CustomerDetailsFragment.class).titleSpinner.items.size());
    }
}
