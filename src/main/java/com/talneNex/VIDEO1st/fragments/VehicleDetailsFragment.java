/*
 * Shows the details of the vehicle held in AppUtils.currentVehicle (registration, make, model,
 * variant and colour), with labels from MainLabels and colours from AppUtils, and offers Next and
 * Try again actions. onCreateView registers the fragment with the navigator, binds the views, and
 * in landscape swaps Next and Try again for the shared bottom-menu views. It then fills in the
 * values and applies colours, labels and click listeners, in that order. onPause and onResume hide
 * and show the Try again link, and onResume also resets the shared app bar title.
 */
package com.talneNex.VIDEO1st.fragments;

import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.models.Vehicle;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.ui.listeners.TryAgainClickListener;
import app.ui.listeners.VehicleDetailsNextListener;

/**
 * Every field is public and is assigned only in onCreateView, so none of them can be used before
 * the view has been created.
 */
public class VehicleDetailsFragment extends BaseTargetFragment {

    public RelativeLayout mainWrapper;
    public CustomButton nextButton;
    public CustomTextView descriptionText;
    public CustomTextView tryAgainText;
    public CustomTextView registrationTitle;
    public CustomTextView makeTitle;
    public CustomTextView modelTitle;
    public CustomTextView modelVariantTitle;
    public CustomTextView colourTitle;
    public CustomTextView registrationValue;
    public CustomTextView makeValue;
    public CustomTextView modelValue;
    public CustomTextView modelVariantValue;
    public CustomTextView colourValue;

    /**
     * Starts false and is set back to false each time the view is built; nothing else in this
     * class writes it.
     */
    public boolean nextClicked = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Runs on every view creation, including when the view is rebuilt after a rotation.
        AppState.getNavigator().push(this);

        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_vehicle_details, container, false);

        nextClicked = false;
        mainWrapper = rootLayout.findViewById(R.id.relativeLayoutVehicleDetailsMainWrapper);
        descriptionText = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleDescription);
        tryAgainText = rootLayout.findViewById(R.id.textViewVehicleDetailsTryAgainButton);

        registrationTitle = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleRegistration);
        makeTitle = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleMake);
        modelTitle = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleModel);
        modelVariantTitle = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleModelVariant);
        colourTitle = rootLayout.findViewById(R.id.textViewVehicleDetailsTitleColour);

        registrationValue = rootLayout.findViewById(R.id.textViewVehicleDetailsRegistrationValue);
        makeValue = rootLayout.findViewById(R.id.textViewVehicleDetailsMakeValue);
        modelValue = rootLayout.findViewById(R.id.textViewVehicleDetailsModelValue);
        modelVariantValue = rootLayout.findViewById(R.id.textViewVehicleDetailsModelVariantValue);
        colourValue = rootLayout.findViewById(R.id.textViewVehicleDetailsColourValue);

        nextButton = rootLayout.findViewById(R.id.buttonVehicleDetailsNext);
        // In landscape the fields are re-pointed at the bottom-menu views, so every listener,
        // colour and label set below lands on those instead. They are made visible here. onPause
        // hides the Try again link again, and onResume shows it once more.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

            nextButton = AppState.bottomNavigationMenu.getButtonBottomLandscapeDetailsNext();
            tryAgainText = AppState.bottomNavigationMenu.getTextViewBottomLandscapeTryAgainButton();

            tryAgainText.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        // AppUtils.currentVehicle must already be set when this screen opens, because every field
        // below is read from it without a null check.
        Vehicle selectedVehicle = AppUtils.currentVehicle;

        String registration = selectedVehicle.Registration;
        // The registration is shown as it is, with no change of case. When it is null or empty the
        // layout's own text stays, whereas model, variant and colour fall back to "N/A" and make
        // is left unset.
        if (registration != null && registration.length() > 0)
            registrationValue.setText(selectedVehicle.Registration);

        String make = selectedVehicle.Make;
        if (make != null && make.length() > 0) {
            makeValue.setText(selectedVehicle.Make);

            // The length check above makes substring(0, 1) safe. Only the first character of the
            // whole string is upper-cased, so "FORD" becomes "Ford" and "LAND ROVER" becomes "Land
            // rover".
            String makeString = makeValue.getText().toString().substring(0, 1).toUpperCase() + makeValue.getText().toString().substring(1).toLowerCase();
            makeValue.setText(makeString);
        }

        String modelRangeDescription = selectedVehicle.ModelRangeDescription;
        if (modelRangeDescription != null && modelRangeDescription.length() > 0) {
            modelValue.setText(selectedVehicle.ModelRangeDescription);

            String modelString = modelValue.getText().toString().substring(0, 1).toUpperCase() + modelValue.getText().toString().substring(1).toLowerCase();
            modelValue.setText(modelString);

        } else
            modelValue.setText("N/A");

        // Unlike make, model and colour, the variant keeps its original case.
        String modelVariantDescription = selectedVehicle.ModelVariantDescription;
        if (modelVariantDescription != null && modelVariantDescription.length() > 0)
            modelVariantValue.setText(selectedVehicle.ModelVariantDescription);
        else
            modelVariantValue.setText("N/A");

        String color = selectedVehicle.Colour;
        if (color != null && color.length() > 0) {
            colourValue.setText(selectedVehicle.Colour);

            // Uses the same recasing as make, so "SILVER" becomes "Silver".
            String colorString = colourValue.getText().toString().substring(0, 1).toUpperCase() + colourValue.getText().toString().substring(1).toLowerCase();

            colourValue.setText(colorString);

        } else
            colourValue.setText("N/A");

        // In landscape this listener is attached to the shared bottom-menu button, so it replaces
        // whatever listener another screen set on that button.
        nextButton.setOnClickListener(new VehicleDetailsNextListener(this));

        mainWrapper.setBackgroundColor(AppUtils.getBackgroundColor());

        // SRC_ATOP paints the blue only where the background drawable is already opaque, so the
        // button keeps its shape while taking the colour.
        nextButton.getBackground().setColorFilter(AppUtils.getBlueColor(), PorterDuff.Mode.SRC_ATOP);
        nextButton.setTextColor(AppUtils.getWhiteColor());

        descriptionText.setTextColor(AppUtils.getGreyColor());
        tryAgainText.setTextColor(AppUtils.getBlueColor());
        registrationTitle.setTextColor(AppUtils.getWhiteColor());
        makeTitle.setTextColor(AppUtils.getWhiteColor());
        modelTitle.setTextColor(AppUtils.getWhiteColor());
        modelVariantTitle.setTextColor(AppUtils.getWhiteColor());
        colourTitle.setTextColor(AppUtils.getWhiteColor());
        registrationValue.setTextColor(AppUtils.getGreyColor());
        makeValue.setTextColor(AppUtils.getGreyColor());
        modelValue.setTextColor(AppUtils.getGreyColor());
        modelVariantValue.setTextColor(AppUtils.getGreyColor());
        colourValue.setTextColor(AppUtils.getGreyColor());

        descriptionText.setText(MainLabels.getVehicleDetailsFragmentMessage());
        tryAgainText.setText(MainLabels.getTryAgain());
        nextButton.setText(MainLabels.getNext());
        registrationTitle.setText(MainLabels.getRegistration());
        makeTitle.setText(MainLabels.getMake());
        modelTitle.setText(MainLabels.getModel());
        modelVariantTitle.setText(MainLabels.getModelVariant());
        colourTitle.setText(MainLabels.getColour());

        // Attached last, after the label is set. In landscape it goes onto the bottom-menu Try
        // again view.
        tryAgainText.setOnClickListener(new TryAgainClickListener());

        return rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The link is hidden each time the screen pauses. This matters most in landscape, where
        // the link is a shared bottom-menu view that other screens would otherwise show.
        tryAgainText.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The app bar is shared, so the title is set again on every resume. The Try again link
        // that onPause hid is shown again, as the view may not be created anew.
        AppState.topAppBar.setTitle(MainLabels.getVehicleInformation());
        tryAgainText.setVisibility(View.VISIBLE);
    }
}
