/*
 * On click, adds the typed text as a new note on the current event unless a note with the same
 * text already exists, then saves events offline and navigates back. The fragment's alreadyExists
 * flag carries the result of the duplicate scan from the loop to the branch below, so it must
 * start each click as false.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.fragments.AddImportantInformationFragment;
import com.talneNex.VIDEO1st.models.Note;

import app.main.AppState;
import app.main.SupportInfo;

public final class AddNoteClickListener implements View.OnClickListener
{
    public final AddImportantInformationFragment addInfoFragment;

    @Override
    public final void onClick(View view)
    {
        SupportInfo.getInstance().logEvent("setAddNewNote method");

        String textNote = addInfoFragment.textInput.getText().toString();

        // Empty input is ignored silently; input made only of spaces is not empty and goes on to
        // the duplicate check.
        if (textNote.equals(""))
            return;

        // The duplicate check ignores case and surrounding spaces. alreadyExists is reset after
        // the toast so the next attempt checks again.
        for (Note tmpNote : AppUtils.getCurrentNoteList())
        {
            if (tmpNote.Message.toLowerCase().trim().equals(addInfoFragment.textInput.getText().toString().toLowerCase().trim()))
            {
                addInfoFragment.alreadyExists = true;
                break;
            }
        }

        if (!addInfoFragment.alreadyExists)
        {
            AppState.noteAdded = true;

            textNote = addInfoFragment.textInput.getText().toString();
            Note vehicleNote = new Note(textNote);
            // The creation time is the device clock in epoch milliseconds.
            vehicleNote.timestampCreated = System.currentTimeMillis();
            AppUtils.currentEvent.noteList.add(vehicleNote);

            // Saving happens after the note is in the current event's list and before goBack
            // closes the screen.
            AppUtils.saveOfflineEvents();

            AppState.goBack();
        }
        else
        {
            Toast.makeText(AppState.context, "Record already exist!", Toast.LENGTH_SHORT).show();
            addInfoFragment.alreadyExists = false;
        }
    }

    public AddNoteClickListener(AddImportantInformationFragment fragment)
    {
        this.addInfoFragment = fragment;
    }
}
