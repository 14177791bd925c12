/*
 * Shows one note as a selectable row. The constructor inflates the layout, tints the main
 * wrapper's background with the app background color and shows the note message in blue. It then
 * gives the wrapper a click listener that toggles the checked flag, the check box and the wrapper
 * background together. The check box is tagged with the message, so code that holds only the box
 * can still find its note's text.
 */
package app.ui.rows;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.Note;

import app.main.AppState;
import androidx.activity.AppUtils;

public final class ImportantInformationRow extends RelativeLayout {
    public CheckBox checkBox;
    public RelativeLayout mainWrapper;
    public RelativeLayout deleteWrapper;
    public final Note note;

    /**
     * Starts unselected and mirrors the check box whenever the wrapper's listener flips it.
     */
    public boolean checked = false;

    public ImportantInformationRow(final Context context, final Note note) {
        super(context);
        this.note = note;

        final RelativeLayout rootView = (RelativeLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_important_information_row, this);

        mainWrapper = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutImportantInformationRowMainWrapper);
        // SRC_ATOP tints the wrapper's existing background drawable rather than replacing it.
        mainWrapper.getBackground().setColorFilter(AppUtils.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        final TextView text = (TextView) rootView.findViewById(R.id.textViewImportantInformationRow);
        text.setText(note.Message);
        text.setTextColor(AppUtils.getBlueColor());
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBoxDeleteCurrentRow);
        checkBox.setTag(note.Message);
        // The delete wrapper is looked up and stored but gets no listener here.
        deleteWrapper = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutImportantInformationDeleteWrapper);
        mainWrapper.setOnClickListener(new ImportantInfoRowClickListener(this));
    }

    public CheckBox getCheckBoxDeleteCurrentRow() {
        return this.checkBox;
    }

    public Note getNote() {
        return this.note;
    }

    public RelativeLayout getRelativeLayoutImportantInformationRowMainWrapper() {
        return this.mainWrapper;
    }
}
