/*
 * Checks that the customer message step counts the characters left, writes the text to the current
 * event and stores it with the offline event data before moving on.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.activity.AppUtils;

import app.media.Preferences;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;

import org.junit.Test;

public class CustomerMessageFragmentTest extends AppTest {
    @Test
    public void messageIsCountedAndKept() {
        VehicleLookupFragmentTest.openLookup(R.id.boxWithCounterTargetSendToCustomer).nextButton.performClick();
        at(CustomerDetailsFragment.class).nextButton.performClick();
        CustomerMessageFragment message = at(CustomerMessageFragment.class);
        message.messageInput.setText("Your car is ready.");
        // 18 characters leave 1982, so the limit is 2000.
        assertEquals("1982 characters remaining", message.charactersCount.getText().toString());
        assertEquals("Your car is ready.", AppUtils.getCurrentEvent().Message);
        assertTrue(Preferences.getString("offline_event_data_list").contains("\"Message\":\"Your car is ready.\""));
        message.nextButton.performClick();
        at(ImportantInformationFragment.class);
    }
}
