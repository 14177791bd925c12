/*
 * Builds and runs the settings screen: onCreateView inflates the layout, binds its views, applies
 * translated labels and theme colours, and shows the auto-cue, augmented-feature and landscape
 * sections depending on stored preferences and the screen orientation. Several taps go to listener
 * objects that are built with the fragment itself and work on its public fields, while the
 * auto-cue steppers and the support dialog buttons are handled by lambdas here. When online, the
 * screen sends a version check and a user-list request; when offline, it rebuilds the user spinner
 * from cached users. Choosing a user stores that user's details in Preferences and requests the
 * centre list, or falls back to the stored centre name when offline. The support dialog's open
 * state is kept in supportInfoShowing, saved with the instance state and used to reopen the dialog
 * on the next onCreateView.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.AppUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.main.AppState;
import app.main.SupportInfo;

import app.media.AugmentedFeatureHistory;
import app.media.Preferences;
import camera.CameraControlPosition;
import api.ApiRequest;
import network.NetworkUtils;
import app.ui.dialog.InputDialog;
import app.base.BaseFragment;
import app.ui.rows.AugmentedFeatureRow;

import app.ui.listeners.VersionCheckListener;
import app.ui.listeners.PrintStackTraceCallback;
import app.ui.listeners.CameraControlPositionListener;
import app.ui.listeners.SettingsTapListener;
import app.ui.listeners.SettingsAugmentedCheckListener;
import app.ui.listeners.SettingsScrollDownTask;
import app.ui.listeners.SettingsAddAugmentedClickListener;
import app.ui.listeners.SettingsPhotoTimestampToggleListener;
import app.ui.listeners.SettingsSignOutListener;
import app.ui.listeners.SettingsUserDataCallback;
import app.ui.listeners.SettingsUsersErrorPrinter;
import app.ui.listeners.CentreListCallback;
import app.ui.listeners.SettingsCentresErrorPrinter;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.UserBase;
import com.talneNex.VIDEO1st.models.collections.UserBaseList;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerHomeNameLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomSpinnerMainLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import java.text.DecimalFormat;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are public, and the fragment instance is passed to each listener object created in
 * onCreateView. Fields that are only looked up in the landscape branch stay null in portrait.
 */
public class SettingsFragment extends BaseFragment {

    /**
     * Filled right tab first, then left tab. highlightCameraControl indexes this list with
     * CameraControlPosition.toInt, so this order must match the index that toInt gives each side.
     */
    public ArrayList<RelativeLayout> tabLayouts;
    public RelativeLayout mainWrapper;
    public CustomTextView cameraControlsLabel;
    public CustomTextView cameraControlsLeftLabel;
    public CustomTextView cameraControlsDescriptionLabel;
    public CustomTextView cameraControlsRightLabel;
    public ImageView cameraControlsLeftIcon;
    public ImageView cameraControlsRightIcon;

    public CustomTextView autoCueLabel;
    public CustomTextView autoCueSpeedLabel;
    public CustomTextView autoCueSpeedMinus;
    public CustomTextView autoCueSpeedValue;
    public CustomTextView autoCueSpeedPlus;
    public CustomTextView autoCueTextSizeLabel;
    public CustomTextView autoCueTextSizeMinus;
    public CustomTextView autoCueTextSizeValue;
    public CustomTextView autoCueTextSizePlus;

    public CustomTextView photoTimestampText;
    public CustomTextView photoTimestampLabel;

    public CustomTextView autoCueDescriptionLabel;
    public CustomTextView augmentedFeaturesDescriptionLabel;

    /**
     * Starts empty in the constructor and is replaced by a new empty list in onDestroy.
     */
    public ArrayList<AugmentedFeatureRow> checkBoxRows;

    public CustomTextView augmentedFeaturesLabel;
    public CustomButton augmentedFeaturesAddNew;
    public LinearLayout augmentedFeaturesAddedInfo;

    public RelativeLayout updateNowWrapper;
    public CustomButton updateNowButton;
    public CustomTextView newVersionLabel;
    public CustomTextView versionMessageLabel;
    public CustomTextView versionLabel;
    public CustomButton signOutButton;
    public CustomButton deleteAugmentedButton;
    public LinearLayout landscapeVersionUpdateWrapper;
    public LinearLayout landscapeAugmentedOptionsWrapper;

    public NestedScrollView scrollView;

    /**
     * Starting value for supportTapCount.
     */
    public static final int defaultIndex = 0;
    /**
     * The fragment, and so this counter, is handed to the SettingsTapListener on versionLabel,
     * together with the "2 …" and "1 …" toasts.
     */
    public int supportTapCount = defaultIndex;

    public RelativeLayout timestampToggleWrapper;
    public ImageView timestampOffIcon;
    public ImageView timestampOnIcon;

    public CustomSpinnerHomeNameLayout userSpinner;
    public CustomSpinnerMainLayout centreSpinner;

    /**
     * Dismissed in onPause when it is non-null.
     */
    public InputDialog majorVersionDialog;
    public InputDialog supportInfoDialog;
    public InputDialog deleteDialog;

    public String deletePrompt;

    /**
     * Read once per onCreateView. It decides whether the landscape wrappers or the portrait
     * wrappers are looked up and shown.
     */
    public int orientation;

    public LinearLayout autoCueLandscapeWrapper;

    public RelativeLayout autoCueWrapper;

    /**
     * Set true right after showSupportInfoDialog shows the dialog, and set false by either of the
     * dialog's buttons. onSaveInstanceState stores it, and onCreateView reopens the dialog when
     * the stored value is true.
     */
    public boolean supportInfoShowing = false;

    /**
     * Set true in onCreateView only when stored auto-cue text exists. Nothing here sets it back to
     * false.
     */
    public boolean autoCueVisible = false;

    public SettingsFragment() {
        this.checkBoxRows = new ArrayList<>();
    }

    /**
     * Tints the chosen tab with the accent colour, turns its label and icon white, and saves the
     * position so the next onCreateView restores it. Only the target tab is changed. A position
     * other than LEFT or RIGHT is still saved, but nothing is tinted.
     */
    public final void highlightCameraControl(CameraControlPosition target) {

        switch (target) {
            case LEFT:
                // An accent colour of 0 is treated as unset and replaced by the fixed fallback
                // colour. The fallback is also written back to AppUtils.accentColor, so later
                // calls reuse it.
                if (AppUtils.accentColor == 0) {
                    AppUtils.accentColor = Color.parseColor("#05A8E1");
                }
                // SRC_ATOP paints the colour only over the drawable's opaque pixels, so the
                // background keeps its shape and transparency.
                tabLayouts.get(CameraControlPosition.toInt(target)).getBackground().setColorFilter(AppUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                cameraControlsLeftLabel.setTextColor(AppUtils.getWhiteColor());
                cameraControlsLeftIcon.setImageResource(R.mipmap.tablet_left_white);
                break;
            case RIGHT:
                if (AppUtils.accentColor == 0) {
                    AppUtils.accentColor = Color.parseColor("#05A8E1");
                }
                tabLayouts.get(CameraControlPosition.toInt(target)).getBackground().setColorFilter(AppUtils.accentColor, PorterDuff.Mode.SRC_ATOP);
                cameraControlsRightLabel.setTextColor(AppUtils.getWhiteColor());
                cameraControlsRightIcon.setImageResource(R.mipmap.tablet_right_white);
                break;
        }

        // Read back in onCreateView through Preferences.getInt and CameraControlPosition.fromInt.
        Preferences.putInt("selected_camera_control_position", CameraControlPosition.toInt(target));
    }

    /**
     * Shows the stored speed and wires the two steppers. The displayed text, not the preference,
     * is the source each step reads. Values move in 0.25 steps within 0.5 to 2.0. Quarter steps
     * are exact in binary floating point, so repeated taps do not drift.
     */
    public final void setupAutoCueSpeed() {

        float currentValueFromSharedPreferences = Preferences.getFloat("selected_auto_cue_speed");
        // A stored 0 means no speed was saved yet, so 1.0 is shown. Otherwise Float's string form
        // is used; for example, a stored 1.25 shows "x1.25".
        if (currentValueFromSharedPreferences == 0) {
            autoCueSpeedValue.setText("x1.0");
        } else {
            autoCueSpeedValue.setText("x"+currentValueFromSharedPreferences);
        }

        autoCueSpeedMinus.setOnClickListener(view -> {
            SupportInfo.getInstance().logEvent( "textViewSettingsAutoCueSpeedMinus clicked." );
            // Drops the leading "x" so that, for example, "x1.25" parses as 1.25.
            String value = autoCueSpeedValue.getText().toString().substring(1);

            try {
                float speed = Float.parseFloat(value);

                speed -= 0.25f;

                // Example: 0.75 becomes 0.5 and is kept, while 0.5 becomes 0.25 and is rejected.
                // The return leaves only this lambda, so both the text and the preference stay
                // unchanged.
                if (speed < 0.5f) {
                    return;
                }

                String newValue = "x"+speed;

                this.autoCueSpeedValue.setText(newValue);
                this.autoCueSpeedValue.setText(newValue);

                Preferences.putFloat("selected_auto_cue_speed", speed);

            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        });

        autoCueSpeedPlus.setOnClickListener(view -> {
            SupportInfo.getInstance().logEvent( "textViewSettingsAutoCueSpeedPlus clicked." );
            String value = autoCueSpeedValue.getText().toString().substring(1);

            try {
                float speed = Float.parseFloat(value);

                speed += 0.25f;

                // Example: 1.75 becomes 2.0 and is kept, while 2.0 becomes 2.25 and is rejected
                // without changing anything.
                if (speed > 2.0f) {
                    return;
                }

                String newValue = "x"+speed;

                this.autoCueSpeedValue.setText(newValue);

                Preferences.putFloat("selected_auto_cue_speed", speed);

            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        });

    }

    /**
     * Shows the stored auto-cue text size and wires the steppers. Each step moves by 1 within 8 to
     * 16, and the value is shown as a number followed by "px". Both lambdas capture the same
     * DecimalFormat.
     */
    public final void setupAutoCueTextSize() {

        float currentValueFromSharedPreferences = Preferences.getFloat("selected_auto_cue_text_size");
        // "0.#" drops a trailing zero fraction, so 12.0 formats as "12" and 9.5 formats as "9.5".
        DecimalFormat decimalFormat = new DecimalFormat("0.#");

        String formatCurrentValueStringified = decimalFormat.format(currentValueFromSharedPreferences);

        //setting text size.
        if (currentValueFromSharedPreferences == 0) {
            // A stored 0 means no size was saved yet, so 12 is shown.
            autoCueTextSizeValue.setText("12px");
        } else {
            autoCueTextSizeValue.setText(formatCurrentValueStringified+"px");
        }

        autoCueTextSizeMinus.setOnClickListener(view -> {
            SupportInfo.getInstance().logEvent( "textViewSettingsAutoCueTextSizeMinus clicked." );
            String value;

            // take the one or two digits in front of "px"
            if (this.autoCueTextSizeValue.getText().toString().length() == 3) {
                // Reads only the characters before "px". "9px" has length 3 and yields "9", while
                // "12px" yields "12". The parse therefore relies on whole sizes of one or two
                // digits.
                value = this.autoCueTextSizeValue.getText().toString().substring(0,1);
            } else {
                value = this.autoCueTextSizeValue.getText().toString().substring(0,2);
            }

            try {
                float textSize = Float.parseFloat(value);

                textSize -= 1.0f;

                // Example: "9px" becomes 8 and is kept, and "8px" becomes 7 and is rejected.
                // "10px" becomes 9 and is shown as "9px", which the next tap reads through the
                // length-3 branch.
                if (textSize < 8) {
                    return;
                }

                String newValue = decimalFormat.format(textSize)+"px";

                this.autoCueTextSizeValue.setText(newValue);

                Preferences.putFloat("selected_auto_cue_text_size", textSize);

            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        });

        autoCueTextSizePlus.setOnClickListener(view -> {
            SupportInfo.getInstance().logEvent( "textViewSettingsAutoCueTextSizePlus clicked." );
            String value;

            if (this.autoCueTextSizeValue.getText().toString().length() == 3) {
                value = this.autoCueTextSizeValue.getText().toString().substring(0,1);
            } else {
                value = this.autoCueTextSizeValue.getText().toString().substring(0,2);
            }

            try {
                float textSize = Float.parseFloat(value);

                textSize += 1.0f;

                // Example: "15px" becomes 16 and is kept, while "16px" becomes 17 and is rejected
                // without changing anything.
                if (textSize > 16) {
                    return;
                }

                String newValue = decimalFormat.format(textSize)+"px";

                this.autoCueTextSizeValue.setText(newValue);

                Preferences.putFloat("selected_auto_cue_text_size", textSize);

            } catch(NumberFormatException e){
                e.printStackTrace();
            }
        });

    }

    @Override
    public final View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Runs on every view creation, so each rebuilt view registers the fragment with the
        // navigator again.
        AppState.getNavigator().push(this);

        // The view is not attached here; the fragment returns it and the container attaches it.
        final RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_settings, container, false);

        mainWrapper = layout.findViewById(R.id.relativeLayoutSettingsMainWrapper);

        cameraControlsLabel = layout.findViewById(R.id.textViewSettingsCameraControls);

        RelativeLayout tabLeft = layout.findViewById(R.id.relativeLayoutSettingsCameraControlsLeft);
        RelativeLayout tabRight = layout.findViewById(R.id.relativeLayoutSettingsCameraControlsRight);

        // Each tab stores its integer position as its tag. The single
        // CameraControlPositionListener set below serves both tabs.
        tabLeft.setTag(CameraControlPosition.toInt(CameraControlPosition.LEFT));
        tabRight.setTag(CameraControlPosition.toInt(CameraControlPosition.RIGHT));

        // These lookups search only inside mainWrapper, so these views must sit inside that
        // wrapper in the layout.
        cameraControlsDescriptionLabel = mainWrapper.findViewById(R.id.textViewSettingsCameraControlsText);

        updateNowButton = mainWrapper.findViewById(R.id.buttonSettingsUpdateNow);
        newVersionLabel = mainWrapper.findViewById(R.id.textViewSettingsNewVersion);
        versionMessageLabel = mainWrapper.findViewById(R.id.textViewSettingsMessageVersion);
        updateNowWrapper = mainWrapper.findViewById(R.id.relativeLayoutSettingsUpdateNowWrapper);

        userSpinner = mainWrapper.findViewById(R.id.spinnerSettingsChangeUser);
        centreSpinner = mainWrapper.findViewById(R.id.spinnerSettingsChangeCentre);

        tabLayouts = new ArrayList<>();
        tabLayouts.add(tabRight);
        tabLayouts.add(tabLeft);

        cameraControlsLeftIcon = layout.findViewById(R.id.imageViewSettingsCameraControlsLeft);
        cameraControlsRightIcon = layout.findViewById(R.id.imageViewSettingsCameraControlsRight);
        scrollView = layout.findViewById(R.id.scrollViewSettings);

        cameraControlsLeftLabel = layout.findViewById(R.id.textViewSettingsCameraControlsLeft);
        cameraControlsRightLabel = layout.findViewById(R.id.textViewSettingsCameraControlsRight);

        autoCueLabel = layout.findViewById(R.id.textViewSettingsAutoCue);
        autoCueSpeedLabel = layout.findViewById(R.id.textViewSettingsAutoCueSpeed);
        autoCueSpeedMinus = layout.findViewById(R.id.textViewSettingsAutoCueSpeedMinus);
        autoCueSpeedValue = layout.findViewById(R.id.textViewSettingsAutoCueSpeedValue);
        autoCueSpeedPlus = layout.findViewById(R.id.textViewSettingsAutoCueSpeedPlus);
        autoCueTextSizeLabel = layout.findViewById(R.id.textViewSettingsAutoCueTextSize);
        autoCueTextSizeMinus = layout.findViewById(R.id.textViewSettingsAutoCueTextSizeMinus);
        autoCueTextSizeValue = layout.findViewById(R.id.textViewSettingsAutoCueTextSizeValue);
        autoCueTextSizePlus = layout.findViewById(R.id.textViewSettingsAutoCueTextSizePlus);

        autoCueDescriptionLabel = layout.findViewById(R.id.textViewSettingsAutoCueText);
        augmentedFeaturesDescriptionLabel = layout.findViewById(R.id.textViewSettingsAugmentedFeaturesText);

        autoCueWrapper = layout.findViewById(R.id.relativeLayoutSettingsAutoCueWrapper);

        signOutButton = layout.findViewById(R.id.buttonSettingsSignOut);
        deleteAugmentedButton = layout.findViewById(R.id.buttonDeleteAugmentedOption);
        versionLabel = layout.findViewById(R.id.textViewSettingsVersion);
        timestampOffIcon = layout.findViewById(R.id.imageViewSettingsButtonTimestampOff);
        timestampOnIcon = layout.findViewById(R.id.imageViewSettingsButtonTimestampOn);

        photoTimestampText = layout.findViewById(R.id.textViewSettingsPhotoTimestampText);
        photoTimestampLabel = layout.findViewById(R.id.textViewSettingsPhotoTimestampLabel);

        timestampToggleWrapper = layout.findViewById(R.id.relativeLayoutSettingsToggleButtonWrapper);

        RelativeLayout augmentedFeaturesOptionsWrapper = layout.findViewById(R.id.relativeLayoutSettingsAugmentedFeaturesMainWrapper);

        augmentedFeaturesLabel = layout.findViewById(R.id.textViewSettingsAugmentedFeaturesLabel);
        augmentedFeaturesAddedInfo = layout.findViewById(R.id.linearLayoutSettingsAugmentedFeaturesAddedInfo);
        augmentedFeaturesAddNew = layout.findViewById(R.id.buttonSettingsAugmentedFeaturesAddNew);

        // True when any of the three stored auto-cue strings is non-null and non-empty. The null
        // check comes first so that length() is never called on null.
        boolean autoCueDataExists =
                (Preferences.getString("customer_auto_cue") != null && Preferences.getString("customer_auto_cue").length() != 0) ||
                        (Preferences.getString("publish_auto_cue") != null && Preferences.getString("publish_auto_cue").length() != 0) ||
                        (Preferences.getString("stock_auto_cue") != null && Preferences.getString("stock_auto_cue").length() != 0);

        // Both spinners start dimmed and disabled. setupUserSpinner and selectCentre raise the
        // alpha to 1.0 once they have data.
        this.userSpinner.setAlpha(0.3f);
        this.userSpinner.setEnabled(false);
        this.centreSpinner.setAlpha(0.3f);
        this.centreSpinner.setEnabled(false);

        orientation = getResources().getConfiguration().orientation;

        // The landscape layout has its own wrappers. They are looked up only in this branch, so
        // later uses, such as the augmented-feature wrapper, check the orientation again first.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            landscapeVersionUpdateWrapper = layout.findViewById(R.id.linearLayoutSettingsLandscapeVersionUpdateWrapper);

            landscapeAugmentedOptionsWrapper = layout.findViewById(R.id.linearLayoutSettingsLandscapeAugmentedOptionsWrapper);

            autoCueLandscapeWrapper = layout.findViewById(R.id.linearLayoutSettingsAutocueLandscapeWrapper);

            if (autoCueDataExists) {
                autoCueLandscapeWrapper.setVisibility(View.VISIBLE);
            } else {
                autoCueLandscapeWrapper.setVisibility(View.GONE);
            }

        } else {
            if (autoCueDataExists) {
                autoCueWrapper.setVisibility(View.VISIBLE);
            } else {
                autoCueWrapper.setVisibility(View.GONE);
            }
        }

        // The steppers are wired only when auto-cue text exists. Otherwise the value views keep
        // their layout text and the plus and minus views get no click handlers.
        if (autoCueDataExists) {
            autoCueVisible = true;

            setupAutoCueSpeed();
            setupAutoCueTextSize();
        }

        cameraControlsLabel.setText(MainLabels.getCameraControls());
        cameraControlsLeftLabel.setText(MainLabels.getLeft());
        cameraControlsRightLabel.setText(MainLabels.getRight());

        autoCueLabel.setText(MainLabels.getAutoCue());
        autoCueSpeedLabel.setText(MainLabels.getSpeed());
        autoCueTextSizeLabel.setText(MainLabels.getTextSize());
        autoCueDescriptionLabel.setText(MainLabels.getAutocueTextSizeAndSpeedDescription());

        updateNowButton.setText(MainLabels.getUpdateNow());
        newVersionLabel.setText(MainLabels.getNewVersionLabel());

        // Joins the translated version word, the version_full string resource and the translated
        // new-version text.
        versionMessageLabel.setText(MainLabels.getVersion() + " " + requireActivity().getResources().getString(R.string.version_full) + MainLabels.getNewVersion());

        augmentedFeaturesLabel.setText(MainLabels.getVehicleOptionsLabel());
        augmentedFeaturesAddNew.setText(MainLabels.getAdd());

        cameraControlsDescriptionLabel.setText(MainLabels.getCameraControlsDescription());
        cameraControlsDescriptionLabel.setTextColor(AppUtils.getGreyColor());

        augmentedFeaturesDescriptionLabel.setText(MainLabels.getVehicleAugmentedOptionDescription());
        augmentedFeaturesDescriptionLabel.setTextColor(AppUtils.getGreyColor());

        photoTimestampText.setText(MainLabels.getPhotoTimestampText());
        photoTimestampLabel.setText(MainLabels.getTimestampLabel());

        String selectedEnvironment = Preferences.getString("login_selected_environment");

        String versionMessage = MainLabels.getVersion() + " " + requireActivity().getResources().getString(R.string.version_full);

        // A null, empty or "LIVE" environment shows only the version. Any other value is prefixed;
        // for example, a stored "QA" shows "QA | " followed by the version text.
        if (selectedEnvironment == null || selectedEnvironment.isEmpty() || selectedEnvironment.equals("LIVE")) {
            versionLabel.setText(versionMessage);
        } else {
            versionLabel.setText(selectedEnvironment + " | " + versionMessage);
        }

        // Colours come from AppUtils getters each time the view is built, so a rebuilt view picks
        // up the current theme values.
        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        updateNowButton.setTextColor(AppUtils.getBlackColor());

        versionMessageLabel.setTextColor(AppUtils.getGreyColor());
        newVersionLabel.setTextColor(AppUtils.getWhiteColor());

        cameraControlsLabel.setTextColor(AppUtils.getWhiteColor());
        cameraControlsLeftLabel.setTextColor(AppUtils.getWhiteColor());
        cameraControlsRightLabel.setTextColor(AppUtils.getWhiteColor());

        autoCueLabel.setTextColor(AppUtils.getWhiteColor());
        autoCueSpeedLabel.setTextColor(AppUtils.getWhiteColor());
        autoCueTextSizeLabel.setTextColor(AppUtils.getWhiteColor());

        autoCueSpeedMinus.setTextColor(AppUtils.getBlackColor());
        autoCueSpeedValue.setTextColor(AppUtils.getBlackColor());
        autoCueSpeedPlus.setTextColor(AppUtils.getBlackColor());
        autoCueTextSizeMinus.setTextColor(AppUtils.getBlackColor());
        autoCueTextSizeValue.setTextColor(AppUtils.getBlackColor());
        autoCueTextSizePlus.setTextColor(AppUtils.getBlackColor());

        autoCueDescriptionLabel.setTextColor(AppUtils.getGreyColor());
        photoTimestampText.setTextColor(AppUtils.getGreyColor());
        photoTimestampLabel.setTextColor(AppUtils.getWhiteColor());

        augmentedFeaturesLabel.setTextColor(AppUtils.getWhiteColor());
        augmentedFeaturesAddNew.setTextColor(AppUtils.getBlackColor());

        versionLabel.setTextColor(AppUtils.getGreyColor());
        signOutButton.setText(MainLabels.getSignOut());
        signOutButton.setTextColor(AppUtils.getRedColor());

        deleteAugmentedButton.setText(MainLabels.getDelete());
        deleteAugmentedButton.setTextColor(AppUtils.getRedColor());

        // One listener instance is shared by both tabs.
        CameraControlPositionListener listener = new CameraControlPositionListener(this);

        for (int i = 0; i < tabLayouts.size(); i++) {
            tabLayouts.get(i).setOnClickListener(listener);
        }

        // Both toasts are built once, up front, with the application context and handed to the tap
        // listener. Only their "2" and "1" prefixes differ.
        Toast toast2 = Toast.makeText(AppState.context, "2 " + MainLabels.getMore(), Toast.LENGTH_SHORT);
        Toast toast1 = Toast.makeText(AppState.context, "1 " + MainLabels.getMore(), Toast.LENGTH_SHORT);

        versionLabel.setOnClickListener(new SettingsTapListener(this, toast2, toast1));

        // Exactly one of the two icons is visible, matching the stored flag. The toggle listener
        // on the wrapper handles later taps.
        if (!Preferences.getBoolean("is_photo_timestamp_available")) {
            timestampOffIcon.setVisibility(View.VISIBLE);
            timestampOnIcon.setVisibility(View.GONE);
        } else {
            timestampOffIcon.setVisibility(View.GONE);
            timestampOnIcon.setVisibility(View.VISIBLE);
        }

        timestampToggleWrapper.setOnClickListener(new SettingsPhotoTimestampToggleListener(this));

        // Sent only when connected. On success, VersionCheckListener receives the fragment; on
        // failure, PrintStackTraceCallback handles the error.
        if (NetworkUtils.isConnected()) {
            VersionCheckListener successListener = new VersionCheckListener(this);

            PrintStackTraceCallback errorListener = new PrintStackTraceCallback();

            ApiRequest request = new ApiRequest(AppState.context);

            request.send("GET", "/Applications/18", successListener, errorListener, null, true);
        }

        // Connectivity is checked a second time here. The online branch requests the user list,
        // and the offline branch builds the spinner from cached users.
        if (NetworkUtils.isConnected()) {
            SettingsUserDataCallback usersListener = new SettingsUserDataCallback(this);
            SettingsUsersErrorPrinter usersError = new SettingsUsersErrorPrinter();

            // Without a stored non-empty country_culture, the user request is not sent and the
            // session is logged out instead.
            if (Preferences.getString("country_culture") != null && !Preferences.getString("country_culture").equals("")) {

                int userID = Preferences.getInt("login_user_id");
                int dealerID = Preferences.getInt("login_dealer_id");

                // The body pairs the logged-in dealer id and user id from Preferences. The catch
                // only prints the stack trace and lets the request go ahead.
                JSONObject usersBody = new JSONObject();
                try {
                    usersBody.put("DealerID", dealerID);
                    usersBody.put("UserID", userID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                ApiRequest usersRequest = new ApiRequest(AppState.context);

                usersRequest.send("POST", "/Video1st/Users/List", usersListener, usersError, usersBody, true);

            } else {
                // Written fully qualified because the simple name AppUtils already refers to the
                // imported androidx.activity class.
                app.main.AppUtils.logout();
            }

        } else {

            // Offline, the cached user whose FullName equals the stored user_full_name is wrapped
            // in a one-item list. If there is no match, the spinner stays dimmed and disabled.
            if (AppUtils.getOfflineUsers() != null && Preferences.getString("user_full_name") != null) {
                UserBase storedUser = null;

                for (UserBase item : AppUtils.getOfflineUsers()) {
                    if (item.FullName.equals(Preferences.getString("user_full_name"))) {
                        storedUser = item;
                        break;
                    }
                }

                if (storedUser != null) {
                    UserBaseList list = new UserBaseList();
                    list.add(storedUser);

                    setupUserSpinner(list);
                }
            }
        }

        signOutButton.setOnClickListener(new SettingsSignOutListener(this));

        // The augmented-feature section is shown only when both stored AR flags are true. Its
        // wrapper depends on the orientation.
        if (Preferences.getBoolean("is_ar_checked_and_device_is_fine") && Preferences.getBoolean("is_google_play_services_for_ar_installed")) {

            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                landscapeAugmentedOptionsWrapper.setVisibility(View.VISIBLE);
            } else {
                augmentedFeaturesOptionsWrapper.setVisibility(View.VISIBLE);
            }

            augmentedFeaturesAddNew.setOnClickListener(new SettingsAddAugmentedClickListener(this));

            AbstractCollection<String> features = AugmentedFeatureHistory.getInstance().getAugmentedFeatures();

            // Clears the container before adding rows, so rebuilding the view does not stack a
            // second copy of each row.
            augmentedFeaturesAddedInfo.removeAllViews();

            if (features.size() > 0) {

                for (String feature : features) {

                    AugmentedFeatureRow row = new AugmentedFeatureRow(AppState.context, feature);

                    // Each row gets its own check listener, which holds both the fragment and that
                    // row.
                    row.getCheckBoxDeleteCurrentRow().setOnCheckedChangeListener(new SettingsAugmentedCheckListener(this, row));

                    augmentedFeaturesAddedInfo.addView(row);
                }

                if (!AppState.topAppBar.settingsOpenedFromAppBar) {
                    // post runs the scroll after the current layout pass. It is skipped when the
                    // top bar's settings button opened this screen, and runs on the way back from
                    // adding a feature, which clears that flag.
                    scrollView.post(new SettingsScrollDownTask(this));
                }

            } else {
                // With no saved features, the delete button is hidden. This happens only inside
                // the AR branch; otherwise the button keeps its layout visibility.
                deleteAugmentedButton.setVisibility(View.GONE);
            }
        }

        // savedInstanceState is null on first creation. The dialog is reopened only when the saved
        // flag is true and the device is online.
        if (savedInstanceState != null && savedInstanceState.getBoolean("isSupportInfoLogDialogShowed") && NetworkUtils.isConnected()) {
            showSupportInfoDialog();
        }

        // Runs last because highlightCameraControl needs tabLayouts and the label and icon fields
        // assigned above.
        CameraControlPosition selectedPosition = CameraControlPosition.fromInt(Preferences.getInt("selected_camera_control_position"));

        highlightCameraControl(selectedPosition);

        return layout;
    }

    /**
     * Raises the user spinner's alpha, fills it with the list, sets the selection handler, and
     * then preselects an entry.
     */
    public final void setupUserSpinner(UserBaseList list) {

        this.userSpinner.setAlpha(1.0f);

        this.userSpinner.populateUsers(list, true);

        userSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public final void onItemSelected(AdapterView<?> parentView, View clickedView, int position, long rowId) {

                // Offline, a selection does not store a new user. It looks up the cached user
                // matching the stored name, writes that same name back and reapplies the stored
                // centre name. It then returns before the online branch, so no request is sent.
                if (!NetworkUtils.isConnected()) {

                    UserBase storedUser = null;

                    for (UserBase item : AppUtils.getOfflineUsers()) {
                        if (item.FullName.equals(Preferences.getString("user_full_name"))) {
                            storedUser = item;
                            break;
                        }
                    }

                    SettingsFragment.this.userSpinner.adapter.getDropDownView(position, clickedView, parentView);

                    if (storedUser != null) {
                        Preferences.putString("user_full_name", storedUser.FullName);
                    }

                    String currentCentre = Preferences.getString("centre_name");

                    if (currentCentre != null && !currentCentre.isEmpty()) {
                        selectCentre(currentCentre);
                    }

                    return;
                }

                // Position 0 is never taken as a user choice. For a two-entry list, the code below
                // selects index 1.
                if (position > 0) {
                    SettingsFragment.this.userSpinner.label.setVisibility(View.VISIBLE);

                    UserBase user = list.get(position);

                    // Stores the chosen user's id, name and email. created_by also receives the
                    // full name.
                    SharedPreferences.Editor editor = Preferences.getEditor();
                    editor.putInt("user_id", user.UserID);
                    editor.putString("user_full_name", user.FullName);
                    editor.putString("user_email_address", user.EmailAddress);
                    editor.putString("created_by", user.FullName);

                    int selectedUserId = list.get(position).UserID;

                    // The centre request uses the user id passed in and the dealer id from
                    // Preferences, so sending it before the edits are applied does not affect the
                    // request.
                    SettingsFragment.this.getCentreList(selectedUserId);

                    // apply() updates the in-memory preferences at once, and commit() then also
                    // writes them synchronously.
                    editor.apply();
                    editor.commit();

                    // a user has been selected, so the centre spinner is shown fully
                    SettingsFragment.this.centreSpinner.setAlpha(1.0f);

                    // Records the chosen user's name and id in the support log.
                    SupportInfo.getInstance().logEvent("User "+user.FullName+" ("+user.UserID+") was selected.");
                }
            }

            @Override
            public final void onNothingSelected(final AdapterView<?> parentView) {
            }
        });

        // Preselection: a two-entry list selects index 1. Otherwise a stored user_id above 0
        // selects the matching entry; for example, if stored id 42 is held by the entry at index
        // 3, position 3 is selected.
        if (list.size() == 2) {
            SettingsFragment.this.userSpinner.setSelectedItemPosition(1);

        } else if (Preferences.getInt("user_id") > 0) {

            Iterator<UserBase> iterator = list.iterator();
            UserBase user;

            while (iterator.hasNext()) {

                user = iterator.next();

                if (user.UserID == Preferences.getInt("user_id")) {
                    SettingsFragment.this.userSpinner.setSelectedItemPosition(list.indexOf(user));
                    break;
                }
            }
        }

    }

    /**
     * Online, it posts the stored dealer id and the given user id, and CentreListCallback receives
     * the fragment for the reply. Offline, it falls back to the stored centre name when one
     * exists.
     */
    private void getCentreList(int userId) {
        if (NetworkUtils.isConnected()) {
            CentreListCallback listener = new CentreListCallback(this);

            SettingsCentresErrorPrinter errorListener = new SettingsCentresErrorPrinter();

            int dealerID = Preferences.getInt("login_dealer_id");

            JSONObject body = new JSONObject();
            try {
                body.put("DealerID", dealerID);
                body.put("UserID", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ApiRequest request = new ApiRequest(AppState.context);

            request.send("POST", "/Video1st/Users/ApplicationsCentres/List", listener, errorListener, body, true);

        } else {
            String currentCentre = Preferences.getString("centre_name");

            if (currentCentre != null && !currentCentre.isEmpty()) {
                selectCentre(currentCentre);
            }
        }
    }

    /**
     * Replaces the centre spinner's data with a single name, shows the spinner fully and selects
     * position 1. That is the same index setupUserSpinner picks for a two-entry list.
     */
    public final void selectCentre(String centreName) {
        ArrayList<String> items = new ArrayList<>();
        items.add(centreName);

        this.centreSpinner.setData(items);
        this.centreSpinner.setAlpha(1.0f);
        this.centreSpinner.setSelectedItemPosition(1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Replaces the list with a new empty one.
        this.checkBoxRows = new ArrayList<>();
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Dismissing the dialog here does not clear supportInfoShowing; only the dialog buttons do
        // that. A later onSaveInstanceState therefore still stores true, and onCreateView reopens
        // the dialog.
        if (supportInfoShowing && supportInfoDialog != null) {
            supportInfoDialog.dismiss();
        }

        if (majorVersionDialog != null) {
            majorVersionDialog.dismiss();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The top bar and bottom menu are shared app state, so each resume sets them again: top
        // bar shown with the settings title and no logo, bottom menu hidden.
        AppState.topAppBar.setVisibility(View.VISIBLE);
        AppState.topAppBar.setTitle(MainLabels.getSettings());
        AppState.topAppBar.setHomeTitleLogoVisible(false);
        AppState.bottomNavigationMenu.setVisibility(View.GONE);
        // The back button is the only way out, since the bottom bar is hidden here.
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Read in onCreateView to decide whether to reopen the support dialog.
        outState.putBoolean("isSupportInfoLogDialogShowed", supportInfoShowing);
    }

    /**
     * Builds a new dialog on each call. It is not cancelable, so only its No and Yes buttons close
     * it; both clear supportInfoShowing, and Yes also sends the support log.
     */
    public final void showSupportInfoDialog() {
        supportInfoDialog = new InputDialog(AppState.context);
        supportInfoDialog.setMessage(MainLabels.getSendInformationToSupport());
        supportInfoDialog.setCancelable(false);
        supportInfoDialog.setNegativeText(MainLabels.getNo());
        supportInfoDialog.negativeButton.setOnClickListener(view -> {
            supportInfoDialog.dismiss();
            supportInfoShowing = false;
        });
        supportInfoDialog.setPositiveText(MainLabels.getYes());
        supportInfoDialog.positiveButton.setOnClickListener(view -> {
            supportInfoDialog.dismiss();
            supportInfoShowing = false;
            SupportInfo.getInstance().sendSupportLog();
        });

        supportInfoDialog.show();

        // Set after show(), so the saved state reports the dialog as open from this point until a
        // button is pressed.
        supportInfoShowing = true;
    }

}
