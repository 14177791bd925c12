/*
 * Fills the customer-details title spinner from a network response. The JSON is read as a list of
 * titles, and each Description is added to the shared list and to a semicolon-joined string. The
 * spinner receives the list, and the string is stored under the offline_titles preference.
 */
package app.ui.listeners;

import com.talneNex.VIDEO1st.fragments.CustomerDetailsFragment;
import com.talneNex.VIDEO1st.models.Title;
import com.talneNex.VIDEO1st.models.collections.ListTitleList;
import com.google.gson.Gson;

import app.media.Preferences;

import java.util.ArrayList;

import network.RequestCallbacks;

public final class TitlesResponseCallback implements RequestCallbacks.SuccessCallback {

    private final CustomerDetailsFragment fragment;
    private final ArrayList list;

    public TitlesResponseCallback(CustomerDetailsFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public final void onSuccess(Object response) {
        ListTitleList titles = new Gson().fromJson(
                response.toString(), ListTitleList.class);

        StringBuilder builder = new StringBuilder();

        for (Title title : titles) {
            // The list is appended to and never cleared here, so it keeps any entries it already
            // had.
            list.add(title.Description);

            builder.append(title.Description);
            // The separator is skipped after the last element: "Mr", "Mrs" and "Dr" give
            // "Mr;Mrs;Dr".
            if (titles.indexOf(title) != titles.size() - 1) {
                builder.append(";");
            }
        }

        fragment.titleSpinner.setData(list);

        // Save when online.
        Preferences.putString("offline_titles", builder.toString());
    }
}
