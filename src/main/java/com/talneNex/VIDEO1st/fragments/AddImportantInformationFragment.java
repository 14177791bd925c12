/*
 * Builds the screen where a short piece of important information is typed and added. onCreateView
 * pushes the fragment onto the navigator and sets the app-bar title. It then inflates the layout
 * and hands this fragment to a text watcher, to the add-button click listener and to a back-button
 * listener. Last, it colours and labels the views.
 */
package com.talneNex.VIDEO1st.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import app.ui.listeners.AddInfoTextWatcher;
import app.ui.listeners.AddNoteClickListener;
import app.ui.listeners.BackButtonClickListener;
import app.ui.listeners.KeyboardFocusChangeListener;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomEditText;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

public class AddImportantInformationFragment extends BaseTargetFragment {
    public CustomButton addButton;
    public CustomEditText textInput;
    public RelativeLayout mainWrapper;
    public CustomTextView titleView;
    public CustomTextView descriptionView;
    public CustomTextView charactersCount;
    public boolean alreadyExists = false;

    public AddImportantInformationFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment becomes the navigator's top before any view work, and this happens on each
        // view creation.
        AppState.getNavigator().push(this);
        AppState.topAppBar.setTitle(MainLabels.getImportantInfo());
        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_add_important_information, container, false);
        this.mainWrapper = rootView.findViewById(R.id.relativeLayoutAddImportantInformationMainWrapper);
        this.titleView = rootView.findViewById(R.id.textViewAddImportantInformationTitle);
        this.descriptionView = rootView.findViewById(R.id.textViewAddImportantInformationDescription);
        this.charactersCount = rootView.findViewById(R.id.textViewAddImportantInformationCharactersCount);
        this.textInput = rootView.findViewById(R.id.editTextImportantInformationEnterText);
        this.addButton = rootView.findViewById(R.id.buttonAddImportantInformationAddNew);
        // Focus is requested before the focus listener is attached, so that listener never sees
        // this first focus change.
        textInput.requestFocus();
        textInput.setOnFocusChangeListener(new KeyboardFocusChangeListener());
        textInput.addTextChangedListener(new AddInfoTextWatcher(this));
        addButton.setOnClickListener(new AddNoteClickListener(this));
        // The app bar is shared between screens, so its back button is bound again here to act for
        // this screen.
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setOnClickListener(new BackButtonClickListener());
        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        charactersCount.setTextColor(AppUtils.getGreyColor());
        descriptionView.setTextColor(AppUtils.getGreyColor());
        addButton.setTextColor(AppUtils.getBlackColor());
        titleView.setTextColor(AppUtils.getWhiteColor());
        textInput.setTextColor(AppUtils.getBlueColor());
        textInput.setHintTextColor(AppUtils.getBlueColor());
        // SRC_ATOP paints the page background colour over the field's own background drawable
        // wherever that drawable has pixels, so its underline blends into the page.
        textInput.getBackground().setColorFilter(AppUtils.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        addButton.setText(MainLabels.getDone());
        titleView.setText(MainLabels.getImportantInformation());
        // The counter starts at the fifty-characters-remaining label, before any typing.
        charactersCount.setText(MainLabels.getFiftyCharactersRemaining());
        textInput.setHint(MainLabels.getEnterImportantInformation());
        descriptionView.setText(MainLabels.getImportantInformationDescription());
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
