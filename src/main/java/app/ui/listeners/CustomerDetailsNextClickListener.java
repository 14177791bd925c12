/*
 * Validates the customer details form when Next is tapped and, if every check passes, copies the
 * fields into the shared current event before moving to the following fragment. When the fragment
 * reports no details entered, it moves on directly without validating or writing anything.
 * Otherwise each field's wrapper is repainted with the normal or the error background, so all
 * failing fields show at once rather than stopping at the first.
 */
package app.ui.listeners;

import android.view.View;

import app.main.AppUtils;
import app.main.SupportInfo;
import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.CustomerDetailsFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.translations.MainLabels;
import navigation.FragmentStack;

public final class CustomerDetailsNextClickListener implements View.OnClickListener {

    public final CustomerDetailsFragment customerDetailsFragment;

    public CustomerDetailsNextClickListener(CustomerDetailsFragment customerDetailsFragment) {
        this.customerDetailsFragment = customerDetailsFragment;
    }

    @Override
    public void onClick(View view) {
        SupportInfo.getInstance().logEvent("setOnNextClickListener method");
        if (!customerDetailsFragment.hasEnteredDetails()) {
            FragmentStack.showFragment(FragmentStack.getNextFragment(CustomerDetailsFragment.class));
        } else if (customerDetailsFragment.hasEnteredDetails()) {
            boolean validateTitle = false;
            boolean validateFirstname = false;
            boolean validateLastname = false;
            boolean validateContact = false;
            boolean isEverythingValid = false;
            // The title counts as chosen only when it differs from MainLabels.getTitle(); if it
            // still equals that label, the title wrapper is marked with the error background.
            if (!customerDetailsFragment.selectedTitle.equals(MainLabels.getTitle())) {
                validateTitle = true;
                customerDetailsFragment.titleWrapper.setBackgroundResource(R.drawable.main_rounded_drawable);
            } else {
                customerDetailsFragment.titleWrapper.setBackgroundResource(R.drawable.main_rounded_error_drawable);
            }
            // Names need at least two characters of untrimmed text, so a single letter fails while
            // two spaces pass; the same rule applies to the last name below.
            if (customerDetailsFragment.firstNameField.getEditTextField().getText().toString().length() >= 2) {
                validateFirstname = true;
                customerDetailsFragment.firstNameField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
            } else {
                customerDetailsFragment.firstNameField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_error_drawable);
            }
            if (customerDetailsFragment.lastNameField.getEditTextField().getText().toString().length() >= 2) {
                validateLastname = true;
                customerDetailsFragment.lastNameField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
            } else {
                customerDetailsFragment.lastNameField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_error_drawable);
            }
            // Contact passes if the mobile has five or more characters or the email passes
            // AppUtils.isValidEmail. Both wrappers share the one result, so an empty mobile with a
            // valid email marks both fields normal.
            if (customerDetailsFragment.mobileField.getEditTextField().getText().toString().length() >= 5 || AppUtils.isValidEmail(customerDetailsFragment.emailField.getEditTextField().getText().toString())) {
                validateContact = true;
                customerDetailsFragment.mobileField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
                customerDetailsFragment.emailField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
            } else {
                customerDetailsFragment.mobileField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_error_drawable);
                customerDetailsFragment.emailField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_error_drawable);
            }
            // All four checks have already run and repainted their wrappers, so every field's
            // state is refreshed on each tap even when an earlier field failed.
            if (validateTitle && validateFirstname && validateLastname && validateContact) {
                isEverythingValid = true;
            }
            // When any check fails, nothing is written to the event and the screen stays, with the
            // error backgrounds showing which fields to fix.
            if (isEverythingValid) {
                // The event is the static currentEvent from androidx.activity.AppUtils; it is
                // changed in place, with no update call afterwards.
                Event event = androidx.activity.AppUtils.currentEvent;
                if (!customerDetailsFragment.selectedTitle.equals(MainLabels.getTitle())) {
                    event.CustomerTitle = customerDetailsFragment.selectedTitle;
                }
                event.CustomerFirstName = customerDetailsFragment.firstNameField.getEditTextField().getText().toString();
                event.CustomerLastName = customerDetailsFragment.lastNameField.getEditTextField().getText().toString();
                // Email and mobile are both copied even though only one had to be valid, so the
                // other may be empty or short.
                event.CustomerEmailAddress = customerDetailsFragment.emailField.getEditTextField().getText().toString();
                event.CustomerMobile = customerDetailsFragment.mobileField.getEditTextField().getText().toString();
                FragmentStack.showFragment(FragmentStack.getNextFragment(CustomerDetailsFragment.class));
            }
        }
    }
}
