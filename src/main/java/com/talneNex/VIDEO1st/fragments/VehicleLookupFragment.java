/*
 * Handles the vehicle step: the user either types a registration or taps scan to open the OCR
 * camera. A search posts the registration to /Video1st/VehicleLookups and records the result on
 * the current event. For the "Stock" target, a confirmed match with a positive ReferenceID first
 * fetches optional specifications once per event, and only then opens VehicleDetailsFragment. That
 * fetch may lead to a yes/no dialog that goes either to the gallery or to details. State that must
 * survive a rotation is kept in the public flags: the dialog flag and its count, the red input
 * marker and the camera tap. onSaveInstanceState writes these and onCreateView reads them back.
 * The "should_go_to_ocr_capture_media" preference makes onCreateView go straight to the camera.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.AppUtils;

import app.main.AppState;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Event;
import com.talneNex.VIDEO1st.models.Vehicle;
import com.talneNex.VIDEO1st.models.VehicleLookup;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomEditTextMainLayout;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.ui.dialog.InputDialog;
import app.ui.listeners.VehicleLookupSearchClickListener;
import app.ui.listeners.VehicleLookupNextClickListener;
import app.ui.listeners.RegistrationTextWatcher;
import orientation.RotationPrompt;

import app.media.KeyboardUtils;
import app.media.Preferences;

import navigation.FragmentStack;

import api.ApiRequest;
import network.NetworkUtils;

import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import network.RequestCallbacks;
import network.RequestError;

public class VehicleLookupFragment extends BaseTargetFragment {

    // Fragment flags
    public int newSpecificationsCount;
    /**
     * True from the moment the specifications dialog is shown until one of its buttons is tapped.
     * onPause dismisses the dialog but leaves this flag set.
     */
    public boolean isSpecificationsDialogShown;
    public boolean keepRedOnNextChange;
    /**
     * Keeps repeated taps on the scan area from opening the camera more than once while a dialog
     * is showing.
     */
    public boolean isOcrCameraClicked;
    /**
     * Read from Preferences once per view creation and compared against "Stock" and "Publish". It
     * must not be null, because equals is called on it.
     */
    public String selectedTarget;
    public boolean registrationExists;
    /**
     * Set only after a failed first attempt. It is saved and restored across recreation.
     */
    public boolean isRegistrationInRed;
    public ProgressBar progressBar;
    // Fragment variables
    public RelativeLayout mainWrapper;
    public RelativeLayout searchLayout;

    // Views
    public CustomButton nextButton;
    public CustomEditTextMainLayout registrationInput;

    public CustomTextView searchDescription;
    public CustomTextView scanDescription;
    public CustomTextView searchError;
    public CustomTextView searchLabel;
    public CustomTextView scanLabel;

    public InputDialog specificationsDialog;
    /**
     * Cleared in both the success callback and the error callback.
     */
    public boolean isLookupInProgress;
    /**
     * Its orientation listener is enabled in onResume and disabled in onPause. Its checkRotation
     * result decides whether a tap on scan actually opens the camera.
     */
    public RotationPrompt ocrCameraHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This check runs before the push and before inflation, so when the preference is set the
        // camera is requested while this view is still being built.
        if (Preferences.getBoolean("should_go_to_ocr_capture_media")) {
            FragmentStack.showFragment(new OCRCameraFragment());
        }

        AppState.getNavigator().push(this);

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_vehicle_lookup, container, false);

        ocrCameraHelper = new RotationPrompt();

        // These flags are reset on each creation. Saved state may then set them again further
        // down.
        isSpecificationsDialogShown = false;
        keepRedOnNextChange = true;
        isOcrCameraClicked = false;

        selectedTarget = Preferences.getString("selected_target");

        searchDescription = rootLayout.findViewById(R.id.textViewVehicleLookUpSearchDescription);
        scanDescription = rootLayout.findViewById(R.id.textViewVehicleLookUpScanDescription);
        searchError = rootLayout.findViewById(R.id.textViewVehicleLookUpSearchError);
        mainWrapper = rootLayout.findViewById(R.id.relativeLayoutVehicleLookupMainWrapper);
        registrationInput = rootLayout.findViewById(R.id.editTextVehicleLookupRegistration);
        searchLayout = rootLayout.findViewById(R.id.relativeLayoutSearch);
        progressBar = rootLayout.findViewById(R.id.progressBarVehicleLookup);

        searchLabel = rootLayout.findViewById(R.id.textViewVehicleLookUpSearch);
        scanLabel = rootLayout.findViewById(R.id.textViewVehicleLookUpScan);

        nextButton = rootLayout.findViewById(R.id.buttonVehicleLookupNext);
        // AllCaps is applied before the length cap. For example, typing "ab12 cde" gives "AB12
        // CDE", and spaces count toward the 8 characters even though removeWhitespace strips them
        // before the request.
        registrationInput.getEditTextField().setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

        // In landscape Next is the same shared bottom-menu button that VehicleDetailsFragment
        // uses, so the listener, colours and label below replace that screen's settings on it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext().setVisibility(View.VISIBLE);
        }

        nextButton.setOnClickListener(new VehicleLookupNextClickListener(this));
        searchLayout.setOnClickListener(new VehicleLookupSearchClickListener(this));

        registrationInput.getEditTextField().addTextChangedListener(new RegistrationTextWatcher(this));

        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());
        scanDescription.setTextColor(AppUtils.getGreyColor());
        searchDescription.setTextColor(AppUtils.getGreyColor());

        nextButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        nextButton.setTextColor(AppUtils.getWhiteColor());
        searchLabel.setTextColor(AppUtils.getWhiteColor());
        scanLabel.setTextColor(AppUtils.getWhiteColor());

        registrationInput.setHint(MainLabels.getRegistration());

        registrationInput.getEditTextField().setText(AppUtils.getCurrentEvent().Registration);
        scanDescription.setText(MainLabels.getVehicleLookupScanDescription());
        searchDescription.setText(MainLabels.getVehicleLookupSearchDescription());
        searchError.setText(MainLabels.getRegistrationNotExisting());

        nextButton.setText(MainLabels.getNext());
        searchLabel.setText(MainLabels.getSearch());
        scanLabel.setText(MainLabels.getScan());

        registrationInput.attachListeners();

        String currentRegistration = AppUtils.currentEvent.Registration;
        // Search can be tapped only when the event already holds a registration. onResume turns it
        // on after a scan fills the field.
        searchLayout.setEnabled(currentRegistration != null && !currentRegistration.isEmpty());

        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean("isSpecificationsDialogShowed"))
                showSpecificationsDialog(newSpecificationsCount = savedInstanceState.getInt("newSpecificationsCount"));
            if (savedInstanceState.getBoolean("lookupRegistrationInRed"))
                isRegistrationInRed = true;

            // This key is only written while a dialog is showing. A missing key reads as false.
            if (savedInstanceState.getBoolean("isORCCameraClicked")) {
                // This only runs when the saved value is true, so the inner check always passes.
                // The preference is set so that a further rebuild also goes to the camera.
                isOcrCameraClicked = savedInstanceState.getBoolean("isORCCameraClicked");
                if (isOcrCameraClicked) {
                    Preferences.putBoolean("should_go_to_ocr_capture_media", true);

                    FragmentStack.showFragment(new OCRCameraFragment());
                }
            }
        }

        RelativeLayout relativeLayoutVehicleLookupScanOCRWrapper = rootLayout.findViewById(R.id.relativeLayoutVehicleLookupScanOCRWrapper);
        relativeLayoutVehicleLookupScanOCRWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SupportInfo.getInstance().logEvent("relativeLayoutVehicleLookupScanOCRWrapper clicked.");

                // With no dialog showing the flag is cleared on every tap, so each tap can open the
                // camera. With one showing only the first tap does, until the view is rebuilt.
                if (!AppState.dialogShowing)
                    isOcrCameraClicked = false;

                if (!isOcrCameraClicked) {
                    isOcrCameraClicked = true;

                    // When checkRotation returns false the flag stays true. While a dialog is
                    // showing, later taps then do nothing until the view is rebuilt.
                    if (ocrCameraHelper.checkRotation()) {
                        // This is the same key onCreateView checks, so a rebuild of this screen
                        // goes back to the camera.
                        Preferences.putBoolean("should_go_to_ocr_capture_media", true);

                        FragmentStack.showFragment(new OCRCameraFragment());
                    }
                }
            }
        });

        return rootLayout;
    }

    /**
     * When online, retries the lookup as a retry: no progress bar, and failures toast instead of
     * marking the input. When offline, the workflow moves on to the next step.
     */
    public static void lookupIfConnected(VehicleLookupFragment fragment) {
        if (NetworkUtils.isConnected()) {
            fragment.requestVehicleLookup(true);
            KeyboardUtils.hideKeyboard(fragment.registrationInput);
        } else {
            // When offline there is no lookup at all: the event keeps its current values and the
            // next step opens.
            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
        }
    }

    /**
     * Resets the event's lookup results: IDs back to 0, name and registration to null, and AppUtils.currentVehicle
     * cleared.
     */
    public static void clearEvent(VehicleLookupFragment fragment) {

        AppUtils.getCurrentEvent().ReferenceID = 0;
        AppUtils.getCurrentEvent().ApplicationName = null;
        AppUtils.getCurrentEvent().Registration = null;
        AppUtils.getCurrentEvent().VehicleID = 0;
        AppUtils.currentVehicle = null;
    }

    /**
     * Builds the request body from the stored centre and user IDs, the whitespace-stripped
     * registration and an event target chosen by selectedTarget, then posts it. Results are
     * handled only inside the two callbacks. isRetry changes three things: whether the progress
     * bar shows, how a miss is reported, and whether a miss leaves this screen.
     */
    public void requestVehicleLookup(boolean isRetry) {

        // The progress bar is shown only for the first attempt. It is hidden again when the answer
        // or an error comes back.
        if (!isRetry)
            progressBar.setVisibility(View.VISIBLE);

        RequestCallbacks.SuccessCallback success = new RequestCallbacks.SuccessCallback() {
            @Override
            public void onSuccess(Object response) {
                // The success response is cast to JSONObject without a check, then re-serialised
                // so that Gson can map it onto VehicleLookup.
                JSONObject jObj = (JSONObject) response;
                isLookupInProgress = false;
                progressBar.setVisibility(View.GONE);

                final GsonBuilder gsonBuilder = new GsonBuilder();
                // Dates in the response are parsed in the year-month-day'T'hour:minute:second
                // form, with no time zone part.
                gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                VehicleLookup vehicleLookup = gsonBuilder.create().fromJson(jObj.toString(), VehicleLookup.class);

                // The event is changed in place here and then handed to updateCurrentEvent, even
                // when the lookup found nothing.
                final Event selectedEvent = AppUtils.getCurrentEvent();

                selectedEvent.ReferenceID = vehicleLookup.ReferenceID;
                selectedEvent.ApplicationName = vehicleLookup.ApplicationName;
                // Stored through the same removeWhitespace call as the request body, so the saved
                // value matches what was sent.
                selectedEvent.Registration = AppUtils.removeWhitespace(registrationInput.getEditTextField().getText().toString());

                Vehicle vehicle = vehicleLookup.Vehicle;
                // With no vehicle in the response, AppUtils.currentVehicle and VehicleID keep
                // their earlier values.
                if (vehicle != null) {
                    AppUtils.currentVehicle = vehicle;
                    selectedEvent.VehicleID = vehicle.VehicleID;
                }

                AppUtils.updateCurrentEvent(selectedEvent);

                if (selectedTarget.equals("Stock")) {
                    // For Stock the ReferenceID must also be non-zero. For example, Exists and
                    // HasConfirmed true with ReferenceID 0 count as missing here, but would count
                    // as found for other targets.
                    registrationExists = vehicleLookup.Exists && vehicleLookup.HasConfirmed && vehicleLookup.ReferenceID != 0;
                    selectedEvent.existsInStock = registrationExists;

                    // On a first attempt the input is flagged in red and the method returns before
                    // Next is enabled. A retry clears the event, moves on and returns as well, so
                    // vehicle details are not opened for the emptied event.
                    if (!registrationExists) {
                        if (!isRetry) {
                            isRegistrationInRed = true;
                            searchError.setText(MainLabels.getRegistrationErrorMessageForStock());
                            searchError.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            clearEvent(VehicleLookupFragment.this);
                            Toast.makeText(AppState.context, MainLabels.getRegistrationNotExisting(), Toast.LENGTH_SHORT).show();

                            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
                            return;
                        }
                    }
                } else {
                    // Neither branch here returns. A miss on a first attempt therefore still falls
                    // through and enables Next, and only the registrationExists check at the end
                    // keeps details from opening.
                    registrationExists = vehicleLookup.Exists && vehicleLookup.HasConfirmed;
                    if (!registrationExists) {
                        if (!isRetry) {
                            isRegistrationInRed = true;
                            searchError.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(AppState.context, MainLabels.getRegistrationNotExisting(), Toast.LENGTH_SHORT).show();
                            FragmentStack.showFragment(FragmentStack.getNextFragment(VehicleLookupFragment.class));
                        }
                    }
                }

                // Reached on every path that did not return above.
                nextButton.setEnabled(true);
                nextButton.setAlpha(1.0F);
                if (selectedTarget.equals("Stock")) {
                    // The check here is referenceId > 0, while the Stock check above only needs a
                    // non-zero value. A negative ID therefore skips this block, and details open
                    // at the end without the specifications step.
                    int referenceId = vehicleLookup.ReferenceID;
                    // A positive ReferenceID goes to details, once the optional specifications
                    // are in: their answer first asks about them over this screen, whose saved
                    // state brings that dialog back after a rotation. The return keeps the
                    // showFragment call below from running a second time.
                    if (referenceId > 0) {
                        SpecificationsResponseListener specificationsListener = new SpecificationsResponseListener(VehicleLookupFragment.this);
                        SpecificationsErrorListener specificationsErrorListener = new SpecificationsErrorListener();
                        // Optional specifications are only fetched once per event
                        if (!AppUtils.currentEvent.areSpecificationsDownloaded) {
                            // The specifications listener is given this fragment. The return
                            // leaves any further navigation to that listener and its error
                            // counterpart.
                            new ApiRequest(AppState.context).send("GET", "/Video1st/VehicleSpecifications/Optional/" + referenceId, specificationsListener, specificationsErrorListener, null, true);
                            return;
                        }
                        FragmentStack.showFragment(new VehicleDetailsFragment());
                        return;
                    }
                }
                if (registrationExists)
                    FragmentStack.showFragment(new VehicleDetailsFragment());
            }
        };

        RequestCallbacks.ErrorCallback error = new RequestCallbacks.ErrorCallback() {
            @Override
            public void onError(RequestError volleyError) {
                // A failed request of any kind, first attempt or retry, only shows a toast.
                // Neither the input nor the event is changed.
                isLookupInProgress = false;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AppState.context, MainLabels.getThereWasAnErrorContactSupport(), Toast.LENGTH_SHORT).show();
                volleyError.printStackTrace();
            }
        };

        // The customer target is the default. Any selectedTarget other than "Publish" or "Stock"
        // keeps it.
        String eventTarget = Preferences.getString("event_target_customer");
        if (selectedTarget.equals("Publish"))
            eventTarget = Preferences.getString("event_target_publish");
        if (selectedTarget.equals("Stock"))
            eventTarget = Preferences.getString("event_target_stock");

        String registration = AppUtils.removeWhitespace(registrationInput.getEditTextField().getText().toString());
        int centreId = Preferences.getInt("centre_id");
        int userId = Preferences.getInt("user_id");

        // A JSONException here is only printed, and the request is still sent with whatever fields
        // were added before it.
        JSONObject body = new JSONObject();
        try {
            body.put("CentreID", centreId);
            body.put("UserID", userId);
            body.put("Registration", registration);
            body.put("EventTarget", eventTarget);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new ApiRequest(AppState.context).send("POST", "/Video1st/VehicleLookups", success, error, body, true);
    }

    public void showSpecificationsDialog(int newSpecificationsCount) {

        String fmt = MainLabels.getAddSpecificationsDialog();

        // For example, a count of 3 gives "There are 3 new vehicle specifications. ", which is
        // followed directly by the translated dialog text.
        String message = "There are {0} new vehicle specifications. ".replace("{0}", String.valueOf(newSpecificationsCount));
        String dialogMessage = message + fmt;

        specificationsDialog = new InputDialog(AppState.context);
        specificationsDialog.setMessage(dialogMessage);
        // The dialog cannot be dismissed without a choice: No opens vehicle details and Yes opens
        // the gallery.
        specificationsDialog.setCancelable(false);
        specificationsDialog.setNegativeText(MainLabels.getNo());
        specificationsDialog.negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpecificationsDialogShown = false;
                specificationsDialog.dismiss();

                FragmentStack.showFragment(new VehicleDetailsFragment());
            }
        });

        specificationsDialog.setPositiveText(MainLabels.getYes());
        specificationsDialog.positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                specificationsDialog.dismiss();
                isSpecificationsDialogShown = false;

                FragmentStack.showFragment(new GalleryFragment());
            }
        });

        specificationsDialog.show();

        // Both flags are set only after show(). The fragment flag is used for saved state, and the
        // event flag stays on the event itself.
        isSpecificationsDialogShown = true;
        AppUtils.getCurrentEvent().isSpecificationsDialogShowed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the dialog is closed. The flag stays true, so state saved after the pause still
        // records the dialog and onCreateView opens it again.
        if (isSpecificationsDialogShown)
            specificationsDialog.dismiss();
        ocrCameraHelper.orientationListener.disable();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A scanned registration is used once: it is copied into the field and then cleared to "".
        // Later resumes therefore do not overwrite what the user types, and search is turned on
        // for the new value.
        if (AppState.scannedRegistration != null && AppState.scannedRegistration.length() > 0) {
            registrationInput.getEditTextField().setText(AppState.scannedRegistration);
            AppState.scannedRegistration = "";

            searchLayout.setAlpha(1.0F);
            searchLayout.setEnabled(true);
        }

        ocrCameraHelper.orientationListener.enable();
        AppState.topAppBar.setVisibility(View.VISIBLE);
        AppState.topAppBar.setTitle(MainLabels.getVehicle());

        AppState.bottomNavigationMenu.setVisibility(View.VISIBLE);

        // For targets other than Stock, Next is always enabled on resume. For Stock it is disabled
        // unless the event has a registration and existsInStock is true, and otherwise it keeps
        // its current state. For example, a Stock event with "AB12CDE" that is not in stock gets a
        // disabled Next.
        if (!Preferences.getString("selected_target").equals("Stock"))
            nextButton.setEnabled(true);
        else {
            String registration = AppUtils.currentEvent.Registration;
            if (registration == null || registration.isEmpty() || !AppUtils.currentEvent.existsInStock)
                nextButton.setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSpecificationsDialogShowed", isSpecificationsDialogShown);
        outState.putInt("newSpecificationsCount", newSpecificationsCount);
        outState.putBoolean("lookupRegistrationInRed", isRegistrationInRed);

        // Saved only while a dialog is showing, matching the tap handler that clears the flag when
        // none is.
        if (AppState.dialogShowing)
            outState.putBoolean("isORCCameraClicked", isOcrCameraClicked);
    }
}
