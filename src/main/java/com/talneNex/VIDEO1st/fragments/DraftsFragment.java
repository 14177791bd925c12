/*
 * Builds the drafts screen. When the view is created, offline events whose UserID matches the
 * stored user id become DraftProvider rows, sorted by their Target into customer, publish and
 * stock lists; draftLists holds those three lists in that order. setDraftsSections is posted to
 * the main loop and runs again after a configuration change. It fills each non-empty DraftsSection
 * and hides the empty ones. openTargetIfNoDrafts works on the same shared lists: once all three
 * are empty, it selects the bottom menu's first tab and shows TargetFragment.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.DraftProvider;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.navigation.BottomNavigationMenu;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.model_layouts.DraftsSection;

import app.media.Preferences;

import app.ui.listeners.DraftsCustomerCallback;
import app.ui.listeners.DraftsPublishCallback;
import app.ui.listeners.DraftsStockMasterCallback;

import app.base.BaseFragment;

import navigation.FragmentStack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DraftsFragment extends BaseFragment {

    /** Variables */
    public RelativeLayout mainWrapper;

    public DraftsSection customerSection;
    public ArrayList<DraftProvider> customerDrafts = new ArrayList<DraftProvider>();

    public DraftsSection publishSection;
    public ArrayList<DraftProvider> publishDrafts = new ArrayList<DraftProvider>();
    
    public DraftsSection stockMasterSection;
    public ArrayList<DraftProvider> stockMasterDrafts = new ArrayList<DraftProvider>();

    /** Holds all lists just to be easily and quickly accessed */
    public ArrayList<ArrayList<DraftProvider>> draftLists = new ArrayList<ArrayList<DraftProvider>>();

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A zero delay still defers the call, because the Handler posts to this thread's message
        // queue. The sections are refilled after the configuration change has been handled, and
        // the draft lists are not rebuilt here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setDraftsSections(DraftsFragment.this);
            }
        }, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_drafts, container, false);
        mainWrapper = (RelativeLayout) layout.findViewById(R.id.relativeLayoutFragmentDraftsMainWrapper);

        /** Getting all elements by their id's */
        customerSection = (DraftsSection) layout.findViewById(R.id.draftsSectionCustomer);
        publishSection  = (DraftsSection) layout.findViewById(R.id.draftsSectionPublish);
        stockMasterSection = (DraftsSection) layout.findViewById(R.id.draftsSectionStockMaster);

        /** Creating drafts objects and splitting them into targeted lists via loop */
        // A view made again on the same fragment starts from empty lists, so no draft is listed twice.
        customerDrafts.clear();
        publishDrafts.clear();
        stockMasterDrafts.clear();
        draftLists.clear();
        // An event whose UserID differs from the stored user_id preference is skipped and becomes
        // no draft.
        for (Event event : AppUtils.getOfflineEvents()) {
            if (event.UserID != Preferences.getInt("user_id")) {
                continue;
            }

            String title = ((event.CustomerTitle != null) ? event.CustomerTitle : "");
            String lastName = ((event.CustomerLastName != null) ? event.CustomerLastName : "");
            // A title without a last name is dropped. Title T with last name L gives "T L". Title
            // T with no last name gives " ", which counts as blank below. No title with last name
            // L gives " L".
            if (lastName.equals("")) {
                title = "";
            }

            String header = title + " " + lastName;
            String registrationNumber = event.Registration;
            // A blank header falls back to the registration number, or to an empty string when
            // that is null or only whitespace.
            if (header.trim().isEmpty()) {
                header = ((registrationNumber == null || registrationNumber.trim().isEmpty()) ? "" : event.Registration);
            }

            // The pattern gives a two-digit day, month and year, then 24-hour time, using the
            // default locale and time zone.
            String date = new SimpleDateFormat("dd/MM/yy HH:mm").format(event.DateCreated);

            int mediaCount = event.mediaList.size();
            // Only counts above one take the plural label, so 0 and 1 both take getFile(). Three
            // media give "3 " plus getFiles().
            String filesCount = (mediaCount > 1) ? mediaCount + " " + MainLabels.getFiles() : mediaCount + " " + MainLabels.getFile();

            DraftProvider draft = new DraftProvider(event, header, date, filesCount, registrationNumber);
            // The three checks are separate exact matches on Target, so an event with any other
            // Target becomes no draft. Target must not be null, since equals is called on it.
            if (event.Target.equals("Customer")) customerDrafts.add(draft);
            if (event.Target.equals("Publish"))  publishDrafts.add(draft);
            if (event.Target.equals("Stock"))  stockMasterDrafts.add(draft);
        }

        // draftLists holds these same list objects rather than copies, so openTargetIfNoDrafts
        // sees any later change to them.
        draftLists.add(customerDrafts);
        draftLists.add(publishDrafts);
        draftLists.add(stockMasterDrafts);

        /** Setting sections such as title, drafts and click listeners */
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs on a later pass of the main loop, after onCreateView has returned the
                // layout.
                setDraftsSections(DraftsFragment.this);
            }
        }, 0);

        /** Setting wrapper color */
        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());

        /** Hiding appBar back button visibility */
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setVisibility(View.GONE);

        return layout;
    }

    /**
     * Setting three sections such as 'Send to customer', and 'Send to publish'
     * also sending drafts lists to chosen sections and setting OnDraftSectionChanged
     * callback to get access to DraftsFragment from DraftsSection.class like
     * for deleting elements from list and alike..
     */
    public static void setDraftsSections(DraftsFragment fragment) {
        SupportInfo.getInstance().logEvent("setDraftsSections method");

        // The three ifs are not chained, so one call can fill several sections. Each non-empty
        // list gets its title, the fragment's own list and a callback that holds this fragment; an
        // empty section is left untouched until hideEmptySections.
        if (fragment.customerDrafts.size() != 0) {
            fragment.customerSection.setTitle(MainLabels.getSendToCustomer());
            fragment.customerSection.setDrafts(fragment.customerDrafts);
            fragment.customerSection.setOnDraftSectionChangedCallback(new DraftsCustomerCallback(fragment));
        } if (fragment.publishDrafts.size() != 0) {
            fragment.publishSection.setTitle(MainLabels.getSendToPublish());
            fragment.publishSection.setDrafts(fragment.publishDrafts);
            fragment.publishSection.setOnDraftSectionChangedCallback(new DraftsPublishCallback(fragment));
        } if (fragment.stockMasterDrafts.size() != 0) {
            fragment.stockMasterSection.setTitle(MainLabels.getSendToStockMaster());
            fragment.stockMasterSection.setDrafts(fragment.stockMasterDrafts);
            fragment.stockMasterSection.setOnDraftSectionChangedCallback(new DraftsStockMasterCallback(fragment));
        }

        fragment.hideEmptySections();
    }

    /** Checking whether sections contain drafts or not */
    public final void hideEmptySections() {
        // A section is hidden whenever its list is empty, whether it was empty when built or was
        // emptied later.
        if (customerDrafts.size() == 0) {
            customerSection.setVisibility(View.GONE);
        } if (publishDrafts.size() == 0) {
            publishSection.setVisibility(View.GONE);
        } if (stockMasterDrafts.size() == 0) {
            stockMasterSection.setVisibility(View.GONE);
        }
    }

    /** Checking whether every section contains zero drafts or not, if yes then open Target fragment */
    public static void openTargetIfNoDrafts(DraftsFragment fragment) {
        fragment.hideEmptySections();
        boolean sectionsEmpty = true;
        // The loop stops at the first non-empty list; the screen switches only when all three
        // lists are empty.
        for (ArrayList<DraftProvider> list : fragment.draftLists) {
            if (!list.isEmpty()) {
                sectionsEmpty = false;
                break;
            }
        }
        if (sectionsEmpty) {
            BottomNavigationMenu menu = AppState.bottomNavigationMenu;
            // The index is set directly and then selected through the menu, so tab 0 is active
            // before TargetFragment is shown.
            menu.selectedTabIndex = 0;
            menu.selectTab(menu.getSelectedTabIndex());

            FragmentStack.showFragment(new TargetFragment());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The app bars are shared through AppState, so each resume sets them again: both bars
        // visible and the top title empty.
        AppState.topAppBar.setVisibility(View.VISIBLE);
        AppState.topAppBar.setTitle("");
        AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
