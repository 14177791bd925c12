package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Note;
import com.talneNex.VIDEO1st.models.collections.NoteList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.ui.dialog.InputDialog;

import app.ui.listeners.ImportantInfoAddListener;
import app.ui.listeners.ImportantInfoRowCheckListener;
import app.ui.listeners.ImportantInformationNextClickListener;

import app.ui.rows.ImportantInformationRow;

import java.util.ArrayList;

/**
 * Lets the user add, edit and delete notes, and keeps a pending delete or edit dialog across
 * recreation.
 */
public class ImportantInformationFragment extends BaseTargetFragment {

    /** Variables */
    public RelativeLayout mainWrapper;
    public CustomTextView descriptionText;
    public LinearLayout addedInfoKeeper;
    public CustomButton addNewButton;
    public CustomButton deleteNoteButton;
    public CustomButton nextButton;

    public final ArrayList<ImportantInformationRow> noteItems = new ArrayList<ImportantInformationRow>();

    public InputDialog deleteNoteDialog;

    /** Holds ImportantInformationRow's index which delete button should be clicked */
    public int tempNoteToBeDeletedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppState.getNavigator().push(this);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_important_information, container, false);
        mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutImportantInformationMainWrapper);

        /** Get elements by their id's */
        descriptionText = (CustomTextView) layout.findViewById(R.id.textViewImportantInformationText);
        addedInfoKeeper = (LinearLayout) layout.findViewById(R.id.linearLayoutImportantInformationAddedInfo);
        addNewButton = (CustomButton) layout.findViewById(R.id.buttonImportantInformationAddNew);
        deleteNoteButton = (CustomButton) layout.findViewById(R.id.buttonImportantInformationDeleteNote);

        nextButton = (CustomButton) layout.findViewById(R.id.buttonImportantInformationNext);
        final ScrollView scrollView = (ScrollView) layout.findViewById(R.id.scrollViewImportantInfoNotes);
        // In landscape the bottom bar's Next button replaces the layout's, so the listener, text
        // and colours below go to the bar's button.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.VISIBLE);
        }
        nextButton.setOnClickListener(new ImportantInformationNextClickListener());

        /** Set elements texts */
        addNewButton.setText(MainLabels.getAdd());
        descriptionText.setText(MainLabels.getImportantInformationTextDescription());
        deleteNoteButton.setText(MainLabels.getDelete());
        nextButton.setText(MainLabels.getNext());

        /** Set elements colors */
        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        descriptionText.setTextColor(AppUtils.getGreyColor());
        addNewButton.setTextColor(AppUtils.getBlackColor());
        deleteNoteButton.setTextColor(AppUtils.getRedColor());
        // SRC_ATOP tints only the drawn pixels of the background, so the button keeps its shape.
        deleteNoteButton.getBackground().setColorFilter(AppUtils.getBackgroundColor(), PorterDuff.Mode.SRC_ATOP);
        nextButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        nextButton.setTextColor(AppUtils.getWhiteColor());

        /** Clicking on Add button shows dialog asking for note */
        addNewButton.setOnClickListener(new ImportantInfoAddListener(this));

        /** Getting notes list */
        NoteList noteList = AppUtils.getCurrentNoteList();

        /** Track configuration changes while trying to delete note. Restored before the rows are
         *  added, so the row loop below can reopen the pending delete step. If savedInstanceState
         *  is null - that means no configuration changed, so it takes its default value, -1 */
        tempNoteToBeDeletedIndex = savedInstanceState != null ? savedInstanceState.getInt("tempNoteToBeDeletedIndex") : -1;

        /** Iterating through list of notes and adding an ImportantInformationRow for each note
         *  to addedInfoKeeper, with a CheckBox listener attached to every row.
         * */
        for (Note note : noteList) {
            final ImportantInformationRow informationRow = new ImportantInformationRow(AppState.context, note);
            // Each row gets its own listener holding both the fragment and that row.
            informationRow.getCheckBoxDeleteCurrentRow().setOnCheckedChangeListener(new ImportantInfoRowCheckListener(this, informationRow));
            addedInfoKeeper.addView(informationRow);

            /** Temp note index becomes not equal to -1 only if user clicks on deleteWrapper
             *   while tabletConfiguration has changed. That will make user not to confirm
             *   deleting note just because tablet changes it's configuration.
             */
            if (tempNoteToBeDeletedIndex != -1) {
                // Rows are added in noteList order, so a note's list position matches its row.
                // With equal notes, indexOf returns the first.
                if (noteList.indexOf(note) == tempNoteToBeDeletedIndex) {
                    informationRow.deleteWrapper.callOnClick();
                    // Reset after one click so only a single row reopens its delete step.
                    tempNoteToBeDeletedIndex = -1;
                }
            }
        }

        /** When the flag is set, scroll to bottom once to see the last added note */
        if (AppState.noteAdded) {
            // Cleared before posting so the scroll happens only once. Posting runs it after
            // layout, when the bottom is known.
            AppState.noteAdded = false;
            scrollView.post(new ScrollToBottomRunnable(scrollView));
        }

        if (savedInstanceState != null) {
            /** Reopen Edit note dialog */
            if (savedInstanceState.getBoolean("isEditNoteDialogShowed")) {
                // Child index equals note index because rows were added in noteList order above.
                addedInfoKeeper.getChildAt(savedInstanceState.getInt("currentlyEditedNoteIndex")).callOnClick();
            }
        }

        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a delete that is waiting for confirmation can be reopened after recreation.
        outState.putInt("tempNoteToBeDeletedIndex", tempNoteToBeDeletedIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        AppState.topAppBar.setTitle(MainLabels.getImportantInfo());
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
