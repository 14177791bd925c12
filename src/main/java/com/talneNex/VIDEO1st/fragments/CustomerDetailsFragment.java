/*
 * Shows the optional customer-details step: a title and a first name, last name, mobile number and
 * email for the current event. onCreateView binds the views and, in landscape, swaps in the bottom
 * menu's button; on tablets it narrows the form instead. It loads the title list from a stored
 * preference, the network or a built-in list, sets up each field, and then fills the fields from
 * the current event. Every field gets a watcher that calls updateNextButton, so the button reads
 * Skip while nothing is entered and Next once anything is.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;

import app.main.AppState;
import app.main.AppUtils;

import app.media.DeviceInfo;
import app.media.KeyboardUtils;
import app.media.Preferences;

import app.ui.listeners.CustomerDetailsNextClickListener;
import app.ui.listeners.EditorDoneActionListener;
import app.ui.listeners.ErrorCallback;
import app.ui.listeners.TitleSelectedListener;
import app.ui.listeners.TitlesResponseCallback;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomEditTextMainLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerMainLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import api.ApiRequest;
import network.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomerDetailsFragment extends BaseTargetFragment {
    public CustomSpinnerMainLayout titleSpinner;
    public RelativeLayout titleWrapper;
    public RelativeLayout mainWrapper;
    public CustomEditTextMainLayout firstNameField;
    public CustomEditTextMainLayout lastNameField;
    public CustomEditTextMainLayout mobileField;
    public CustomEditTextMainLayout emailField;
    public CustomButton nextButton;
    public CustomTextView titleDescription;
    /**
     * Starts as the spinner's placeholder label; hasEnteredDetails treats any other value as a
     * chosen title.
     */
    public String selectedTitle = MainLabels.getTitle();
    /**
     * A stored title is applied when pre-filling only if its spinner position is above this value.
     */
    public static final int initialIndex = 0;

    public CustomerDetailsFragment() {
    }

    /**
     * Static so the anonymous watchers can call it with the fragment. Example: with every field
     * empty and selectedTitle still the placeholder it sets Skip, and after "A" is typed as the
     * first name it sets Next.
     */
    public static void updateNextButton(CustomerDetailsFragment fragment) {
        if (!fragment.hasEnteredDetails()) {
            fragment.nextButton.setText(MainLabels.getSkip());
        } else {
            fragment.nextButton.setText(MainLabels.getNext());
        }
    }

    /**
     * True when a title other than the placeholder is chosen, or when any of the four text fields
     * holds at least one character. A field holding only spaces counts as entered, because only
     * isEmpty is checked.
     */
    public final boolean hasEnteredDetails() {
        return !selectedTitle.equals(MainLabels.getTitle())
                || !(firstNameField.getEditTextField().getText().toString().isEmpty())
                || !(lastNameField.getEditTextField().getText().toString().isEmpty())
                || !(mobileField.getEditTextField().getText().toString().isEmpty())
                || !(emailField.getEditTextField().getText().toString().isEmpty());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment is pushed before inflating, so it is the navigator's top during setup.
        AppState.getNavigator().push(this);
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_customer_details, container, false);
        this.mainWrapper = rootView.findViewById(R.id.relativeLayoutCustomerDetailsMainWrapper);
        this.titleSpinner = rootView.findViewById(R.id.spinnerCustomerDetailsTitle);
        this.titleWrapper = rootView.findViewById(R.id.relativeLayoutCustomerDetailsTitle);
        this.firstNameField = rootView.findViewById(R.id.editTextCustomerDetailsFirstName);
        this.lastNameField = rootView.findViewById(R.id.editTextCustomerDetailsLastName);
        this.mobileField = rootView.findViewById(R.id.editTextCustomerDetailsMobile);
        this.emailField = rootView.findViewById(R.id.editTextCustomerDetailsEmail);
        this.nextButton = rootView.findViewById(R.id.buttonCustomerDetailsNext);
        this.titleDescription = rootView.findViewById(R.id.textViewCustomerDetailsTitleDescription);
        // In landscape the bottom menu's button replaces the layout's button, so all later styling
        // and the click listener go to that button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // From here on nextButton refers to the bottom menu's shared button, which lives
            // outside this layout and so must be made visible.
            this.nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.VISIBLE);
        } else if (DeviceInfo.isTablet()) {
            // This applies only to tablets outside landscape; phones keep the layout's own sizing.
            RelativeLayout wrapperLayout = rootView.findViewById(R.id.relativeLayoutCustomerDetailsWrapper);
            // The wrapper is fixed to 460dp wide.
            float wrapperWidth = AppUtils.dpToPx(460.0f, AppState.context);
            // dpToPx returns a float, which is cast to whole pixels; the height follows the
            // content.
            RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams((int) wrapperWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Margins are 20dp on each side and 30dp on top.
            newParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            newParams.setMargins((int) AppUtils.dpToPx(20.0f, AppState.context), (int) AppUtils.dpToPx(30.0f, AppState.context), (int) AppUtils.dpToPx(20.0f, AppState.context), 0);
            wrapperLayout.setLayoutParams(newParams);
        }
        this.titleSpinner.setHint(MainLabels.getTitle());
        this.firstNameField.setHint(MainLabels.getFirstName());
        this.lastNameField.setHint(MainLabels.getLastName());
        this.mobileField.setHint(MainLabels.getMobileNo());
        this.emailField.setHint(MainLabels.getEmail());
        this.titleDescription.setText(MainLabels.getEnterCustomerDetails());
        this.mainWrapper.setBackgroundColor(androidx.activity.AppUtils.getBackgroundColor());
        // In landscape this recolours the bottom menu's button, because nextButton was replaced
        // above.
        this.nextButton.getBackground().setColorFilter(androidx.activity.AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        this.nextButton.setTextColor(androidx.activity.AppUtils.getWhiteColor());
        titleSpinner.applyStyle();
        firstNameField.getEditTextEditTextInput().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        lastNameField.getEditTextEditTextInput().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        mobileField.getEditTextEditTextInput().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        emailField.getEditTextEditTextInput().setTextColor(androidx.activity.AppUtils.getWhiteColor());
        this.titleDescription.setTextColor(androidx.activity.AppUtils.getGreyColor());
        // A stored list separated by semicolons takes precedence over the network; for example
        // "Mr;Mrs;Dr" gives three options.
        String offlineTitles = Preferences.getString("offline_titles");
        ArrayList<String> optionsList = new ArrayList<>();
        if (offlineTitles == null || offlineTitles.equals("")) {
            // With no stored list and a connection, titles are fetched for the stored country
            // culture. The callback gets optionsList itself, the same object that is later given
            // to TitleSelectedListener.
            if (NetworkUtils.isConnected()) {
                TitlesResponseCallback titlesCallback = new TitlesResponseCallback(this, optionsList);
                String url = "/Customer/Customers/Titles/" + Preferences.getString("country_culture");
                ErrorCallback errorCallback = new ErrorCallback();
                new ApiRequest(AppState.context).send("GET", url, titlesCallback, errorCallback, null, true);
            } else {
                // The fallback used offline: seventeen built-in titles.
                optionsList.addAll(Arrays.asList("Mr", "Mrs", "Miss", "Ms", "Lady", "Doctor", "Dame", "Professor", "Reverend", "Land Officer", "Captain", "Colonel", "Sir", "Lord", "Mx", "Not Required", "Company"));
                titleSpinner.setData(optionsList);
            }
        } else {
            optionsList.addAll(Arrays.asList(offlineTitles.split(";")));
            titleSpinner.setData(optionsList);
        }
        // The listener is attached even while the network request may still be pending.
        titleSpinner.setOnItemSelectedListener(new TitleSelectedListener(this, optionsList));
        // Maximum lengths are 35 for the first name, 40 for the last name, 15 for the mobile and
        // 150 for the email.
        firstNameField.setMaxLength(35);
        firstNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        // NO_EXTRACT_UI stops the keyboard from opening a full-screen editor, and NEXT moves focus
        // onward.
        firstNameField.getEditTextField().setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        firstNameField.attachListeners();
        watchField(firstNameField);
        // The fields are linked in the order first name, last name, mobile, email.
        KeyboardUtils.setupImeNavigation(firstNameField, lastNameField);
        lastNameField.setMaxLength(40);
        lastNameField.getEditTextField().setImeOptions(EditorInfo.IME_ACTION_NEXT | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        lastNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        lastNameField.attachListeners();
        watchField(lastNameField);
        KeyboardUtils.setupImeNavigation(lastNameField, mobileField);
        mobileField.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileField.setMaxLength(15);
        mobileField.attachListeners();
        watchField(mobileField);
        KeyboardUtils.setupImeNavigation(mobileField, emailField);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.getEditTextField().setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        emailField.setMaxLength(150);
        emailField.attachListeners();
        watchField(emailField);
        // Email is the last field, so its action is DONE, and EditorDoneActionListener handles it.
        emailField.getEditTextField().setOnEditorActionListener(new EditorDoneActionListener());
        this.nextButton.setOnClickListener(new CustomerDetailsNextClickListener(this));
        // pre-populate fields from the selected event
        Event event = androidx.activity.AppUtils.currentEvent;
        // The titles may still be loading, in which case the spinner has no items yet.
        if (event.CustomerTitle != null && titleSpinner.items != null) {
            // indexOf returns -1 when the stored title is not among the items.
            int titleIndex = titleSpinner.items.indexOf(event.CustomerTitle);
            // A missing title (-1) or one at position 0 leaves the spinner as it is. Example: with
            // items Mr and Mrs and a stored title of Mrs, position 1 is selected.
            if (titleIndex > initialIndex) {
                titleSpinner.setSelectedItemPosition(titleIndex);
            }
        }
        if (event.CustomerFirstName != null) {
            // setText fires the watchers added above, so a pre-filled value also switches the
            // button to Next.
            firstNameField.getEditTextField().setText(event.CustomerFirstName);
        }
        if (event.CustomerLastName != null) {
            lastNameField.getEditTextField().setText(event.CustomerLastName);
        }
        if (event.CustomerEmailAddress != null) {
            emailField.getEditTextField().setText(event.CustomerEmailAddress);
        }
        if (event.CustomerMobile != null) {
            mobileField.getEditTextField().setText(event.CustomerMobile);
        }
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is set on every resume rather than in onCreateView, so it comes back when the
        // user returns to this screen.
        AppState.topAppBar.setTitle(MainLabels.getCustomerDetails());
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Adds one anonymous watcher to the field; the watcher keeps references to inputField and to
     * this fragment.
     */
    public final void watchField(CustomEditTextMainLayout inputField) {
        inputField.getEditTextField().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sets the field's wrapper back to the rounded background on each change,
                // replacing whatever background it had before.
                inputField.getMainWrapper().setBackgroundResource(R.drawable.main_rounded_drawable);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, so the button label always matches the current
                // contents.
                CustomerDetailsFragment.updateNextButton(CustomerDetailsFragment.this);
            }
        });
    }
}
