/*
 * Toggles a note row's selection on click, flipping its checked flag and check box together. A
 * checked row gets the ar_row_background drawable; an unchecked row gets a transparent background
 * color.
 */
package app.ui.rows;

import android.graphics.Color;
import android.view.View;

import com.talneNex.VIDEO1st.R;

import app.main.SupportInfo;
import androidx.core.content.res.ResourcesCompat;

public final class ImportantInfoRowClickListener implements View.OnClickListener {
    public final ImportantInformationRow row;

    @Override
    public final void onClick(final View view) {
        SupportInfo.getInstance().logEvent("relativeLayoutImportantInformationRowMainWrapper from ImportantInformationRow clicked.");
        if (row.checked) {
            row.checked = false;
            row.checkBox.setChecked(false);
            row.mainWrapper.setBackgroundColor(Color.TRANSPARENT);
        } else {
            row.checked = true;
            row.checkBox.setChecked(true);
            row.mainWrapper.setBackground(ResourcesCompat.getDrawable(row.getResources(), R.drawable.ar_row_background, null));
        }
    }

    public ImportantInfoRowClickListener(final ImportantInformationRow row) {
        this.row = row;
    }
}
