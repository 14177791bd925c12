/*
 * Lets the user type a new vehicle option. onCreateView registers the fragment, sets the shared
 * app bar title, binds the input, the character counter and the Done button, and applies labels
 * and colours. It then hands this fragment to the character-count watcher and to the Done
 * listener, and puts a back listener on the shared app bar's back button.
 */
package com.talneNex.VIDEO1st.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.activity.AppUtils;

import app.main.AppState;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.fragments.base.BaseTargetFragment;
import com.talneNex.VIDEO1st.translations.MainLabels;
import com.talneNex.VIDEO1st.widgets.CustomButton;
import com.talneNex.VIDEO1st.widgets.input.CustomEditText;
import com.talneNex.VIDEO1st.widgets.input.CustomTextView;

import app.ui.listeners.VehicleOptionsBackClickListener;
import app.ui.listeners.SoftKeyboardFocusListener;
import app.ui.listeners.VehicleOptionsAddClickListener;
import app.ui.listeners.VehicleOptionsCharCountWatcher;

public class VehicleOptionsAddFragment extends BaseTargetFragment {

    // Fragment flags
    public boolean alreadyExists = false;
    public CustomTextView charCountText;
    public CustomEditText optionInput;
    public CustomButton doneButton;
    public CustomTextView descriptionText;
    public CustomTextView addNewText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        AppState.getNavigator().push(this);
        // The title is set only when the view is created, not on resume, so coming back to this
        // screen does not set it again.
        AppState.topAppBar.setTitle(MainLabels.getVehicleOptionsLabel());

        RelativeLayout rootView = (RelativeLayout) inflater.inflate(R.layout.fragment_vehicle_options_add, container, false);

        descriptionText = rootView.findViewById(R.id.textViewAddVehicleOptionsTextDescription);
        charCountText = rootView.findViewById(R.id.textViewAddImportantInformationCharactersCount);
        optionInput = rootView.findViewById(R.id.editTextVehicleOptionsEnterText);
        doneButton = rootView.findViewById(R.id.buttonVehicleOptionsAddNew);
        addNewText = rootView.findViewById(R.id.textViewAddNewVehicleOptions);
        doneButton.setText(MainLabels.getDone());
        descriptionText.setText(MainLabels.getVehicleAugmentedOptionDescription());
        addNewText.setText(MainLabels.getAddNewVehicleOption());
        optionInput.setHint(MainLabels.getVehicleOptionsLabel());
        charCountText.setTextColor(AppUtils.getGreyColor());
        doneButton.setTextColor(AppUtils.getBlackColor());

        descriptionText.setTextColor(AppUtils.getGreyColor());
        optionInput.setHintTextColor(AppUtils.getBlueColor());
        optionInput.setTextColor(AppUtils.getBlueColor());
        doneButton.setTextColor(AppUtils.getBlackColor());

        // Focus is requested before the focus listener is attached.
        optionInput.requestFocus();
        optionInput.setOnFocusChangeListener(new SoftKeyboardFocusListener());

        optionInput.addTextChangedListener(new VehicleOptionsCharCountWatcher(this));

        // setOnClickListener replaces any earlier listener on the shared back button, so this
        // screen's back handling stays in place until another screen sets its own.
        AppState.topAppBar.getRelativeLayoutAppBarBackButton().setOnClickListener(new VehicleOptionsBackClickListener());

        // The listener is given this fragment, so it can reach the public fields such as
        // optionInput and alreadyExists.
        doneButton.setOnClickListener(new VehicleOptionsAddClickListener(this));

        return rootView;
    }

    /**
     * Only calls the superclass; all setup is done in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
