/*
 * Passes a tap on the country name on to the spinner inside the activity's countrySpinner layout,
 * which opens its drop-down.
 */
package app.login;

import android.view.View;

import com.talneNex.VIDEO1st.activities.LoginActivity;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinner;

/**
 * The picked country's name lies over the country spinner, so a tap on the name opens the spinner's
 * list, unless the spinner is locked after login.
 */
public final class CountryNameClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    public CountryNameClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CustomSpinner spinner = activity.countrySpinner.getSpinnerLayout();
        // The check keeps a locked spinner shut, because performClick opens the list without
        // testing isEnabled.
        if (spinner.isEnabled()) {
            spinner.performClick();
        }
    }
}
