/*
 * Walks an event from vehicle lookup through customer details and the customer message to the
 * notes screen, then adds, rejects and deletes notes. The add helper always starts from the notes
 * screen, so it relies on a successful Done returning there; a refused note leaves the add screen
 * shown. Duplicate rejection, keyboard hiding and multi-row deletion are checked against both the
 * list view and the event's noteList.
 */
package com.talneNex.VIDEO1st.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.ui.rows.ImportantInformationRow;

import com.talneNex.VIDEO1st.AppTest;
import com.talneNex.VIDEO1st.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ImportantInformationFragmentTest extends AppTest {
    /** Opens the add screen, types a note and taps Done. */
    private static void add(String text) {
        // at both checks and returns the screen shown, so each add fails at once if the previous
        // one did not return to the notes list.
        at(ImportantInformationFragment.class).addNewButton.performClick();
        AddImportantInformationFragment add = at(AddImportantInformationFragment.class);
        add.textInput.setText(text);
        add.addButton.performClick();
    }

    @Test
    public void notesAreAddedAndDeleted() {
        VehicleLookupFragmentTest.openLookup(R.id.boxWithCounterTargetSendToCustomer).nextButton.performClick();
        at(CustomerDetailsFragment.class).nextButton.performClick();
        at(CustomerMessageFragment.class).nextButton.performClick();
        at(ImportantInformationFragment.class);
        add("Scratch on the rear door");
        add("Two keys");
        // Empty text is refused: the add screen stays shown, as the next assertion checks.
        add("");
        assertTrue(shown() instanceof AddImportantInformationFragment);
        // Focus leaving the note field takes the keyboard down.
        at(AddImportantInformationFragment.class).addButton.requestFocus();
        assertFalse(shadowOf((InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        // " two KEYS " matches the stored "Two keys", so the duplicate check ignores surrounding
        // spaces and letter case.
        at(AddImportantInformationFragment.class).textInput.setText(" two KEYS ");
        at(AddImportantInformationFragment.class).addButton.performClick();
        assertEquals("Record already exist!", ShadowToast.getTextOfLatestToast());
        at(AddImportantInformationFragment.class).textInput.setText("New tyres");
        at(AddImportantInformationFragment.class).addButton.performClick();
        ImportantInformationFragment notes = at(ImportantInformationFragment.class);
        // Three notes are kept: the two first ones and "New tyres"; the refused entries added
        // nothing.
        assertEquals(3, notes.addedInfoKeeper.getChildCount());
        ((ImportantInformationRow) notes.addedInfoKeeper.getChildAt(0)).mainWrapper.performClick();
        ((ImportantInformationRow) notes.addedInfoKeeper.getChildAt(2)).checkBox.setChecked(true);
        // Rows 0 and 2 were marked, one by tapping the row and one by its checkbox; after the
        // confirm dialog only the middle note remains, in both the view and the event's noteList.
        notes.deleteNoteButton.performClick();
        latestDialog().positiveButton.performClick();
        assertEquals(1, notes.addedInfoKeeper.getChildCount());
        assertEquals(1, AppUtils.getCurrentEvent().noteList.size());
        assertEquals("Two keys", AppUtils.getCurrentEvent().noteList.get(0).Message);
        notes.nextButton.performClick();
        at(SummaryFragment.class);
    }
}
