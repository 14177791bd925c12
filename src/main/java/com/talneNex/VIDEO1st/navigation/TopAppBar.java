package com.talneNex.VIDEO1st.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import navigation.ActionClickListener;
import navigation.AppBarSettingsClickListener;

import api.ApiRequest;
import network.NetworkUtils;

import network.RequestCallbacks;

/**
 * Top application's bar component.
 */
public class TopAppBar extends RelativeLayout {

    /**
     * Root container of the app bar.
     */
    public RelativeLayout container;
    /**
     * Relative layout which handles settings button.
     */
    public RelativeLayout settingsWrapper;
    /**
     * Relative layout holding the home title logo.
     */
    public RelativeLayout homeTitleLogo;
    /**
     * Custom text view showing the title.
     */
    public CustomTextView titleText;
    /**
     * Relative layout acting as the back button.
     */
    public RelativeLayout backButton;
    /**
     * Text view showing the user's initials on the settings button.
     */
    public CustomTextView initialsText;
    /**
     * Icon shown when a newer application version is available.
     */
    public ImageView newVersionIcon;
    public boolean settingsOpenedFromAppBar = false;

    /**
     * Instantiates a new Top app bar.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TopAppBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates through AppState.context and attaches the layout to this view.
        LayoutInflater inflater = (LayoutInflater) AppState.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.layout_app_bar, this, true);

        container = view.findViewById(R.id.relativeLayoutAppBarContainer);
        settingsWrapper = view.findViewById(R.id.relativeLayoutAppBarSettingsWrapper);
        homeTitleLogo = view.findViewById(R.id.relativeLayoutAppBarHomeTitleLogo);
        titleText = view.findViewById(R.id.textViewAppBarTitle);
        backButton = view.findViewById(R.id.relativeLayoutAppBarBackButton);
        newVersionIcon = view.findViewById(R.id.imageViewAppBarNewVersionAvailable);
        initialsText = view.findViewById(R.id.textViewAppBarSettings);

        settingsWrapper.setOnClickListener(new AppBarSettingsClickListener(this));
        backButton.setOnClickListener(new ActionClickListener());

        container.setBackgroundColor(AppUtils.getBackgroundColor());
        titleText.setTextColor(AppUtils.getLightGreyColor());
    }

    /**
     * Sets settings visible; when shown and online, checks for a newer application version.
     *
     * @param visible the visible
     */
    public final void setSettingsVisible(boolean visible) {
        // Each call with visible true while online sends a new version request. This method only
        // ever makes the new-version icon visible and never hides it.
        if (visible) {

            if (NetworkUtils.isConnected()) {
                // API - Get application information
                RequestCallbacks.SuccessCallback apiCallback = result -> {

                    // The pipe is escaped because split takes a regex, and a bare | would split
                    // between every character. The version is field 1, e.g. "x|2.5|y" gives "2.5".
                    String[] versions = result.toString().split("\\|");
                    String versionFromApi = versions[1];

                    // parse versions to int values
                    int major = AppUtils.getMajorVersion(versionFromApi);
                    int minor = AppUtils.getMinorVersion(versionFromApi);

                    // parse current version to int values
                    String versionFromCode = AppState.context.getResources().getString(R.string.version_full);
                    int majorCurrent = AppUtils.getMajorVersion(versionFromCode);
                    int minorCurrent = AppUtils.getMinorVersion(versionFromCode);

                    // Remote (3,0) against local (2,9) shows the icon. (2,9) against (3,0) does
                    // not, and neither do equal pairs.
                    if (major > majorCurrent) {
                        newVersionIcon.setVisibility(View.VISIBLE);
                    } else if (major == majorCurrent && minor > minorCurrent) {
                        newVersionIcon.setVisibility(View.VISIBLE);
                    }
                };

                // Failures only print a stack trace and leave the icon and settings button as they
                // are.
                RequestCallbacks.ErrorCallback apiErrorCallback = new StackTraceLogger();

                ApiRequest apiRequest = new ApiRequest(AppState.context);
                apiRequest.send("GET", "/Applications/18",
                        apiCallback, apiErrorCallback, null, true);
            }
            // The settings button is shown whether or not the device is online.
            settingsWrapper.setVisibility(VISIBLE);
        } else {
            settingsWrapper.setVisibility(GONE);
        }
    }

    /**
     * Sets home title logo visible.
     *
     * @param visible the visible
     */
    public void setHomeTitleLogoVisible(boolean visible) {
        // The logo and the title text are mutually exclusive, so exactly one of them is visible.
        if (visible) {
            homeTitleLogo.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        } else {
            homeTitleLogo.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
        }
    }

    /**
     * Gets relative layout app bar back button.
     *
     * @return the relative layout app bar back button
     */
    public RelativeLayout getRelativeLayoutAppBarBackButton() {
        return backButton;
    }

    /**
     * Sets initials.
     *
     * @param text the text
     */
    public void setInitials(String text) {
        initialsText.setText(text);
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }
}
