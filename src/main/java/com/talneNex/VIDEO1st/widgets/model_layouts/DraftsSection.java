/*
 * Lays out a list of draft rows in one, two or three columns, chosen by whether DeviceInfo reports
 * a tablet and by the current orientation, and then sets the top app bar title. Each call to
 * setDrafts clears the chosen container before adding a new DraftView for every DraftProvider. A
 * row's dismiss callback removes its provider from the caller's list and then calls the listener
 * set through setOnDraftSectionChangedCallback. That listener must therefore be set before any row
 * can be dismissed. The column layouts write draftCount as a running position.
 */
package com.talneNex.VIDEO1st.widgets.model_layouts;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.media.DeviceInfo;
import app.ui.rows.DraftView;

import listeners.OnDraftDismissedListener;
import callbacks.OnDraftSectionChangedListener;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.DraftProvider;
import com.talneNex.VIDEO1st.translations.MainLabels;

import java.util.ArrayList;

public class DraftsSection extends RelativeLayout {

    public TextView title;
    /**
     * list is the single-column target. leftColumn and rightColumn are the two-column targets,
     * shown through twoRowsList. The three tablet columns are shown through threeRowsList.
     */
    public LinearLayout list,
            leftColumn, rightColumn,
            leftTabletColumn, centerTabletColumn, rightTabletColumn,
            twoRowsList, threeRowsList;

    /**
     * Holds the index of the last row placed by the two-column layout. In the tablet landscape
     * layout it holds the 1-to-3 slot position, reset to 0 after the third row.
     */
    public int draftCount = 0;
    /**
     * Called after a dismissed draft's provider has been removed from the list; there is no null
     * check before the call.
     */
    public OnDraftSectionChangedListener draftSectionChangedListener;


    public DraftsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater li = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout top = (RelativeLayout) li.inflate(R.layout.layout_drafts_section, this);

        title = top.findViewById(R.id.textViewDraftsTargetTitle);
        list = top.findViewById(R.id.linearLayoutDraftsSectionList);

        leftColumn = top.findViewById(R.id.linearLayoutDraftsSectionListLeft);
        rightColumn = top.findViewById(R.id.linearLayoutDraftsSectionListRight);

        leftTabletColumn = top.findViewById(R.id.linearLayoutDraftsSectionListLeftTablet);
        centerTabletColumn = top.findViewById(R.id.linearLayoutDraftsSectionListCenterTablet);
        rightTabletColumn = top.findViewById(R.id.linearLayoutDraftsSectionListRightTablet);

        twoRowsList = top.findViewById(R.id.linearLayoutDraftsSectionTwoRows);
        threeRowsList = top.findViewById(R.id.linearLayoutDraftsSectionThreeRows);

        title.setTextColor(AppUtils.getWhiteColor());
    }

    /**
     * Places drafts by index parity: even indices go left and odd indices go right, so five drafts
     * give left 0, 2, 4 and right 1, 3. Only twoRowsList is made visible; the other containers
     * keep their current visibility.
     */
    private void setDraftProvidersWithTwoColumns(ArrayList<DraftProvider> draftProviders) {
        twoRowsList.setVisibility(VISIBLE);
        leftColumn.removeAllViews();
        rightColumn.removeAllViews();

        for (int i = 0; i < draftProviders.size(); i++) {
            draftCount = i;

            DraftView draftView = new DraftView(AppState.context, draftProviders.get(i));
            // the tag holds the draft's index in the list
            draftView.setTag(draftCount);

            draftView.setOnDraftDismissedCallback(new OnDraftDismissedListener() {
                @Override
                public void onDismiss() {
                    // The tag is unboxed to int, so this calls remove(int index) and deletes by
                    // position, not by object.
                    draftProviders.remove(((int) draftView.getTag()));
                    draftSectionChangedListener.onDraftSectionChanged();
                }
            });

            if (i % 2 == 0) {
                leftColumn.addView(draftView);
            } else {
                rightColumn.addView(draftView);
            }
        }
    }

    /**
     * Tablet landscape gets three columns, tablet portrait and phone landscape get two, and phone
     * portrait gets a single list. The passed list is shared with the dismiss callbacks, which
     * remove from it later.
     */
    public void setDrafts(ArrayList<DraftProvider> draftProviders) {
        boolean isOnTablet = DeviceInfo.isTablet();

        if (isOnTablet) {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                threeRowsList.setVisibility(VISIBLE);
                leftTabletColumn.removeAllViews();
                centerTabletColumn.removeAllViews();
                rightTabletColumn.removeAllViews();
                // Resetting here makes every call start filling from the left column, wherever a
                // previous call stopped.
                draftCount = 0;

                for (DraftProvider draftProvider : draftProviders) {
                    draftCount++;
                    DraftView draftView = new DraftView(AppState.context, draftProvider);
                    // Here the tag is the draft's event ID. The dismiss callback removes the
                    // captured provider object and does not read the tag.
                    draftView.setTag(draftProvider.event.EventID);

                    draftView.setOnDraftDismissedCallback(new OnDraftDismissedListener() {
                        @Override
                        public void onDismiss() {
                            draftProviders.remove(draftProvider);
                            draftSectionChangedListener.onDraftSectionChanged();
                        }
                    });

                    // draftCount cycles through 1, 2, 3; the third row goes right and resets it to
                    // 0. Seven drafts therefore fill left, center, right, left, center, right,
                    // left.
                    if (draftCount == 1) {
                        leftTabletColumn.addView(draftView);
                    } else if (draftCount == 2) {
                        centerTabletColumn.addView(draftView);
                    } else {
                        draftCount = 0;
                        rightTabletColumn.addView(draftView);
                    }
                }
            } else {
                setDraftProvidersWithTwoColumns(draftProviders);
            }
        } else {
            int orientation = getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setDraftProvidersWithTwoColumns(draftProviders);
            } else {
                // Rows in this single list carry no tag; dismissal removes the captured provider
                // object from the list.
                list.setVisibility(VISIBLE);
                list.removeAllViews();

                for (DraftProvider draftProvider : draftProviders) {
                    DraftView draftView = new DraftView(AppState.context, draftProvider);

                    draftView.setOnDraftDismissedCallback(new OnDraftDismissedListener() {
                        @Override
                        public void onDismiss() {
                            draftProviders.remove(draftProvider);
                            draftSectionChangedListener.onDraftSectionChanged();
                        }
                    });

                    list.addView(draftView);
                }
            }
        }

        // Runs after every branch, including for an empty list, so the app bar always shows the
        // drafts label once drafts are set.
        AppState.topAppBar.setTitle(MainLabels.getDrafts());
    }

    public void setOnDraftSectionChangedCallback(OnDraftSectionChangedListener draftSectionChangedListener) {
        this.draftSectionChangedListener = draftSectionChangedListener;
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }
}
