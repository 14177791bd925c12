/*
 * Reacts to a choice in the user spinner. It stores the chosen user's id, name and email in
 * preferences, requests that user's centres and sets the Continue button to full opacity. Each
 * choice is also logged as a support event.
 */
package app.login;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;

import app.main.SupportInfo;
import app.media.Preferences;

public final class UserSelectionListener implements AdapterView.OnItemSelectedListener {

    public final LoginActivity activity;
    public final UserBaseList users;

    public UserSelectionListener(LoginActivity activity, UserBaseList users) {
        this.activity = activity;
        this.users = users;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is ignored, and every other row indexes users at the same position, so the users
        // list and the spinner rows must line up.
        if (position > 0) {
            activity.userSpinner.label.setVisibility(View.VISIBLE);

            UserBase user = users.get(position);

            SharedPreferences.Editor editor = Preferences.getEditor();
            editor.putInt("user_id", user.UserID);
            editor.putString("user_full_name", user.FullName);
            editor.putString("user_email_address", user.EmailAddress);
            editor.putString("created_by", user.FullName);

            // The id is passed in directly, so this call does not depend on the edits above having
            // been saved yet.
            activity.fetchCentres(users.get(position).UserID);

            editor.apply();
            editor.commit();

            activity.continueButton.setAlpha(1);

            SupportInfo.getInstance().logEvent("User " + user.FullName + " (" + user.UserID + ") was selected.");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

}
