/*
 * Records the title picked in the customer-details spinner and refreshes the next button. Position
 * 0 is not taken as a choice, so it leaves the stored title and the wrapper background as they
 * were. The next button is updated on every selection.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CustomerDetailsFragment;

import java.util.ArrayList;

public final class TitleSelectedListener implements AdapterView.OnItemSelectedListener {

    private final CustomerDetailsFragment fragment;

    private final ArrayList list;

    public TitleSelectedListener(CustomerDetailsFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapter, View view,
                                     int position, long id) {
        if (position != 0) {
            fragment.selectedTitle = (String) list.get(position);
            fragment.titleWrapper.setBackgroundResource(R.drawable.main_rounded_drawable);
        }

        CustomerDetailsFragment.updateNextButton(fragment);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {

    }
}
