/*
 * Shows the step where a message for the customer is written for the current event. onCreateView
 * pushes the fragment onto the navigator, resets sent and, in landscape, swaps in the bottom
 * menu's button. It gives this fragment to both a text watcher and a next-click listener, then
 * loads the event's saved message and styles the views. The app-bar title is set in onResume, so
 * it comes back each time the screen is resumed.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import app.ui.listeners.CustomerMessageNextClickListener;
import app.ui.listeners.CustomerMessageTextWatcher;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

public class CustomerMessageFragment extends BaseTargetFragment {
    public RelativeLayout mainWrapper;
    public CustomButton nextButton;
    public CustomTextView charactersCount;
    public CustomTextView titleView;
    public EditText messageInput;
    public boolean sent = false;

    public CustomerMessageFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppState.getNavigator().push(this);
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_customer_message, container, false);
        // Cleared on each view creation, so a rebuilt screen starts as not sent.
        this.sent = false;
        this.mainWrapper = rootView.findViewById(R.id.relativeLayoutCustomerMessageMainWrapper);
        this.charactersCount = rootView.findViewById(R.id.textViewCustomerMessageCharactersCount);
        this.titleView = rootView.findViewById(R.id.textViewCustomerMessageTitle);
        this.messageInput = rootView.findViewById(R.id.editTextCustomerMessage);
        this.nextButton = rootView.findViewById(R.id.buttonCustomerMessageNext);
        // In landscape the bottom menu's button stands in for the layout's button and takes
        // the listener and styling below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // From here on the listener and the styling go to the bottom menu's shared button,
            // which must be made visible.
            this.nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.VISIBLE);
        }
        // The watcher is attached before the setText below, so it also runs once for the event's
        // stored message.
        this.messageInput.addTextChangedListener(new CustomerMessageTextWatcher(this));
        this.nextButton.setOnClickListener(new CustomerMessageNextClickListener(this));
        // A null Message shows as empty text, because TextView.setText treats null as an empty
        // string.
        this.messageInput.setText(AppUtils.getCurrentEvent().Message);
        messageInput.setHint(MainLabels.getEnterYourMessage());
        nextButton.setText(MainLabels.getNext());
        titleView.setText(MainLabels.getMessageForTheCustomer());
        this.mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        // SRC_ATOP paints the background colour over the field's own drawable, so its underline
        // blends into the page.
        this.messageInput.getBackground().setColorFilter(AppUtils.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        this.messageInput.setTextColor(AppUtils.getBlueColor());
        this.messageInput.setHintTextColor(AppUtils.getBlueColor());
        this.charactersCount.setTextColor(AppUtils.getGreyColor());
        this.titleView.setTextColor(AppUtils.getGreyColor());
        // Tints the button's background drawable blue; in landscape this is the bottom menu's
        // shared button.
        this.nextButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        this.nextButton.setTextColor(AppUtils.getWhiteColor());
        return rootView;
    }


    @Override
    public final void onResume() {
        super.onResume();
        AppState.topAppBar.setTitle(MainLabels.getCustomerMessage());
    }


    @Override
    public final void onPause() {
        super.onPause();
    }

}
