package com.talneNex.VIDEO1st.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.SupportInfo;
import app.media.Preferences;

import callbacks.TabChangedCallback;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import navigation.MenuItemClickListener;

import java.util.ArrayList;

/**
 * The type Bottom navigation menu.
 */
public class BottomNavigationMenu extends LinearLayout {

    /**
     * The Container.
     */
    public RelativeLayout container;
    /**
     * The Drafts counter background.
     */
    public RelativeLayout draftsCounterBackground;
    /**
     * The Target tab.
     */
    public RelativeLayout targetTab;
    /**
     * The constant selectedTabIndex.
     */
    public static int selectedTabIndex = -1;
    /**
     * The Home icon.
     */
    public ImageView homeIcon,
    /**
     * The Target icon.
     */
    targetIcon,
    /**
     * The Drafts icon.
     */
    draftsIcon;
    /**
     * The Drafts counter.
     */
    public TextView draftsCounter;
    /**
     * The Tabs.
     */
    public final ArrayList<RelativeLayout> tabs = new ArrayList<>();
    /**
     * The Tab changed callback.
     */
    public TabChangedCallback tabChangedCallback;
    /**
     * The Next button.
     */
    public CustomButton nextButton;
    /**
     * The Try again button.
     */
    public CustomTextView tryAgainButton;

    /**
     * Instantiates a new Bottom navigation menu.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public BottomNavigationMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates through the application-wide AppState.context rather than the constructor's
        // context and attaches the layout to this view.
        LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_bottom_navigation_menu, this, true);

        container = view.findViewById(R.id.relativeLayoutNavigationMenuContainer);
        draftsCounterBackground = view.findViewById(R.id.relativeLayoutBottomNavigationMenuDraftsCounterBackground);
        draftsCounter = view.findViewById(R.id.textViewBottomNavigationMenuDraftsCounter);
        homeIcon = view.findViewById(R.id.imageViewBottomNavigationMenuHome);
        targetIcon = view.findViewById(R.id.imageViewBottomNavigationMenuTarget);
        draftsIcon = view.findViewById(R.id.imageViewBottomNavigationMenuDrafts);
        nextButton = view.findViewById(R.id.buttonBottomLandscapeDetailsNext);
        tryAgainButton = view.findViewById(R.id.textViewBottomLandscapeTryAgainButton);

        // Insertion order fixes each tab's tag below: 0 home, 1 target, 2 drafts, matching the
        // branches in selectTab.
        this.tabs.add(view.findViewById(R.id.relativeLayoutBottomNavigationMenuHome));
        this.tabs.add(targetTab = view.findViewById(R.id.relativeLayoutBottomNavigationMenuTarget));
        this.tabs.add(view.findViewById(R.id.relativeLayoutBottomNavigationMenuDrafts));

        // Lazily initialise the shared menu background color
        if (AppUtils.primaryColor == 0) {
            AppUtils.primaryColor = Color.parseColor("#14161F");
        }
        container.setBackgroundColor(AppUtils.primaryColor);
        draftsCounter.setTextColor(AppUtils.getWhiteColor());
        draftsCounterBackground.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);

        MenuItemClickListener clickListener = new MenuItemClickListener(this);
        for (RelativeLayout tab : this.tabs) {
            // indexOf gives the position as added, so the tags are 0, 1 and 2; all three tabs
            // share one listener instance.
            tab.setTag(this.tabs.indexOf(tab));
            tab.setOnClickListener(clickListener);
        }
    }

    /**
     * Select tab.
     *
     * @param selectedTag the selected tag
     */
    public final void selectTab(int selectedTag) {
        // Drafts is refused when the count for the stored user_id is 0. A toast is shown and the
        // event logged, and neither the icons nor selectedTabIndex change.
        if (selectedTag == 2 && AppUtils.countEventsWithMedia(Preferences.getInt("user_id")) == 0) {
            Toast.makeText(AppState.context, MainLabels.getNoDraftsAvailable(), Toast.LENGTH_SHORT).show();
            SupportInfo.getInstance().logEvent("Selected Drafts tab but it is empty. Toast showed.");
            return;
        }

        // The chosen icon gets full alpha and the others 0.5. Home also clears the navigator,
        // while target and drafts hide the settings button.
        if (selectedTag == 0) {
            homeIcon.setAlpha(1.0f);
            targetIcon.setAlpha(0.5f);
            draftsIcon.setAlpha(0.5f);
            AppState.getNavigator().clear();
            AppUtils.clearCurrentEvent(false);
        } else if (selectedTag == 1) {
            homeIcon.setAlpha(0.5f);
            targetIcon.setAlpha(1.0f);
            draftsIcon.setAlpha(0.5f);
            AppState.topAppBar.setSettingsVisible(false);
        } else if (selectedTag == 2) {
            homeIcon.setAlpha(0.5f);
            targetIcon.setAlpha(0.5f);
            draftsIcon.setAlpha(1.0f);
            AppState.topAppBar.setSettingsVisible(false);
        }

        // selectedTabIndex is static and shared by every menu instance. Icons update on every
        // call, but the callback fires only when the tag differs from the last one.
        // setOnTabChangedCallback must therefore run before the first change.
        if (BottomNavigationMenu.selectedTabIndex != selectedTag) {
            BottomNavigationMenu.selectedTabIndex = selectedTag;

            tabChangedCallback.onTabChanged(this, selectedTag);
        }
    }

    /**
     * Update drafts counter.
     */
    public final void updateDraftsCounter() {
        int eventsCount = AppUtils.countEventsWithMedia(Preferences.getInt("user_id"));
        // The badge shows only for a positive count. At 0 or below its background is hidden and
        // the previous text is left in place.
        if (eventsCount > 0) {
            draftsCounter.setText(String.valueOf(eventsCount));
            draftsCounterBackground.setVisibility(VISIBLE);
        } else {
            draftsCounterBackground.setVisibility(GONE);
        }
    }

    /**
     * Gets button bottom landscape details next.
     *
     * @return the button bottom landscape details next
     */
    public CustomButton getButtonBottomLandscapeDetailsNext() {
        return nextButton;
    }

    /**
     * Gets selected tab index.
     *
     * @return the selected tab index
     */
    public int getSelectedTabIndex() {
        // Reads the static field, so it reflects the last selection made through any instance.
        return selectedTabIndex;
    }

    /**
     * Gets text view bottom landscape try again button.
     *
     * @return the text view bottom landscape try again button
     */
    public CustomTextView getTextViewBottomLandscapeTryAgainButton() {
        return tryAgainButton;
    }

    /**
     * Sets enabled target index.
     *
     * @param enabled the enabled
     */
    public void setEnabledTargetIndex(boolean enabled) {
        targetTab.setEnabled(enabled);
    }

    /**
     * Sets the tab changed callback.
     *
     * @param callback the callback
     */
    public void setOnTabChangedCallback(TabChangedCallback callback) {
        tabChangedCallback = callback;
    }
}
