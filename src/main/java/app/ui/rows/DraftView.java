/*
 * Row view of one stored draft, built from a DraftProvider whose value, registration, creation
 * date and file text fill four labels. A tap on the row runs openDraft, and a tap on the delete
 * control runs confirmDelete; both act on provider.event. After a confirmed delete the row calls
 * the callback set through setOnDraftDismissedCallback, so that callback has to be set before the
 * user can press Yes.
 */
package app.ui.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.MediaFragment;
import com.talneNex.VIDEO1st.models.DraftProvider;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.main.AppState;
import app.ui.dialog.InputDialog;
import app.ui.listeners.DialogCancelClickListener;

import listeners.OnDraftDismissedListener;

import navigation.FragmentStack;

/**
 * One draft on the drafts screen. A tap continues the draft at its media step; the delete control
 * removes the stored event with its files after a Yes, and then tells the section.
 */
public final class DraftView extends RelativeLayout {
    /**
     * Final, so the labels, openDraft and confirmDelete all work on the same draft.
     */
    public final DraftProvider provider;
    /**
     * Null until setOnDraftDismissedCallback runs; it is read only when Yes is pressed in the
     * delete dialog.
     */
    public OnDraftDismissedListener callback;

    public DraftView(final Context context, final DraftProvider provider) {
        super(context);
        this.provider = provider;

        final RelativeLayout rootView = (RelativeLayout) ((LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_draft_row, this);

        final RelativeLayout mainWrapper = (RelativeLayout) rootView.findViewById(R.id.relativeLayoutDraftRowMainWrapper);
        final CustomTextView header = (CustomTextView) rootView.findViewById(R.id.textViewDraftRowHeader);
        final CustomTextView registration = (CustomTextView) rootView.findViewById(R.id.textViewDraftRowRegistration);
        final CustomTextView date = (CustomTextView) rootView.findViewById(R.id.textViewDraftRowDate);
        final CustomTextView files = (CustomTextView) rootView.findViewById(R.id.textViewDraftRowFiles);

        mainWrapper.setBackgroundColor(AppUtils.getDarkGreyColor());
        header.setText(provider.value);
        header.setTextColor(AppUtils.getWhiteColor());
        registration.setText(provider.registration);
        registration.setTextColor(AppUtils.getGreyColor());
        date.setText(provider.dateCreated);
        date.setTextColor(AppUtils.getGreyColor());
        files.setText(provider.files);
        files.setTextColor(AppUtils.getGreyColor());

        // The listeners keep only a reference to this row and read provider and callback at tap
        // time, which is why the callback can still be set after construction.
        mainWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDraft();
            }
        });
        rootView.findViewById(R.id.relativeLayoutDraftRowDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete();
            }
        });
    }

    public void setOnDraftDismissedCallback(OnDraftDismissedListener callback) {
        this.callback = callback;
    }

    /**
     * The draft becomes the current event (which also stores its target as selected_target) and the
     * flow starts again at its media step. The navigator still holds the steps of whatever event was
     * open before, so it is emptied. The Target tab is marked selected beforehand, so that
     * MediaFragment's own selectTab(1) only updates the icons.
     */
    public void openDraft() {
        AppState.getNavigator().clear();
        AppUtils.currentEvent = provider.event;
        AppUtils.getCurrentEvent();
        BottomNavigationMenu.selectedTabIndex = 1;
        FragmentStack.showFragment(new MediaFragment());
    }

    /** Yes deletes the stored event and its files, then the section drops the row; No keeps it. */
    public void confirmDelete() {
        // The dialog is built on AppState.context, not on the row's own context.
        final InputDialog dialog = new InputDialog(AppState.context);
        dialog.setMessage(MainLabels.getDeleteDraftDialog());
        dialog.setNegativeText(MainLabels.getNo());
        dialog.negativeButton.setOnClickListener(new DialogCancelClickListener(dialog));
        dialog.setPositiveText(MainLabels.getYes());
        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, so the dialog is gone before the delete and the row removal
                // run.
                dialog.dismiss();
                // The stored event and its files are removed before the callback runs, so the
                // listener reacts only after the draft is gone.
                AppUtils.deleteEvent(provider.event);
                callback.onDismiss();
            }
        });
        // Cancelable, so the back key closes the dialog without deleting, just like No.
        dialog.setCancelable(true);
        dialog.show();
    }
}
