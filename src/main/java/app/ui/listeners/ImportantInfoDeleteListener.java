/*
 * Asks for confirmation before deleting the selected important-information notes. A dialog that
 * cannot be cancelled is stored on the fragment. Cancel only dismisses it. Delete removes each
 * selected row's note from the current event's note list, saves offline events, and removes the
 * row view. Afterwards the selection is cleared, the delete button is hidden and the dialog is
 * dismissed.
 */
package app.ui.listeners;

import android.view.View;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;
import com.talneNex.VIDEO1st.models.Note;
import com.talneNex.VIDEO1st.translations.MainLabels;

import app.main.AppState;
import app.main.SupportInfo;
import app.ui.dialog.InputDialog;
import app.ui.rows.ImportantInformationRow;

/**
 * Listens for click on the delete icon after an important information row is selected.
 * Shows a confirmation dialog before deleting the note.
 */
public final class ImportantInfoDeleteListener implements View.OnClickListener {

    public final ImportantInformationFragment importantInformationFragment;

    public ImportantInfoDeleteListener(final ImportantInformationFragment importantInformationFragment){
        this.importantInformationFragment = importantInformationFragment;
    }

    @Override
    public void onClick(View v) {
        SupportInfo.getInstance().logEvent("buttonImportantInformationDeleteNote clicked");
        // Configure the dialog layout and click listeners.
        importantInformationFragment.deleteNoteDialog = new InputDialog(AppState.context);
        importantInformationFragment.deleteNoteDialog.kind = 487691559;
        // Because it cannot be cancelled, back or an outside touch leaves it open, and only its
        // two buttons close it.
        importantInformationFragment.deleteNoteDialog.setCancelable(false);
        importantInformationFragment.deleteNoteDialog.setMessage(MainLabels.getDeleteKeyInformationDialog());
        importantInformationFragment.deleteNoteDialog.setNegativeText(MainLabels.getCancel());
        importantInformationFragment.deleteNoteDialog.negativeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                importantInformationFragment.deleteNoteDialog.dismiss();
            }
        });
        importantInformationFragment.deleteNoteDialog.setPositiveText(MainLabels.getDelete());
        importantInformationFragment.deleteNoteDialog.positiveButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // noteItems holds the checked rows that ImportantInfoRowCheckListener adds. It is
                // cleared only after the loop, so it does not change while it is being iterated.
                for(ImportantInformationRow importantInformationRow : importantInformationFragment.noteItems){
                    final Note tmpNote = importantInformationRow.getNote();
                    // Each note is removed and AppUtils.saveOfflineEvents() is called once per row, not once for the
                    // whole batch.
                    AppUtils.currentEvent.noteList.remove(tmpNote);
                    AppUtils.saveOfflineEvents();
                    // Removing the note changes only the data; this line takes the row off the
                    // screen.
                    importantInformationFragment.addedInfoKeeper.removeView(importantInformationRow);
                }
                importantInformationFragment.noteItems.clear();
                // With no rows left selected the delete button is hidden, which matches what the
                // check listener does when the selection becomes empty.
                importantInformationFragment.deleteNoteButton.setVisibility(View.GONE);
                importantInformationFragment.deleteNoteDialog.dismiss();
            }
        });
        importantInformationFragment.deleteNoteDialog.show();
    }
}
