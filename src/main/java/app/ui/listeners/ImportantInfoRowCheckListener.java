/*
 * Keeps the fragment's selection of important-information rows in step with each row's checkbox.
 * Checking a row adds it, highlights it and shows the delete button; unchecking removes it and
 * clears its background. While any rows stay selected, the delete button gets a new
 * ImportantInfoDeleteListener on each change, and when none remain the button is hidden.
 */
package app.ui.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.ImportantInformationFragment;

import app.ui.rows.ImportantInformationRow;
import androidx.core.content.res.ResourcesCompat;

/**
 * Checkbox listener for each row of important information.
 */
public final class ImportantInfoRowCheckListener implements CompoundButton.OnCheckedChangeListener{

    public final ImportantInformationFragment importantInformationFragment;
    public final ImportantInformationRow row;

    public ImportantInfoRowCheckListener(final ImportantInformationFragment importantInformationFragment, final ImportantInformationRow row){
        this.importantInformationFragment = importantInformationFragment;
        this.row = row;
    }

    /**
     * Adds or removes the note selected/de-selected.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked) {
            this.importantInformationFragment.noteItems.add(row);
            // The drawable background marks the row as selected; on uncheck, a transparent colour
            // replaces it.
            this.row.getRelativeLayoutImportantInformationRowMainWrapper().setBackground(ResourcesCompat.getDrawable(this.importantInformationFragment.getResources(), R.drawable.ar_row_background, null));
            this.importantInformationFragment.deleteNoteButton.setVisibility(View.VISIBLE);
        }
        else {
            row.getRelativeLayoutImportantInformationRowMainWrapper().setBackgroundColor(Color.TRANSPARENT);
            this.importantInformationFragment.noteItems.remove(row);
        }
        // For example, checking the first row makes the size 1 and attaches the delete listener;
        // unchecking it makes the size 0 and hides the button again.
        if(this.importantInformationFragment.noteItems.size() != 0) {
            this.importantInformationFragment.deleteNoteButton.setOnClickListener(new ImportantInfoDeleteListener(this.importantInformationFragment));
        }
        else this.importantInformationFragment.deleteNoteButton.setVisibility(View.GONE);
    }
}
