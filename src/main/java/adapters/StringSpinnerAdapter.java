/*
 * Wraps the caller's string list in a spinner adapter with the platform's simple item and
 * drop-down layouts, and turns null entries into empty strings when rows are read.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talneNex.VIDEO1st.widgets.input.CustomSpinner;

import java.util.ArrayList;

/**
 * Plain text rows (index 0 is the hint), shown over the caller's own list. The spinner the caller
 * passes is not needed for that.
 */
public final class StringSpinnerAdapter extends ArrayAdapter<String> {
    public StringSpinnerAdapter(Context context, CustomSpinner spinner, ArrayList<String> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /** A screen that sets no hint leaves null at index 0; that row shows empty. */
    @Override
    public String getItem(int position) {
        String item = super.getItem(position);
        // Any null position, not only index 0, comes back as an empty string, because the row
        // views are filled from getItem.
        return item == null ? "" : item;
    }
}
