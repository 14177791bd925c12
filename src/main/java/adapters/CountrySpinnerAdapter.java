/*
 * Builds a spinner adapter of plain country names for the login screen, using the platform's
 * simple spinner item and drop-down layouts; one row is added for each country while iterating the
 * given list.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talneNex.VIDEO1st.models.Country;
import com.talneNex.VIDEO1st.models.collections.CountryList;

/**
 * The login screen's countries, one row a name in the list's order, so a spinner position is an index
 * of the list; the picked country's flag and name are shown beside the spinner.
 */
public final class CountrySpinnerAdapter extends ArrayAdapter<String> {
    public CountrySpinnerAdapter(Context context, CountryList countries) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // An empty list gives an adapter with no rows, so the spinner has nothing to pick.
        for (Country country : countries) {
            add(country.Name);
        }
    }
}
