/*
 * Turns a user list into a spinner adapter of full names, using the platform's simple spinner item
 * and drop-down layouts; names are added in the order the list iterates.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinner;

/**
 * The users' full names in the list's order (index 0 is the "Select your name" placeholder), so a
 * spinner position is an index of the list. Rows look the same on the login and settings screens,
 * so the spinner and isLogin the callers pass are not needed.
 */
public final class UserSpinnerAdapter extends ArrayAdapter<String> {
    public UserSpinnerAdapter(Context context, CustomSpinner spinner, UserBaseList users, boolean isLogin) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The placeholder row is the list's own first element, so the list passed in must already
        // hold it at index 0.
        for (UserBase user : users) {
            add(user.FullName);
        }
    }
}
